/*
 * Gives each player status a byte id; get scans the values for a match and throws an Error when no
 * status has that id.
 */
package simple_client.models;

public enum PlayerStatus {
	WAITING_FOR_GAME (1), 
	DISABLED	(2),
	IN_GAME		(3),
	THINKING	(4);
	
	final byte id;
	
	PlayerStatus(int id) {
		this.id=(byte)id;
	}
	public byte getId() {
		return id;
	}
	static public PlayerStatus get(byte id) {
		for(PlayerStatus status:PlayerStatus.values()){
			if(id==status.getId()){
				return status;
			}
		}
		
		throw new Error("No PlayerStatus with id="+id);
	}
}
