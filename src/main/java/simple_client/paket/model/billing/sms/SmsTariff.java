package simple_client.paket.model.billing.sms;

/**
 * A paid option of the money shop: the chips it gives and its price in cents, with two texts.
 * The same entry serves the SMS payment: the description is the number the SMS goes to and the
 * icon text is the SMS text (prefix). The shop reads the price as the amount and the chips as
 * the cost. Options carry no currency label, so the shop picks it from the user's country.
 */
public class SmsTariff {
    private final int chips;
    private final int price;
    private final String description;
    private final String icon;

    public SmsTariff(int chips, int price, String description, String icon) {
        this.chips = chips;
        this.price = price;
        this.description = description;
        this.icon = icon;
    }

    public int getAmount() {
        return price;
    }

    public int getCost() {
        return chips;
    }

    public String getCurrency() {
        return "";
    }

    public String getNumber() {
        return description;
    }

    /** The number the SMS goes to. */
    public String getPrice() {
        return description;
    }

    public String getSms() {
        return icon;
    }

    public String getMessagePrefix() {
        return icon;
    }
}
