/*
 * Holds one table's chosen settings as mutable fields with getters and setters. No checks are made
 * on the values set.
 */
package simple_client.models;

public class TableSettings {
   private short id;
   private TableSize size;
   private byte variant;
   private TableSpeed speed;
   /**
    * seats is stored apart from size, and nothing here keeps the two consistent.
    */
   private int seats;
   private long stake;
   private TableType tableType;
   
   public short getId() {
	return id;
}
public void setId(short id) {
	this.id = id;
}
public TableSize getSize() {
	return size;
}
public byte getVariant() {
	return variant;
}
public TableSpeed getSpeed() {
	return speed;
}
   
   public int getSeats() {
		return seats;
}
	public long getStake() {
		return stake;
	}
	public TableType getTableType() {
		return tableType;
	}
	public void setSize(TableSize size) {
		this.size = size;
	}
	public void setVariant(byte variant) {
		this.variant = variant;
	}
	public void setSpeed(TableSpeed speed) {
		this.speed = speed;
	}
	public void setSeats(int seats) {
		this.seats = seats;
	}
	public void setStake(long stake) {
		this.stake = stake;
	}
	public void setTableType(TableType tableType) {
		this.tableType = tableType;
	}
/**
 * The text covers only size, variant and speed. id, seats, stake and tableType are left out.
 */
public String toString() {
	   return "t size="+size+" uc="+variant+" ts="+speed+"|";
   }
}
