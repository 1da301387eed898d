package com.app.ui;

public enum sTextOutline$StrokeType {
	/**
	 * getId values run 1–3 and differ from the ordinals 0–2.
	 */
	type_8(1),
	type_4(2),
	type_0(3);
   
    private final int id;
    sTextOutline$StrokeType(int id) { this.id = id; }
    public final int getId() { return id; }
}
