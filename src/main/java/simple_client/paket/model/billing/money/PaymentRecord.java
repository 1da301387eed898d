package simple_client.paket.model.billing.money;

import java.util.Date;

/**
 * One entry of the payment history. The amount is in cents: positive money in, otherwise out.
 */
public class PaymentRecord {
    private final Date date;
    private final int amount;

    public PaymentRecord(Date date, int amount) {
        this.date = date;
        this.amount = amount;
    }

    public Date getDate() {
        return date;
    }

    public int getAmount() {
        return amount;
    }
}
