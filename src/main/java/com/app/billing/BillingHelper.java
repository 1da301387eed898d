/*
 * Runs in-app purchases through the Play in-app billing service, API version 3. bind connects the
 * service through BillingServiceConnection, buy requests a buy intent and launches it with request
 * code 1001, and onActivityResult handles that result. A successful purchase is consumed by its
 * token, and its data and signature are then sent to the server in a packet chosen by market type.
 * Failures either just clear the shop's waiting state or show an error popup. bind must run before
 * buy, since service stays null until the connection callback fires.
 */
package com.app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.popup.PopupMessage;
import com.app.popup.ShopPopup;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import simple_client.models.UserProfile;
import simple_client.paket.model.billing.MarketType;
import simple_client.paket.model.billing.partner.PartnerGoogleOption;
import simple_client.paket.model.billing.money.DoOptionGooglePacket;

public class BillingHelper {

	/**
	 * Set and cleared only by BillingServiceConnection; null until bound or after a disconnect.
	 */
	IInAppBillingService service;
	private String packageName = "";
	
	ServiceConnection serviceConnection =new BillingServiceConnection(this);
	
	public void unbind(Activity activity) {
		if (serviceConnection != null) {
	    	activity.unbindService(serviceConnection);
	    }
	}
	
	public void bind(Activity activity) {
		// Records the package name before binding, since every later service call passes it.
		packageName = activity.getPackageName();
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Restricting the intent to the Play Store package makes the bind reach only that app's
		// billing service.
		serviceIntent.setPackage("com.android.vending");
		activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Reached from buy when the buy intent fails; consumes each purchase the service still lists
	 * as owned.
	 */
	private void showPreviousPurchases() throws RemoteException {
    	Bundle ownedItems = service.getPurchases(3, packageName, "inapp", null);

		int response = ownedItems.getInt("RESPONSE_CODE");
		sLog.logPair("billing==========", "showPreviousPurchases response=" + response);
		if (response == 0) {
		   ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		   ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		   
		   // The two lists are read in parallel by index; the SKU is fetched, but only the
		   // purchase data is used.
		   for (int i = 0; i < purchaseDataList.size(); ++i) {
		      String purchaseData = purchaseDataList.get(i);
		      sLog.logPair("billing==========", "showPreviousPurchases: purchaseData=" + purchaseData);
		      String sku = ownedSkus.get(i);
		      processPurchaseData(purchaseData);
		   }

		}
    }

    /**
     * Pulls the purchase token from the JSON purchase data and consumes it; malformed JSON is only
     * printed, and nothing is consumed.
     */
    public void processPurchaseData(String purchaseData) {
        sLog.logPair("billing==========", "addChipsAndMakeItConsumable start");       
        try
        {               
            JSONObject respJson = new JSONObject(purchaseData);
            
            String sku = respJson.getString("productId");
            String token = respJson.getString("purchaseToken");
            
            sLog.logPair("billing==========", "addChipsAndMakeItConsumable: sku=" + sku + " token=" + token);
            consumePurchase(token);
        } catch (JSONException e) {
			e.printStackTrace();
		}
    }

	public void consumePurchase(String token)
	{   
	    // Logged through describeResponseCode after the call; an exception is reported to MyApp
	    // and leaves this value at 0.
	    int response = 0;
	    try {
	        response = service.consumePurchase(3, packageName, token);
	    } catch (RemoteException e) {
	        e.printStackTrace();
	        MyApp.reportException(e);
	    }
	    sLog.logPair("billing==========", "consume: " + describeResponseCode(response) + " token=" + token);
	}

	@SuppressLint("NewApi") public void buy(final String purchase, final String developerPayload) {
		sLog.logPair("billing", "buy " + purchase + "__" + packageName);

	    try {
            // No connected service: the user gets the billing error popup instead of a purchase
            // flow.
            if(service == null) {
                showBillingError((PopupActivity)ServerContext.getContext());                    
            } else {
                Bundle buyIntentBundle = service.getBuyIntent(3, packageName, purchase, "inapp", developerPayload);
                
                // A missing response code counts as 0, so such a bundle takes the success path.
                int resp = getResponseCode(buyIntentBundle);
                sLog.logPair("billing", "resp=" + resp);
                if(resp != 0) {
                    // Owned purchases are consumed before the error code is handled.
                    showPreviousPurchases();
                    
                    switch (resp) {
                    // Code 1 is a user cancel, so only the waiting state is cleared; any other
                    // code shows the error popup.
                    case 1: 
                        ShopPopup.setWaiting(false, (PopupActivity)ServerContext.getContext());
                        break;
                    default: 
                        showBillingError((PopupActivity)ServerContext.getContext());
                        break;
                    }
                                                        
                    sLog.logPair("billing==========", "Unable to buy item, Error response: " + describeResponseCode(resp) + " purchase=" + purchase + " developerPayload=" + developerPayload);
                    
                } else {
                    // The request code 1001 here must match the check in onActivityResult, or the
                    // purchase result is ignored.
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                    
                    ((PopupActivity)ServerContext.getContext()).startIntentSenderForResult(pendingIntent.getIntentSender(),
                               1001,  new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
                }
            }

	    } catch (IntentSender.SendIntentException e) {
	        e.printStackTrace();
	        MyApp.reportException(e);
	    } catch (RemoteException e) {
	        e.printStackTrace();
	        MyApp.reportException(e);
	    } 
	}

    /**
     * Maps a response code to readable text from two tables. Codes 0 to 8 index the service
     * responses, and codes at or below -1000 index the helper errors by their distance from -1000.
     */
    public static String describeResponseCode(int code) {
        final String[] iabhelper_responses = "0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned".split("/");
        final String[] iabhelper_error_codes = "0:OK/-1001:Remote exception during initialization/-1002:Bad response received/-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/-1009:Subscriptions not available/-1010:Invalid consumption attempt".split("/");
    	String result;
        if (code <= -1000) {
            // For -1002 the index is 2, giving "-1002:Bad response received"; past the end of the
            // table, such as -1020, the code falls back to the unknown helper error text.
            int index = -1000 - code;
            
            if (index >= 0 && index < iabhelper_error_codes.length) 
                result = iabhelper_error_codes[index];
            else
                result = String.valueOf(code) + ":Unknown IAB Helper Error";
        }
        else if (code < 0 || code >= iabhelper_responses.length) {
        	// Covers codes from -999 to -1 and positive codes above 8; for example, 12 gives
        	// "12:Unknown".
        	result = String.valueOf(code) + ":Unknown";
        } else {
        	result = iabhelper_responses[code]; 
        }
        return result;
    }
    
    /**
     * Reads the code whether the bundle stores it as an Integer or a Long; any other type is
     * thrown as a RuntimeException.
     */
    private int getResponseCode(Bundle bundle) {
        int result = 0;
        Object responseCode = bundle.get("RESPONSE_CODE");
    
        if (responseCode == null) {
            result = 0;
        } else if (responseCode instanceof Integer) {
            result = ((Integer)responseCode).intValue();
        } else if (responseCode instanceof Long) {
            result = (int) ((Long)responseCode).longValue();
        } else {
            throw new RuntimeException("Unexpected type for bundle response code: " + responseCode.getClass().getName());
        }
        return result;
    }
    
    public void onActivityResult(int reqCode, int resultCode, Intent data, PopupActivity popupActivity) {       
        sLog.logPair("billing", "onActRes reqC=" + reqCode + " resC=" + resultCode);
        
        // 1001 is the request code of the purchase flow started in buy()
        if (reqCode == 1001) { 
            // Only a RESULT_OK result carries purchase data and a signature to consume and
            // forward.
            if (resultCode == Activity.RESULT_OK) {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                
                try {
                    JSONObject json = new JSONObject(purchaseData);
                    String token = json.getString("purchaseToken");
                    
                    // The purchase is consumed before the packet is written; a JSON failure skips
                    // consumption, but the packet is still sent with the raw data.
                    consumePurchase(token);
                    
                } catch (org.json.JSONException e) {
                    MyApp.reportException(new Error(purchaseData, e));
                }
                
                sLog.logPair("billing result", "1");
                
                // Builds other than ANDROID_MARKET send DoOptionGooglePacket, and ANDROID_MARKET
                // builds send PartnerGoogleOption, both with the user id.
                if(AppBuildConfig.getMarketType() != MarketType.ANDROID_MARKET) {
                    SocketConnection.writePacket(new DoOptionGooglePacket(purchaseData, signature, UserProfile.getInstance().getUserId()));
                } else {
                    SocketConnection.writePacket(new PartnerGoogleOption(purchaseData, signature, UserProfile.getInstance().getUserId()));
                }
            } else 
                switch(resultCode) {
                // Cancel just clears the shop's waiting state; other non-OK codes show the error
                // popup.
                case Activity.RESULT_CANCELED:
                    ShopPopup.setWaiting(false, popupActivity);                    
                    break;
                default:
                    showBillingError(popupActivity);                   
                    break;
                }
        }
    }
    
    /**
     * Builds the error popup with a single blue OK button whose listener closes popups and clears
     * the shop's waiting state.
     */
    private void showBillingError(PopupActivity popupActivity){
        sLog.logPair("showBillingError", "");
        ArrayList<ButtonInfo> info = new ArrayList<ButtonInfo>();
        
        info.add(new ButtonInfo(popupActivity.getString(R.string.ok), ButtonInfo.buttonType.BLUE,
                new BillingErrorClickListener(this)));
        
        popupActivity.addPopup(PopupMessage.show(
                popupActivity.getString(R.string.error_err),
                IconInfo.iconError,
                popupActivity.getString(R.string.popup_message_billing_error),
                true,
                info));        
    }
}
