/*
 * Maps each game type to its numeric id; get searches the values in order and throws an Error for
 * an unknown id.
 */
package simple_client.models;

public enum GameType {
	CASH(1),SIT_AND_GO(2),SHOOT_OUT(3);
	
	byte id;
	GameType(int id){
		this.id=(byte)id;
	}
	
	public byte getId() {
		return id;
	}
	static public GameType get(int id) {
		for(GameType e : values()){
			if(id==e.getId())
				return e;
		}
		throw new Error("No GameType with id="+id);
	}
	
	public static String getStringKey() {
		return "GameTypeStringKey";
	}
	
}
