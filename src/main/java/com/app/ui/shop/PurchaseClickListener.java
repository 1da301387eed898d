/*
 * Checks the withdrawal form and sends a MoneyCourse packet with the account text, the amount in
 * cents and the owner's payment system. Empty fields show the wrong-input error. Any exception
 * while parsing or sending shows a money-out error. On success the parent popup overlay is turned
 * on.
 */
package com.app.ui.shop;

import android.view.View;
import android.widget.EditText;

import com.app.main.sLog;
import com.app.server.SocketConnection;

import simple_client.paket.model.billing.alt.MoneyCourse;

class PurchaseClickListener implements View.OnClickListener {
    final WithdrawScreen owner;
    final EditText accountField;
    final EditText sumField;

    PurchaseClickListener(WithdrawScreen owner_, EditText accountField, EditText sumField) {
        this.owner = owner_;
        this.accountField = accountField;
        this.sumField = sumField;
    }

    @Override
    public void onClick(View view) {
        // Only emptiness is checked, so an account of spaces passes and sum text without digits is
        // left to parseInt.
        if (this.accountField.getText().toString().length() > 0 && this.sumField.getText().toString().length() > 0) {
            int sumValue = 0;
            try {
                // "$12.00" becomes 1200, the sum in cents
                if (this.owner.paymentSystem == PaymentSystems.MOBILE) {
                    sumValue = Integer.parseInt(this.sumField.getText().toString().replace("$", "").replace(".", ""));
                    sLog.logPair("webMoneySum", "" + sumValue);

                    sLog.logPair("epos", this.accountField.getText().toString() + "");
                    sLog.logPair("epos", sumValue + "");
                    sLog.logPair("epos", "" + this.owner.paymentSystem + "");

                    SocketConnection.writePacket(new MoneyCourse(this.accountField.getText().toString(), sumValue, this.owner.paymentSystem));
                    this.owner.parentPopup.setOverlayVisible(true);
                } else {

                    // Same parsing and packet as the MOBILE branch; only the log tags differ.
                    sumValue = Integer.parseInt(this.sumField.getText().toString().replace("$", "").replace(".", ""));
                    sLog.logPair("webMoneySum", "" + sumValue);


                    sLog.logPair("webmoney", this.accountField.getText().toString() + "");
                    sLog.logPair("webmoney", sumValue + "");
                    sLog.logPair("webmoney", "" + this.owner.paymentSystem + "");

                    SocketConnection.writePacket(new MoneyCourse(this.accountField.getText().toString(), sumValue, this.owner.paymentSystem));
                    this.owner.parentPopup.setOverlayVisible(true);
                }
            } catch (Throwable throwable) {
                // Catching Throwable routes parse errors (for example a comma in "$1,000.00") and
                // failures in writePacket or setOverlayVisible to this one message.
                owner.showMoneyOutError("Wrong field walue");
            }


            // Skips showWrongInputError whether the send succeeded or failed.
            return;
        }
        this.owner.showWrongInputError();
    }
}
