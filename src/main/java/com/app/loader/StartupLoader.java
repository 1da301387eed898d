/*
 * Starts the app's startup and reconnect loading and shows their failures to the user. It holds
 * the activity, builds the download urls from the current server url, and starts StartupTask or
 * ReconnectTask. Their status codes become an error popup with Retry and Settings, or an update
 * dialog for code 4. It also opens the update download page, detects the country from the mobile
 * network code, reads the operator code, and checks for and starts the notification service.
 */
package com.app.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

import com.app.main.AppBuildConfig;
import com.app.main.Lang;
import com.app.main.sLog;
import com.app.popup.PopupMessage;
import com.app.server.PopupActivity;
import com.app.server.ServerUrls;
import com.app.settings.UserSettings;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.NotificationService;
import com.talbevan.bestpoker.R;
import com.talbevan.bestpoker.SplashActivity;

import java.util.ArrayList;

public class StartupLoader {
	/**
	 * Read by the tasks and listeners in this package; startLoading casts it to SplashActivity, so
	 * it must be the splash screen then.
	 */
	PopupActivity activity;

	/**
	 * Current url to versions json file.
	 */
	public static final String versionsUrl = ServerUrls.getCurrentUrl() + "/download/globalVersions.json";
	/**
	 * Current url to server info json file.
	 */		
	public static final String serverInfoUrl = ServerUrls.getCurrentUrl() + "/server_info/get.htm?server_group_id=";

	/**
	 * Like the urls above, this is fixed when the class loads, so a later change of the current
	 * url does not reach it. StartupTask appends the locale value and ".json".
	 */
	public static final String shopUrl = ServerUrls.getCurrentUrl() + "/download/shop/shop_";

	public static final String tableTypesUrl = ServerUrls.getCurrentUrl() + "/download/table_types.json";

	/**
	 * Used instead of tableTypesUrl when the build is the alt version and that version is
	 * available.
	 */
	public static final String tableTypesAltUrl = ServerUrls.getCurrentUrl() + "/download/table_types_alt.json";
	
	/**
	 * Result of the first start check from the user settings.
	 */
	private boolean checked = false;
	
	public boolean getChecked(){
		return checked;
	}
	
	/**
	 * Runs the full startup loading; the activity must be the splash screen.
	 */
	public void startLoading(){
		// The same loader is passed twice, once as loader and once as listener for the cache step.
		new StartupTask(this, (SplashActivity)activity, this).execute();
	}
	
	/**
	 * Reconnect loading gets versions and servers only.
	 */
	public void startReconnectLoading(){
		// Each call creates a new task because an AsyncTask can be executed only once.
		new ReconnectTask(this).execute();
	}
	
	public StartupLoader(PopupActivity activity) {
		this.activity = activity;
		UserSettings sp = new UserSettings(activity);
		// checkFirstStart runs once, during construction; getChecked only returns the stored
		// result.
		checked = sp.checkFirstStart();
	}

	/**
	 * Codes come from loader statuses or the tasks: 1 connection, 2 bad JSON, 3 write error, 4
	 * newer app needed, 6 no servers. Any other code, such as 5 or -1, shows the noerror text.
	 * Only code 4 ignores reconnect.
	 */
	public void handleError(int errorCode, boolean reconnect) {
		switch (errorCode) {
		case 1:
			showMessage(activity.getString(R.string.connectionerror), reconnect);
			break;
		case 2:
			showMessage(activity.getString(R.string.serverjsonerror), reconnect);
			break;
		case 3:
			showMessage(activity.getString(R.string.writereaderror), reconnect);
			break;
		case 4:
			// Unlike showMessage this is not posted with runOnUiThread; both task callers shown
			// reach it from onPostExecute, which runs on the UI thread.
			showUpdateDialog();
			break;
		case 6:
			showMessage(activity.getString(R.string.noservrsonline), reconnect);
			break;
		default:
			showMessage(activity.getString(R.string.noerror), reconnect);
			break;
		}
	}

	public void showMessage(String message, boolean reconnect) {
		// Posted to the UI thread, so this may be called from a background thread.
		activity.runOnUiThread(new ErrorPopupRunnable(this, reconnect, message));
	}
	
	public void showUpdateDialog() {
		ArrayList<ButtonInfo> buttonInfos = new ArrayList<ButtonInfo>();
		buttonInfos.add(new ButtonInfo(activity.getString(R.string.update), ButtonInfo.buttonType.BLUE, new UpdateClickListener(this)));
		buttonInfos.add(new ButtonInfo(activity.getString(R.string.exit), ButtonInfo.buttonType.BLUE, new ExitClickListener(this)));
		PopupMessage popupMessage = PopupMessage.show(activity.getString(R.string.error_err), IconInfo.iconGameUpdate, activity.getString(R.string.needupdate), false, buttonInfos);
		activity.addPopup(popupMessage);
	}

	public void openDownloadPage() {
		// Fallback version sent when the package lookup fails.
		int version = 300;
		try {
			version = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException nnfex){
			MyApp.reportException(nnfex);
		}
		// Example: partner id 7 and versionCode 118 give
		// ".../Downloader?partnerId=7&build_version=118".
		String url = ServerUrls.getCurrentUrl() + "/Downloader?partnerId=" + AppBuildConfig.getPartnerBuildType().getId() + "&build_version=" + version; 
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
 
        Toast updateToast = Toast.makeText(activity,
                activity.getText(R.string.updatestart), Toast.LENGTH_LONG);
        updateToast.setGravity(Gravity.CENTER, 0, 0);
        updateToast.show();
        // The activity is finished right after the browser intent and the toast, so the download
        // continues in the browser.
        activity.finish();
	}
	
	/**
	 * Takes the mobile country code, the first three digits of the network operator string, and
	 * maps it to a billing country id that is both saved in user settings and returned; any other
	 * code, or no usable operator string, gives -1.
	 */
	public int detectCountry() {
		int mcc = 0;

		TelephonyManager tel = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperator();

        sLog.logPair("countrydetection", 
        		"tel=" + (tel == null) +
        		" no=" + (networkOperator == null) +
        		" no=" + networkOperator +
        		"|");

        // More than three characters are required so that a network code follows. Example: "25001"
        // gives mcc 250, mnc 1 and result 2.
        if (networkOperator != null && !networkOperator.contains("null") && networkOperator.length() > 3) {
            mcc = Integer.parseInt(networkOperator.substring(0, 3));
            // mnc is only logged; a non-numeric rest of the string would throw
            // NumberFormatException out of this method.
            int mnc = Integer.parseInt(networkOperator.substring(3));

            sLog.logPair("countrydetection", 
            		"mcc=" + mcc + 
            		" mnc=" + mnc + 
            		" no=" + networkOperator);
        }

        int result = 0;
        
        UserSettings settings = new UserSettings(activity);
        
        switch (mcc) {
		case 250: result = 2; settings.setBillingCountryId(2);break;
		case 257: result = 4; settings.setBillingCountryId(4);break;
		case 255: result = 1; settings.setBillingCountryId(1);break;
		case 401: result = 3; settings.setBillingCountryId(3);break;
			default: result = -1; settings.setBillingCountryId(-1);break;
		}
        return result;
	}
	
	/**
	 * Returns the raw network operator string only when the saved locale is Lang.RU; otherwise, or
	 * when no locale is saved, it returns an empty string.
	 */
	public String getOperatorCode() {
		UserSettings st = new UserSettings(activity);
	
		Lang sel = st.getLocale();
		if (sel == null) {
			return "";
		}
		
		if (sel != Lang.RU) {
			return "";
		}
		
		TelephonyManager tel = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperator();
		
        sLog.logPair("countrydetection", "tel=" + (tel == null) + " no=" + (networkOperator == null) + " no=" + networkOperator + "|");

        if (networkOperator != null) {
        	return networkOperator;
        }
        
		return "";
	}
	
	public boolean isNotificationServiceRunning() {
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
	    // Scans the running services, with no practical limit, for one whose class name equals
	    // NotificationService.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (NotificationService.class.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	public boolean startNotificationService() {
		Intent service = new Intent(activity, NotificationService.class);
		// Returns true whatever startService does.
		activity.startService(service);
		return true;
	}
}
