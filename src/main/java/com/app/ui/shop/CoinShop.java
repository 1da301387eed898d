/*
 * Shows a fixed list of six coin packages. When one is picked, it opens the device's handler for a
 * server payment-redirect address that carries the user id, the package sum and the app version
 * code. The constructor fills the package list and only then builds the layout, which turns that
 * list into option rows. The step, input and result callbacks inherited from PaymentShopView do
 * nothing here.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.popup.ShopPopup;
import com.app.resources.ActivityID;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.ServerUrls;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;

public class CoinShop extends PaymentShopView {

	private LinearLayout mainLayout;
	/**
	 * Package rows in display order; each row's last argument equals its list index, which
	 * onOptionSelected relies on.
	 */
	private ArrayList<PackageInfo2> items = new ArrayList<PackageInfo2>();
	private LinearLayout paySumLayout;
	
	public CoinShop(Context context) {
		super(context);
		
		items.add(new PackageInfo2(buildSumText(100, 100, "$"), "100", "/Shop/images/pokercoin_big.png", 0));
		items.add(new PackageInfo2(buildSumText(200, 200, "$"), "200", "/Shop/images/pokercoin_big.png", 1));
		items.add(new PackageInfo2(buildSumText(300, 300, "$"), "300", "/Shop/images/pokercoin_big.png", 2));
		items.add(new PackageInfo2(buildSumText(500, 500, "$"), "500", "/Shop/images/pokercoin_big.png", 3));
		items.add(new PackageInfo2(buildSumText(1000, 1000, "$"), "1000", "/Shop/images/pokercoin_big.png", 4));
		items.add(new PackageInfo2(buildSumText(5000, 5000, "$"), "5000", "/Shop/images/pokercoin_big.png", 5));
		
        // Must follow the adds above, because buildLayout passes items to createOptionsLayout when
        // building the rows.
        buildLayout();
	}

	@Override
	public void clearSelection() {
	}
	
	@Override
	protected void showStep(int i) { 
	}
	
	@Override
	protected void bindInput(final EditText input, final boolean isComment) {
	}

	@Override
	public void onOptionSelected(String productId, String productType, String description,
			String currency, int price, boolean isTablet) {
		// Clears the shop's waiting state before leaving for the external page.
		ShopPopup.setWaiting(false, (PopupActivity) ServerContext.getContext());
		// The option id is the row's index in items.
		selectedIndex = price;
		// uId is the value getUserId() returns, used as the user_id parameter.
		String uId = String.valueOf(UserProfile.getInstance().getUserId());
		// An option id outside 0 to 5 makes get throw IndexOutOfBoundsException.
		String sum = String.valueOf(items.get(selectedIndex).getPrice());
		
		// Stays empty if the package lookup fails, so app_version is then sent with no value.
		String versionCode = "";
		try {
			versionCode = String.valueOf(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0 ).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String payUrl = ServerUrls.getCurrentUrl() + "/XsollaUserRedirectServlet?user_id=" + uId + "&sum=" + sum + "&app_version=" + versionCode;
		sLog.logPair("xsolla", "payurl=" + payUrl);

		// ACTION_VIEW hands the address to whichever installed app handles it; startActivity
		// throws ActivityNotFoundException if none does.
		Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(payUrl));
		getContext().startActivity(viewIntent);
	}

	@Override
	public void onPurchaseResult(PacketInput packet) {
	}
	
	protected void buildLayout() {
		// Loads the shop screen's resource entries into the inherited resourceMap before any rows
		// are built.
		resourceMap = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iShop);

		// main layout
		mainLayout = new LinearLayout(getContext());
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mainLayout);
		
        // Passed to createOptionsLayout with the packages; the flag comes from the build
        // configuration for this context.
        boolean isAltEncoding = AppBuildConfig.isAltAvailable(getContext());		

		// sum layout
		paySumLayout = createOptionsLayout(getContext().getString(R.string.paysum), items, isAltEncoding);
        mainLayout.addView(paySumLayout);
		paySumLayout.setVisibility(View.VISIBLE);

	}
}
