/*
 * Maps each platform to the single-byte id that getId returns.
 */
package simple_client.paket.model;

public enum OperationSystem {

    IOS(2), ANDROID(1);

    OperationSystem(int id) {
        this.id = (byte) id;
    }

    byte id;

    public byte getId() {
        return id;
    }
}
