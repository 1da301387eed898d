/*
 * Incoming list of purchase options. readBody decodes five flag bits, a rate, a list of SmsTariff
 * entries, a list of option ids and a list of MoneyPackage items. It then sorts the ids and the
 * items with comparators that are given this response. The getters return the field lists
 * themselves rather than copies.
 */
package simple_client.paket.model.billing.money;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.billing.sms.SmsTariff;

public class OptionsResponse extends PacketInput {
    private double rate;
    private byte optionsCount;
    private boolean isFirst;
    private boolean isSecond;
    private boolean isThird;
    private boolean isFourth;
    private boolean isFifth;
    private ArrayList<SmsTariff> options;
    private ArrayList<Integer> optionIds = new ArrayList<>();
    private ArrayList<MoneyPackage> optionItems = new ArrayList<>();

    // wire: int8 flags (b0-b4), int8 count, double rate, int8 n, n x {int32 chips, int32 price, string description, string icon}, int8 m, m x int32 optionId, int8 k, k x {int32 amount, string productId}
    @Override
    public void readBody(DataInputStream dataInputStream) throws IOException {
        byte flags = dataInputStream.readByte();
        // Bits 0 to 4 become the five flags, lowest bit first; for example, flags 0x05 sets only
        // isFirst and isThird. Shift binds tighter than &, so each test is (flags >> n) & 1.
        isFirst = (flags & 1) == 1;
        isSecond = (flags >> 1 & 1) == 1;
        isThird = (flags >> 2 & 1) == 1;
        isFourth = (flags >> 3 & 1) == 1;
        isFifth = (flags >> 4 & 1) == 1;

        optionsCount = dataInputStream.readByte();
        rate = dataInputStream.readDouble();
        // Each count is a signed byte, so a list holds at most 127 entries; a wire value of 128 or
        // more reads as negative and yields an empty list.
        final int count = dataInputStream.readByte();
        // options is rebuilt on every read, while optionIds and optionItems come from field
        // initializers and are only appended to.
        options = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int chips = dataInputStream.readInt();
            int price = dataInputStream.readInt();
            String description = readString(dataInputStream);
            String icon = readString(dataInputStream);
            SmsTariff option = new SmsTariff(chips, price, description, icon);
            options.add(option);
        }

        int idsCount = dataInputStream.readByte();
        for (int i = 0; i < idsCount; i++) {
            optionIds.add(dataInputStream.readInt());
        }

        int itemsCount = dataInputStream.readByte();
        for (int i = 0; i < itemsCount; i++) {
            int amount = dataInputStream.readInt();
            String id = readString(dataInputStream);
            optionItems.add(new MoneyPackage(id, amount));
        }

        // Both lists are sorted in place only after all reading ends, so the order the getters
        // return depends on these comparators.
        Collections.sort(optionIds, new OptionIdComparator(this));
        Collections.sort(optionItems, new MoneyPackageComparator(this));
    }

    public boolean isFirstFlag() {
        return isFirst;
    }

    public boolean isSecondFlag() {
        return isSecond;
    }

    public boolean isThirdFlag() {
        return isThird;
    }

    public ArrayList<SmsTariff> getOptions() {
        return options;
    }

    public double getRate() {
        return rate;
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_TALBEVAN_BILLING_OPTIONS;
    }

    public boolean isFourthFlag() {
        return isFourth;
    }

    public boolean isFifthFlag() {
        return isFifth;
    }

    public ArrayList<Integer> getOptionIds() {
        return optionIds;
    }

    public ArrayList<MoneyPackage> getOptionItems() {
        return optionItems;
    }
}
