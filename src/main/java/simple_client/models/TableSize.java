/*
 * Lists the allowed table sizes, where each size's id is also its seat count. It turns an id back
 * into a size, or a size into localized text.
 */
package simple_client.models;

import android.content.Context;

import com.talbevan.bestpoker.R;

public enum TableSize {
	TWO(2), FOUR(4), FIVE(5), SIX(6), EIGHT(8), NINE(9);

	byte id;
	TableSize(int id){
		this.id=(byte)id;
	}
	
	public byte getId() {
		return id;
	}
	
	public byte getSize() {
		return id;
	}
	
	/**
	 * Only the ids 2, 4, 5, 6, 8 and 9 are accepted; any other id throws an Error.
	 */
	static public TableSize get(byte id) {
		switch (id) {
		case 4: return TableSize.FOUR;
		case 6: return TableSize.SIX;
		case 9: return TableSize.NINE;
		case 2: return TableSize.TWO;
		case 5: return TableSize.FIVE;
		case 8: return TableSize.EIGHT;
		}
		
		throw new Error("No TableSize id="+id);
	}
	
	public static String getStringKey() {
		return "GameTableSizeKey";
	}
	
	public String getLocalizedString(Context context) {
		// Two and four seats use the places1 string, while five or more use places2. The result is
		// the count, a space and that resource, such as "2 " plus places1.
		switch (TableSize.this) {
		case TWO: return "2 "+context.getResources().getString(R.string.places1);
		case FOUR: return "4 "+context.getResources().getString(R.string.places1);
		case FIVE: return "5 "+context.getResources().getString(R.string.places2);
		case SIX: return "6 "+context.getResources().getString(R.string.places2);
		case EIGHT: return "8 "+context.getResources().getString(R.string.places2);
		case NINE: return "9 "+context.getResources().getString(R.string.places2);
		}
		throw new Error("");
	}
}
