/*
 * Incoming reply to an option purchase. readBody fills all six fields from the stream in wire
 * order, and callers then use isError, getError and getMessage to report the outcome.
 */
package simple_client.paket.model.billing.money;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;

public class DoOptionResponse extends PacketInput {
    private String message;
    private String transactionData;
    private int amount;
    private int balance;
    private MoneyBillingError error;
    private byte status;

    // wire: int8 status, int32 balance, int32 error (MoneyBillingError id), int32 amount, string transactionData, string message
    @Override
    public void readBody(DataInputStream dataInputStream) throws IOException {
        status = dataInputStream.readByte();
        balance = dataInputStream.readInt();
        // Ids that MoneyBillingError.get does not know come back as FATAL_ERROR_NO_ELEMENT, so
        // error is never null after a read.
        error = MoneyBillingError.get(dataInputStream.readInt());
        amount = dataInputStream.readInt();
        transactionData = readString(dataInputStream);
        message = readString(dataInputStream);
    }

    @Override
    public PacketType getPacketType() {
        return PacketType.PACKET_TALBEVAN_BILLING_DO_OPTION;
    }

    /**
     * Only A1_NO_ERROR, WM_NO_ERROR and QIWI_NO_ERROR count as success; every other code,
     * including FATAL_ERROR_NO_ELEMENT for unknown ids, reports an error.
     */
    public boolean isError() {
        return error != MoneyBillingError.A1_NO_ERROR
                && error != MoneyBillingError.WM_NO_ERROR
                && error != MoneyBillingError.QIWI_NO_ERROR;
    }

    public String getMessage() {
        return message;
    }

    public MoneyBillingError getError() {
        return error;
    }
}
