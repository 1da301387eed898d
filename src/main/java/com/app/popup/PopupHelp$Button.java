package com.app.popup;

/**
 * Button ids 0 to 2; get throws RuntimeException for any other id.
 */
public enum PopupHelp$Button {
	EXIT(0),
	MY_SIMPLE_BUTTON(1),
	BACK_BUTTON(2);
	
	private int id;
	
	private PopupHelp$Button(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public static PopupHelp$Button get(int id) {
		for (PopupHelp$Button button : PopupHelp$Button.values()) {
			if (button.getId() == id) {
				return button;
			}
		}
		throw new RuntimeException("Unrecognized button_id: " + id);
	}
}
