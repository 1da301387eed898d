package simple_client.paket.model.billing.money;

import java.util.Comparator;

/**
 * Orders coin packages by amount, smallest first.
 */
class MoneyPackageComparator implements Comparator<MoneyPackage> {

    MoneyPackageComparator(OptionsResponse response) {
    }

    @Override
    public int compare(MoneyPackage p1, MoneyPackage p2) {
        return p1.getAmount() - p2.getAmount();
    }
}
