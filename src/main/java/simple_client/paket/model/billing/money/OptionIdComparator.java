package simple_client.paket.model.billing.money;

import java.util.Comparator;

/**
 * Orders option ids ascending.
 */
class OptionIdComparator implements Comparator<Integer> {

    OptionIdComparator(OptionsResponse response) {
    }

    @Override
    public int compare(Integer id1, Integer id2) {
        return id1.compareTo(id2);
    }
}
