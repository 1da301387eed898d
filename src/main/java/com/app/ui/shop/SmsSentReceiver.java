/*
 * Handles the single result broadcast of an outgoing SMS and clears the shop's waiting state. It
 * reports the send outcome to the server with the device's own number, the recipient, the text, a
 * success flag and the user id. It then shows a popup or reopens the SMS composer. It unregisters
 * itself at the end, so each registration serves one broadcast.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.app.main.sLog;
import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;

import simple_client.models.UserProfile;
import simple_client.paket.model.billing.PacketUserSendSms2;

class SmsSentReceiver extends BroadcastReceiver {

	final PaymentShopView owner;
	final String recipient;
	final String text;

	SmsSentReceiver(PaymentShopView owner, String recipient, String text) {
		this.owner = owner;
		this.recipient = recipient;
		this.text = text;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		sLog.logPair("smsbilling", "SMS sent intent received. res code="
				+ getResultCode() + " data=" + getResultData());

		int userId = UserProfile.getInstance().getUserId();
		final String action = intent.getAction();
		
        ShopPopup.setWaiting(false, (PopupActivity)ServerContext.getContext());
        TelephonyManager tm;
        
        // getResultCode returns the code set by the sender of the broadcast; only
        // Activity.RESULT_OK counts as sent.
        switch (getResultCode()) {
        case Activity.RESULT_OK: {
            tm = (TelephonyManager) owner.getContext().getSystemService(
			        Context.TELEPHONY_SERVICE);
			
			// getLine1Number returns null when the number is unavailable, so the packet may carry
			// no sender number.
			PacketUserSendSms2 sms = new PacketUserSendSms2(tm.getLine1Number(),
					recipient, text, true, userId);
			SocketConnection.writePacket(sms);

			owner.showSmsSentPopup();
        	break;
        }
        // Any other code reports failure (flag false). With telephony, the composer opens with the
        // same number and text; without it, only the error popup is shown.
        default:
		    if (owner.getContext().getPackageManager().hasSystemFeature(
		    		PackageManager.FEATURE_TELEPHONY)) {

		        tm = (TelephonyManager) owner.getContext().getSystemService(
		        		Context.TELEPHONY_SERVICE);
				
				PacketUserSendSms2 sms = new PacketUserSendSms2(tm.getLine1Number(),
						recipient, text, false, userId);
				SocketConnection.writePacket(sms);

				owner.openSmsComposer(recipient, text);
			} else {
			    owner.showSmsErrorPopup();
			}
        	break;
        }
        
		// unregisterReceiver throws IllegalArgumentException unless this receiver was registered
		// on the same context the owner returns.
		owner.getContext().unregisterReceiver(this);
		
	}

}
