package simple_client.paket.model.billing.money;

/**
 * A Google Play coin package: its product id and the chips it gives.
 */
public class MoneyPackage {
    private final String id;
    private final int amount;

    public MoneyPackage(String id, int amount) {
        this.id = id;
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }
}
