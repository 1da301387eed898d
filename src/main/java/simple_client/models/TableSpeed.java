/*
 * Defines the two table speeds with a byte id and a seconds value, 7 for FAST and 14 for NORMAL.
 * It maps each speed to localized labels for a single table or a list of tables.
 */
package simple_client.models;

import android.app.Activity;

import com.talbevan.bestpoker.R;

public enum TableSpeed {
	FAST(1, 7), NORMAL(2, 14);

	byte id;

	byte speedInSeconds;

	TableSpeed(int id, int speedInSeconds) {
		this.id = (byte) id;
		this.speedInSeconds = (byte) speedInSeconds;
	}

	public byte getId() {
		return id;
	}

	public byte getSpeedInSeconds() {
		return speedInSeconds;
	}

	static public TableSpeed get(byte id) {

		switch (id) {
		case 1:
			return TableSpeed.FAST;
		case 2:
			return TableSpeed.NORMAL;
		}

		throw new Error("No TableSpeed id=" + id);
	}

	/**
	 * NORMAL is returned by name because it has the larger seconds value, so adding a slower speed
	 * means updating this.
	 */
	public static TableSpeed getLongest() {
		return NORMAL;
	}

	public static String getStringKey() {
		return "GameTableSpeedKey";
	}

	public String getLocalisedStringForTables(Activity activity) {
		switch (TableSpeed.this) {
		case NORMAL:
			return activity.getResources().getString(R.string.normal_tables);
		case FAST:
			return activity.getResources().getString(R.string.fast_tables);
		}
		throw new Error("");
	}

	public String getLocalisedStringForTable(Activity activity) {
		switch (TableSpeed.this) {

		case NORMAL:
			return activity.getResources().getString(R.string.normal_table);
		case FAST:
			return activity.getResources().getString(R.string.fast_table);
		}
		throw new Error("");
	}

	public String getLocalisedStringForTableFirstUpperCase(Activity activity) {
		String s = getLocalisedStringForTable(activity);
		// Only the first character is uppercased. An empty resource string would make substring(0,
		// 1) throw.
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}
}
