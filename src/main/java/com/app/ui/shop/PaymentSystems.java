/*
 * Lists payment methods with one-byte ids 0 to 4; get scans values() in order and throws an Error,
 * not an exception, when no id matches, e.g. get(5).
 */
package com.app.ui.shop;

public enum PaymentSystems {
	MOBILE((byte)0),
	WEBMONEY((byte)1),
	QIWI((byte)2),
	SMS((byte)3),
	GPLAY((byte)4);
	private final byte id;
    PaymentSystems(final int id) {
        this.id = (byte)id;
    }
    public byte getId(){
        return id;
    }
    
    public static PaymentSystems get(int id) {
        for(PaymentSystems ct : values())
            if(id == ct.getId())
                return ct;
        throw new Error("No PurchaseType with id=" + id);
    }
}
