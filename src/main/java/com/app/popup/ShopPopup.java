/*
 * Runs the in-game shop popup: it builds a fixed panel with five tab checkboxes, creates each
 * tab's content view the first time that tab opens, and handles the billing packets the server
 * sends back. Tabs switch through openTab, which unchecks every tab, hides all content with
 * hideAllViews, then shows or builds the view for the chosen index; what each index shows depends
 * on AppBuildConfig.isAltAvailable. A purchase starts in tryToBuy, which shows a loading popup and
 * writes a purchase packet; processPacket sends each reply to a handler that removes the loading
 * popup, refreshes the balance and shows a result message. Static fields hold the shared instance
 * and the received billing options, so they outlive one popup instance; reset drops only the
 * instance.
 */
package com.app.popup;

import static com.app.ui.sTextOutline.StrokeType.type_8;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.animation.CardLoaderAnimation;
import com.app.loader.LocalDataStore;
import com.app.loader.ShopItemsHolder;
import com.app.main.AppBuildConfig;
import com.app.main.Dimensions;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.GameImages;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.app.ui.shop.CoinShop;
import com.app.ui.shop.MoneyPackagesView;
import com.app.ui.shop.PaymentHistoryView;
import com.app.ui.shop.PaymentShopView;
import com.app.ui.shop.PaymentShopView2;
import com.app.ui.shop.ShopItem;
import com.app.ui.shop.ShopItemList;
import com.app.ui.shop.ShopTableLayout;
import com.app.ui.shop.ShopZonesLayout;
import com.app.ui.shop.SmsShopView;
import com.app.ui.shop.WithdrawScreen;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.billing.MarketType;
import simple_client.paket.model.billing.PacketAndroidMarketInput;
import simple_client.paket.model.billing.PacketBillingInfoRequest;
import simple_client.paket.model.billing.PacketUserMarketInfoInput;
import simple_client.paket.model.billing.PacketUserMarketPurchase;
import simple_client.paket.model.billing.PacketUserMarketPurchaseInput;
import simple_client.paket.model.billing.PurchaseType;
import simple_client.paket.model.billing.sms.SmsTariff;
import simple_client.paket.model.billing.money.DoOptionResponse;
import simple_client.paket.model.billing.money.GetTransactionHistoryPacket;
import simple_client.paket.model.billing.money.MoneyPackage;
import simple_client.paket.model.billing.money.OptionsResponse;
import simple_client.paket.model.billing.money.PacketBalanceRequest;
import simple_client.paket.model.billing.money.PacketGetHistoryTransactionInput;
import simple_client.paket.model.billing.money.PacketTalbevanBillingMoneyInput;

public class ShopPopup extends PopupBase {

	/**
	 * Filled from getBoughtIds of a market-info packet and handed to the talismans view; null
	 * until that packet arrives.
	 */
	private ArrayList<Integer> mTalismanIds;
	
	/**
	 * Filled from getAvailableIds of a market-info packet and handed to the decks view each time
	 * it is shown.
	 */
	private ArrayList<Integer> deckIds;

	/**
	 * Shop catalogue loaded at the start of createBaseLayout; every show method reads its item
	 * list from it.
	 */
	private ShopItemsHolder loader;
	/**
	 * Chip balance label rewritten by updateBalance; both branches of createBaseLayout create it.
	 */
	private ChipTextView balanceText;
	private Drawable coinDrawable;
	private ShopTableLayout decksView;
	private ShopItemList talismansView;
	private ShopZonesLayout chipsListView;
	private ShopZonesLayout vipListView;

	/**
	 * Content view of the free/payment tab. Its class depends on the market type and the billing
	 * options. While it is null, openTab forces that tab open, so a later click can still build
	 * it.
	 */
	private PaymentShopView mFreeAndroidMarketShop;

	/**
	 * Replaced by showShopContent each time a transaction history packet arrives.
	 */
	private PaymentHistoryView historyView;

	/**
	 * Shared instance returned by getInstance in non-trial builds; cleared by reset.
	 */
	private static ShopPopup sInstance;
	private Hashtable<String, ResourceEntry> resources;

	private ChipTextView chipsLable;
	private ChipTextView talismansLable;
	private ChipTextView decksLable;
	private ChipTextView vipLable;
	private ChipTextView freeLable;
	/**
	 * Created only when isAltAvailable is false; askForBalance writes the server balance into it.
	 */
	private TextView balanceLable;

	private Drawable redButton;
	private Drawable redButtonPressed;
	private Drawable blueButton;
	private Drawable blueButtonPressed;

	private Drawable greenButton;

	private Drawable greenButtonPressed;

	/**
	 * Covers the content zone with a card loader animation while billing options are missing. It
	 * is hidden on every tab switch.
	 */
	private RelativeLayout overlayLayout;

	/**
	 * Withdraw screen built by showHistory in alt builds; forwardPacket passes it the server
	 * replies it needs.
	 */
	private WithdrawScreen stepView;


	/**
	 * Handed to SmsShopView when that market type builds the free tab.
	 */
	public static ArrayList<SmsTariff> marketItems = new ArrayList<SmsTariff>();
	/**
	 * Set together with isOnlyGoogle and billingOptionsReceived when the billing-options packet
	 * arrives. These are static, so a later instance can build the free tab straight away.
	 */
	public static ArrayList<MoneyPackage> billingOptions = new ArrayList<MoneyPackage>();
	public static boolean isOnlyGoogle = true;
	public static boolean billingOptionsReceived = false;

	public static long lastUpdateTime = 0;
	public static long updateIntervalMs = 30000;

	public static Handler handler = new Handler();
	public static Runnable refreshTask = new Runnable() {
		public void run() {
			PopupActivity activity = (PopupActivity) ServerContext.getContext();
			if (activity.getClass() == GameTable.class) {
				if (AppBuildConfig.getMarketType() == MarketType.ANDROID_MARKET) {
				}
			}
		}
	};
	/**
	 * Tab row. openTab unchecks all five before checking the selected one, and the checked state
	 * picks the pressed background.
	 */
	private CheckBox chipsCheck;
	private CheckBox decksCheck;
	private CheckBox talismansCheck;
	private CheckBox vipCheck;
	private CheckBox freeCheck;
	/**
	 * Fixed-size panel centered on screen. Tabs, labels and buttons are positioned inside it by
	 * margins taken from the screen resource bounds.
	 */
	private RelativeLayout groundLayout;
	/**
	 * Fills the panel and holds every tab content view.
	 */
	private RelativeLayout contentLayout3;
	/**
	 * Tab to open, from 1 to 5; applyTabSelection ignores any other value.
	 */
	private int tabIndex;

	/**
	 * Trial builds get a new popup on every call. Other builds reuse one instance and switch the
	 * cached one to the requested tab at once. That switch clicks checkboxes created in
	 * createBaseLayout, so the cached instance must already have built its layout.
	 */
	public static ShopPopup getInstance(int openTab) {
		if (Dimensions.isTrialBuild()) {
			return new ShopPopup(openTab);
		}
		if (sInstance == null) {
			sInstance = new ShopPopup(openTab);
		} else {
			sInstance.tabIndex = openTab;
			sInstance.applyTabSelection();
		}
		return sInstance;
	}

	/**
	 * Only stores the tab; createBaseLayout opens tab 1 and then switches to it.
	 */
	private ShopPopup(int openTab) {
		tabIndex = openTab;
	}

	@Override
	protected ButtonClickResult onButtonClick(int adapterPosition, PopupActivity activity) {
		return null;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		// Routes server packets by type to their handlers. It always returns null, whatever the
		// packet.
		PopupActivity activity = (PopupActivity) ServerContext.getContext();
		sLog.logPair("billing", "ProcessResult " + packet.getPacketType());
		switch (packet.getPacketType()) {
		case PACKET_GET_HISTORY_TRANSACTION:
			showShopContent((PacketGetHistoryTransactionInput) packet);
			break;
		case PACKET_USER_MARKET_INFO:
			onMarketInfoReceived((PacketUserMarketInfoInput) packet);
			break;
		case PACKET_USER_MARKET_PURCHASE:
			onPurchaseResultReceived((PacketUserMarketPurchaseInput) packet, activity);
			break;
		case PACKET_ANDROID_MARKET:
			onMarketPacketReceived((PacketAndroidMarketInput) packet, activity, loader);
			break;
		case PACKET_TALBEVAN_BILLING_OPTIONS:
			// The flag and the option list are stored statically before any view uses them. This
			// lets initFreeShop and showFreeShop choose the right view when the tab is built.
			isOnlyGoogle = ((OptionsResponse) packet).isFifthFlag();
			billingOptions = ((OptionsResponse) packet).getOptionItems();
			billingOptionsReceived = true;
			sLog.logPair("billing", "billoptions btIsNull" + (mFreeAndroidMarketShop==null));
			// If the free view already exists it takes the new options directly. Otherwise the
			// code clicks the tab that hosts the free shop: chips (tab 1) in alt builds, free (tab
			// 5) otherwise. openTab forces that tab while its view is missing, so the view is
			// built now that billingOptionsReceived is true.
			if (mFreeAndroidMarketShop != null) {
				mFreeAndroidMarketShop.onPurchaseResult((OptionsResponse) packet);
			} else {
				if (AppBuildConfig.isAltAvailable(activity)) {
					chipsCheck.performClick();
				} else {
					freeCheck.performClick();					
				}
			}

			sLog.logPair("billingoptions", "popup isOnlyGoogle"+isOnlyGoogle+" " + billingOptions.size());
			break;
		case PACKET_TALBEVAN_BILLING_DO_OPTION:
			onAltDoOptionPacket((DoOptionResponse) packet);
			break;
		case PACKET_TALBEVAN_BILLING_MONEY:
			askForBalance((PacketTalbevanBillingMoneyInput) packet);
			break;
			
		// Both packet types go to the withdraw screen, since only that screen uses them.
		case PACKET_ALT_OUT_REQUEST:
			forwardPacket(packet);
			break;
		case PACKET_MONEY_COURSE:
			forwardPacket(packet);
			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * Maps tab 1..5 to a click on the matching checkbox. CompoundButton.performClick toggles the
	 * checked state before the click listener runs.
	 */
	private void applyTabSelection() {
		switch (tabIndex) {
		case 1:
			chipsCheck.performClick();
			break;

		case 2:
			decksCheck.performClick();
			break;

		case 3:
			talismansCheck.performClick();

			break;
		case 4:
			vipCheck.performClick();
			break;
		case 5:
			freeCheck.performClick();
			break;
		}
	}

	private void forwardPacket(PacketInput packet) {
		// The packet is dropped if the withdraw screen has not been opened yet.
		if (stepView != null) {
			stepView.onPurchaseResult(packet);
		}
	}


	private void askForBalance(PacketTalbevanBillingMoneyInput packet) {
		// balanceLable exists only in non-alt builds, so in alt builds the server balance is not
		// shown here. The value is padded with one space on each side.
		if (balanceLable != null) {
			balanceLable.setText(" " + TextFormatter.formatAmount(packet.getBalance()) + " ");
		}

	}

	/**
	 * Handles the reply to an alt-billing option. It removes the loading popup and refreshes the
	 * balance first, then shows either the error text or the balance-up message.
	 */
	private void onAltDoOptionPacket(DoOptionResponse packet) {
		PopupActivity activity = (PopupActivity) ServerContext.getContext();

		setWaiting(false, activity);
		updateBalance();
		if (packet.isError()) {
			showErrorMessage(packet.getError().getLocalizedMessage(ServerContext.getContext(), packet.getMessage()));
		} else {

			showBalanceUpMessage(packet);
		}
	}

	/**
	 * Static so that callers without a popup instance can use it; a null loader is replaced by a
	 * freshly loaded catalogue. The purchase type and option id map to a store product id. A
	 * resolved id starts a purchase through the activity's lifecycle helper with the packet's
	 * market value. An unresolved id for either shoot-out tournament stage throws an Error; any
	 * other unresolved id shows the no-billing dialog.
	 */
	public static void onMarketPacketReceived(PacketAndroidMarketInput packet, PopupActivity activity, ShopItemsHolder loader) {
		sLog.logPair("billing", "onMarketPacketReceived " + packet.getPurchaseType());
		if (loader == null) {
			loader = new LocalDataStore(activity).loadShop();
		}
		String productId = loader.getItemName(packet.getPurchaseType(), packet.getOptionId());
		if ((packet.getPurchaseType() == PurchaseType.TOURNAMENT_SHOOT_OUT_STAGE_2 || packet.getPurchaseType() == PurchaseType.TOURNAMENT_SHOOT_OUT_STAGE_3) && productId == null) {
			throw new Error(packet.getPurchaseType() + " " + packet.getOptionId());
		}
		if (productId != null) {
			PopupActivity lifecycleHelper = activity;
			lifecycleHelper.getLifecycleHelper().buy(productId, packet.getMarketValue());
		} else {
			showNoBillingDialog(activity);
		}
	}

	/**
	 * Showing adds the shared LoadingPopup; hiding calls removeBannerPopups on the activity. Calls
	 * are not counted, so one hide ends any number of shows.
	 */
	public static void setWaiting(boolean show, PopupActivity activity) {
		sLog.logPair("billing", "wait="+show+" by act="+activity.toString());
		if (show) {
			activity.addPopup(LoadingPopup.getInstance());
		} else {
			activity.removeBannerPopups();
		}
	}

	/**
	 * Builds a new history view from the packet's items and adds it to the content layout. It is
	 * inset 5 pixels inside the content zone: a zone at x=40, y=60 gives margins of 45 and 65.
	 */
	void showShopContent(PacketGetHistoryTransactionInput packet) {
		PopupActivity activity = (PopupActivity) ServerContext.getContext();
		historyView = new PaymentHistoryView(packet.getItems(), activity, this);
		resources = ResourceLoader.getScreenResources(activity, ActivityID.iShop);

		Bounds contentZone = resources.get("pokershop_content_zone").bounds;
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(contentZone.width, contentZone.height);
		contentLayoutParams.setMargins(contentZone.x + 5, contentZone.y + 5, 5, 5);
		historyView.setLayoutParams(contentLayoutParams);
		contentLayout3.addView(historyView);
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden overlay neither takes space nor catches touches.
	 */
	public void setOverlayVisible(boolean isActive) {
		if (overlayLayout != null) {
			if (isActive) {
				overlayLayout.setVisibility(View.VISIBLE);
			} else {
				overlayLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Static entry point for every buy button. The loading popup stays up until a reply handler
	 * calls setWaiting(false). The build's market type decides which market type goes into the
	 * purchase request, and a type with no case throws an Error.
	 */
	public static void tryToBuy(int optionId, PurchaseType purchaseType, PopupActivity activity) {
		sLog.logPair("billing", "tryToBuy");
		setWaiting(true, activity);
		switch (AppBuildConfig.getMarketType()) 
			{

			// These three build market types all send the same request market type as the TALBEVAN
			// case; the other two send their own.
			case ANDROID_MARKET:
			case TALBEVAN:
			case ALT_MARKET:
				SocketConnection.writePacket(new PacketUserMarketPurchase(MarketType.TALBEVAN, purchaseType, optionId,"",""));
			break;
			case KIEVSTAR:
				SocketConnection.writePacket(new PacketUserMarketPurchase(MarketType.KIEVSTAR, purchaseType, optionId,"",""));
			break;
			case XSOLLA:
				SocketConnection.writePacket(new PacketUserMarketPurchase(MarketType.XSOLLA, purchaseType, optionId,"",""));
				break;
			default:
				throw new Error ("No billing support"+AppBuildConfig.getMarketType());
		}
	}

	/**
	 * Update user's balance info description
	 */
	private void updateBalance() {
		// First shows the profile's bonus chips, then asks the server for a fresh balance for this
		// user and market type.
		long balance = UserProfile.getInstance().getBonusChips();
		balanceText.getAverageTextSize();
		long m = balance;
		int order = 0;
		// Counts decimal digits minus one. For 1,000,000,000 it divides nine times before m
		// reaches 0, so order is 9; 999,999,999 gives 8.
		while ((m /= 10) > 0) {
			order++;
		}
		sLog.logPair("resize text", "textSize 1 = " + TextSize.dp26.toString());
		balanceText.setText(TextFormatter.makeScaledChipText(ServerContext.getContext(), "$" + TextFormatter.formatAmount(UserProfile.getInstance().getBonusChips()),
				balanceText.getAverageTextSize(), false));

		// Balances of ten digits or more switch to the smaller text size so they fit the label.
		if (order > 8) {
			balanceText.setTextSize(TextSize.dp18);
		}
		SocketConnection.writePacket(new PacketBalanceRequest(UserProfile.getInstance().getUserId(), AppBuildConfig.getMarketType()));
	}



	/**
	 * Only an activity whose class is exactly GameTable counts; a subclass would not match the
	 * getClass comparison. The talisman is refreshed only for a seated user.
	 */
	public void resumeGameTable() {
		PopupActivity activity = ((PopupActivity) ServerContext.getContext());
		if (activity.getClass() == GameTable.class) {
			if (((GameTable) activity).isCurrentUserSeated()) {
				((GameTable) activity).updateMyTalisman();
			}
		}
	}

	/**
	 * Stores the available ids as deck ids and the bought ids as talisman ids, then removes the
	 * loading popup. A talismans view that is already built is updated now; the decks view gets
	 * the ids the next time showDecks reuses it.
	 */
	private void onMarketInfoReceived(PacketUserMarketInfoInput packet) {
		deckIds = packet.getAvailableIds();
		mTalismanIds = packet.getBoughtIds();
		for (int i = 0; i < deckIds.size(); i++) {
		}
		for (int i = 0; i < mTalismanIds.size(); i++) {
		}
		setWaiting(false, (PopupActivity) ServerContext.getContext());
		if (talismansView != null) {
			talismansView.setSelectedDecks(mTalismanIds);
		}
	}

	/**
	 * Hides the loading popup and refreshes the balance before it reads the result code. Codes
	 * other than the three handled here do nothing more.
	 */
	private void onPurchaseResultReceived(PacketUserMarketPurchaseInput packet, PopupActivity activity) {
		sLog.logPair("billing", packet.getPacketType()+" "+packet.getCode()+" "+packet.getOptionId());
		setWaiting(false, activity);
		updateBalance();
		switch (packet.getCode()) {
		case OK:
			applyPurchasedItem(packet);
			// Only ANDROID_MARKET purchases pass their purchase data to the activity's lifecycle
			// helper.
			if (packet.getMarketType() == MarketType.ANDROID_MARKET) {
				PopupActivity lifecycleHelper = activity;
				lifecycleHelper.getLifecycleHelper().processPurchaseData(packet.getData());
			}
			ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
			buttons.add(new ButtonInfo(activity.getString(R.string.ok), ButtonInfo.buttonType.BLUE, new DismissClickListener2(this)));
			activity.addPopup(PopupMessage.show(activity.getString(R.string.thanks),
					IconInfo.iconBuy, activity.getString(R.string.thanksforbuy), false,
					buttons));
			break;
		case WRONG_OPTION_ID:
			buttons = new ArrayList<ButtonInfo>();
			buttons.add(new ButtonInfo(activity.getString(R.string.ok), ButtonInfo.buttonType.BLUE, new CancelClickListener(this)));
			activity.addPopup(PopupMessage.show(activity.getString(R.string.error_err),
					IconInfo.iconError, activity.getString(R.string.cantbuy), false, buttons));
			break;
		case NOT_ENOUGH_MONEY:
			showNoMoneyDialog();
			break;
		}
	}

	/**
	 * Only deck and talisman purchases change a view. Neither view is null-checked, so the
	 * matching tab must have been built before its purchase result arrives.
	 */
	private void applyPurchasedItem(PacketUserMarketPurchaseInput packet) {
		switch (packet.getPurchaseType()) {
		case DECK:
			decksView.markDeckSelected(packet.getOptionId());
			break;
		case TALISMAN:
			talismansView.markDeckSelected(packet.getOptionId());
			break;
		}
	}



	/**
	 * Static, so billing code outside a popup instance can offer a top-up. It shows two blue
	 * buttons, yes and no.
	 */
	public static void showNoMoneyDialog() {
		PopupActivity activity = (PopupActivity) ServerContext.getContext();
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(activity.getString(R.string.yes), ButtonInfo.buttonType.BLUE,
						new BuyClickListener()));
		buttons.add(new ButtonInfo(activity.getString(R.string.no), ButtonInfo.buttonType.BLUE,
				new CloseClickListener2()));
		String msg = activity.getString(R.string.popup_message_no_money_money_billing);
		activity.addPopup(PopupMessage.show(activity.getString(R.string.popup_message_no_money),
				IconInfo.iconOutOfChips, msg, false, buttons));
	}

	/**
	 * Error popup with the out-of-chips icon; its single OK button uses BackClickListener on this
	 * popup.
	 */
	private void showErrorMessage(String errorString_) {
		PopupActivity activity = (PopupActivity) ServerContext.getContext();
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(activity.getString(R.string.ok), ButtonInfo.buttonType.BLUE,
				new BackClickListener(this)));
		activity.addPopup(PopupMessage.show(activity.getString(R.string.error_err),
				IconInfo.iconOutOfChips, errorString_, false, buttons));

	}

	/**
	 * Has no title. The text comes from the response's error object, localized with the response
	 * message, which is the same source the error path uses.
	 */
	private void showBalanceUpMessage(DoOptionResponse response) {
		PopupActivity activity = (PopupActivity) ServerContext.getContext();
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(activity.getString(R.string.ok), ButtonInfo.buttonType.BLUE,
				new SkipClickListener(this)));
		activity.addPopup(PopupMessage.show("", IconInfo.iconBalanceUp,
				response.getError().getLocalizedMessage(activity, response.getMessage()), false, buttons));
	}

	/**
	 * Static error popup shown when a purchase cannot be mapped to a store product.
	 */
	public static void showNoBillingDialog(PopupActivity activity) {
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(activity.getString(R.string.ok), ButtonInfo.buttonType.BLUE,
				new ResetAndDismissListener()));
		activity.addPopup(PopupMessage.show(activity.getString(R.string.error_err), IconInfo.iconError,
				activity.getString(R.string.popup_message_no_billing), false, buttons));
	}

	/**
	 * Shows the loading popup before sending, so the shop is blocked until a handler hides it.
	 */
	private void requestBillingInfo() {
		setWaiting(true, (PopupActivity) ServerContext.getContext());
		SocketConnection.writePacket(new PacketBillingInfoRequest());
	}

	/**
	 * Called after layout, since updateBalance writes into balanceText; it asks for billing info
	 * and refreshes the balance.
	 */
	@Override
	public void initialize(PopupActivity activity) {

		requestBillingInfo();

		updateBalance();
	}

	@Override
	public void dispose() {
	}

	@Override
	protected RelativeLayout createBaseLayout(final PopupActivity context) {
		sLog.logPair("MyLog", "create popup shop...");
		// Loaded first, because the show methods called later in this method read their item lists
		// from it.
		loader = new LocalDataStore(context).loadShop();
		coinDrawable = ResourceLoader.loadPopupDrawable(context, "/Shop/images/pokercoin_small.png");

		// Red, blue and green button drawables in normal and pressed states, shared by every tab
		// view built later.
		redButton = ResourceLoader.loadPopupDrawable(context, "/Shop/images/shop_red_button.png");
		redButtonPressed = ResourceLoader.loadPopupDrawable(context, "/Shop/images/shop_red_button_prs.png");
		blueButton = ResourceLoader.loadPopupDrawable(context, "/Shop/images/shop_blue_button.png");
		blueButtonPressed = ResourceLoader.loadPopupDrawable(context, "/Shop/images/shop_blue_button_prs.png");
		greenButton = ResourceLoader.loadPopupDrawable(context, "/Shop/images/shop_green_button.png");
		greenButtonPressed = ResourceLoader.loadPopupDrawable(context, "/Shop/images/shop_green_button_prs.png");

		// Base layout
		RelativeLayout view1 = createBackground(context);
		setExitButtonEnabled(true);
		view1.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// A tap on the dimmed background outside the panel goes to HideClickListener. The panel's
		// own no-op listener keeps taps inside it from reaching the background.
		view1.setOnClickListener(new HideClickListener(this));

		// The pixel size of the ground bitmap fixes the panel size, and every zone bound below is
		// a margin inside that panel. The drawable must be a BitmapDrawable for this cast.
		Bitmap b = ((BitmapDrawable) ResourceLoader.loadPopupDrawable(context, "/Shop/images/pokershop_ground.png")).getBitmap();
		groundLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams groundLayoutParams = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
		groundLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		groundLayout.setLayoutParams(groundLayoutParams);
		ResourceLoader.setBackgroundUncached(groundLayout, "/Shop/images/pokershop_ground.png", context);
		view1.addView(groundLayout);

		groundLayout.setOnClickListener(new NoOpOptionListener(this));

		// Zone bounds keyed by name for the shop screen; each lookup below expects its key to be
		// present.
		resources = ResourceLoader.getScreenResources(context, ActivityID.iShop);

		ResourceEntry contentZone = resources.get("pokershop_content_zone");

		// Added before the tabs and buttons. RelativeLayout draws children in the order they were
		// added, so tab content stays under the controls.
		contentLayout3 = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout3.setLayoutParams(layoutParams3);
		groundLayout.addView(contentLayout3);

		Bounds chipsBounds = resources.get("pokershop_btn_zone_1").bounds;
		// Each tab is a checkbox with a transparent button drawable, so only its checked and
		// unchecked background shows. A ChipTextView label gets the same bounds as the box.
		chipsCheck = new CheckBox(context);
		RelativeLayout.LayoutParams chipsLayoutParams = new RelativeLayout.LayoutParams(chipsBounds.width, chipsBounds.height);
		chipsLayoutParams.setMargins(chipsBounds.x, chipsBounds.y, 0, 0);
		chipsCheck.setLayoutParams(chipsLayoutParams);
		chipsCheck.setButtonDrawable(context.getResources().getDrawable(R.drawable.transparent));

		ResourceLoader.applyBackground(chipsCheck, createCheckBoxBackground(context));
		groundLayout.addView(chipsCheck);
		chipsCheck.setOnClickListener(new ChipsTabListener(this));
		chipsLable = new ChipTextView(groundLayout, context, context.getResources().getString(R.string.chips), chipsBounds, TextSize.dp26, type_8, android.graphics.Color.WHITE,
				android.graphics.Color.BLACK, FontLoader.getTypeface(context), Gravity.CENTER, false);

		Bounds decksBounds = resources.get("pokershop_btn_zone_2").bounds;
		decksCheck = new CheckBox(context);
		RelativeLayout.LayoutParams decksLayoutParams = new RelativeLayout.LayoutParams(decksBounds.width, decksBounds.height);
		decksLayoutParams.setMargins(decksBounds.x, decksBounds.y, 0, 0);
		decksCheck.setLayoutParams(decksLayoutParams);
		decksCheck.setButtonDrawable(context.getResources().getDrawable(R.drawable.transparent));
		ResourceLoader.applyBackground(decksCheck, createCheckBoxBackground(context));
		groundLayout.addView(decksCheck);
		decksCheck.setOnClickListener(new DecksTabListener(this));

		decksLable = new ChipTextView(groundLayout, context, context.getResources().getString(R.string.deck), decksBounds, TextSize.dp26, type_8, android.graphics.Color.WHITE,
				android.graphics.Color.BLACK, FontLoader.getTypeface(context), Gravity.CENTER, false);

		Bounds talismansBounds = resources.get("pokershop_btn_zone_3").bounds;
		talismansCheck = new CheckBox(context);
		RelativeLayout.LayoutParams talismansLayoutParams = new RelativeLayout.LayoutParams(talismansBounds.width, talismansBounds.height);
		talismansLayoutParams.setMargins(talismansBounds.x, talismansBounds.y, 0, 0);
		talismansCheck.setLayoutParams(talismansLayoutParams);
		talismansCheck.setButtonDrawable(context.getResources().getDrawable(R.drawable.transparent));

		ResourceLoader.applyBackground(talismansCheck, createCheckBoxBackground(context));
		groundLayout.addView(talismansCheck);
		talismansCheck.setOnClickListener(new TalismansTabListener(this));

		talismansLable = new ChipTextView(groundLayout, context, context.getResources().getString(R.string.talismans), talismansBounds, TextSize.dp26, type_8,
				android.graphics.Color.WHITE, android.graphics.Color.BLACK, FontLoader.getTypeface(context), Gravity.CENTER, false);

		Bounds vipBounds = resources.get("pokershop_btn_zone_4").bounds;
		vipCheck = new CheckBox(context);
		RelativeLayout.LayoutParams vipLayoutParams = new RelativeLayout.LayoutParams(vipBounds.width, vipBounds.height);
		vipLayoutParams.setMargins(vipBounds.x, vipBounds.y, 0, 0);
		vipCheck.setLayoutParams(vipLayoutParams);
		vipCheck.setButtonDrawable(context.getResources().getDrawable(R.drawable.transparent));

		ResourceLoader.applyBackground(vipCheck, createCheckBoxBackground(context));
		groundLayout.addView(vipCheck);
		vipCheck.setOnClickListener(new VipTabListener(this));
		vipLable = new ChipTextView(groundLayout, context, context.getResources().getString(R.string.vipstatus), vipBounds, TextSize.dp26, type_8, android.graphics.Color.WHITE,
				android.graphics.Color.BLACK, FontLoader.getTypeface(context), Gravity.CENTER, false);

		Bounds freeBounds = resources.get("pokershop_btn_zone_5").bounds;
		freeCheck = new CheckBox(context);
		RelativeLayout.LayoutParams freeLayoutParams = new RelativeLayout.LayoutParams(freeBounds.width, freeBounds.height);
		freeLayoutParams.setMargins(freeBounds.x, freeBounds.y, 0, 0);
		freeCheck.setLayoutParams(freeLayoutParams);
		freeCheck.setButtonDrawable(context.getResources().getDrawable(R.drawable.transparent));

		ResourceLoader.applyBackground(freeCheck, createCheckBoxBackground(context));
		groundLayout.addView(freeCheck);
		freeCheck.setOnClickListener(new FreeTabListener(this));
		freeLable = new ChipTextView(groundLayout, context, context.getResources().getString(R.string.free), freeBounds, TextSize.dp26, type_8, android.graphics.Color.WHITE,
				android.graphics.Color.BLACK, FontLoader.getTypeface(context), Gravity.CENTER, false);

		// The chips box is checked before openTab, so openTab takes its full branch and shows tab
		// 1 content.
		chipsCheck.setChecked(true);
		openTab(chipsCheck,  1);
		Bounds buttonBounds = resources.get("pokershop_exit_btn").bounds;
		Button okayButton = new Button(context);
		RelativeLayout.LayoutParams okayButtonLayoutParams = new RelativeLayout.LayoutParams(buttonBounds.width, buttonBounds.height);
		okayButtonLayoutParams.setMargins(buttonBounds.x, buttonBounds.y, 0, 0);
		okayButton.setLayoutParams(okayButtonLayoutParams);

		// Exit button with separate images for the unpressed and pressed states.
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { -android.R.attr.state_pressed }, ResourceLoader.loadPopupDrawable(context, "/Shop/images/pokershop_exit_btn.png"));
		background.addState(new int[] { android.R.attr.state_pressed }, ResourceLoader.loadPopupDrawable(context, "/Shop/images/pokershop_exit_btn_prs.png"));
		ResourceLoader.applyBackground(okayButton, background);

		groundLayout.addView(okayButton);
		okayButton.setOnClickListener(new ActivityCloseListener(this));

		int balanceTextLength = (int) TextFormatter.measureTextWidth(context.getString(R.string.balance), PokerTextSize.getTextSize(TextSize.dp24), context);
		Bounds balanceTitle = resources.get("pokershop_ballance_info_zone").bounds;
		LinearLayout balanceLayout1 = new LinearLayout(context);
		RelativeLayout.LayoutParams balanceLayoutParams1 = new RelativeLayout.LayoutParams(balanceTitle.width, balanceTitle.height);
		balanceLayoutParams1.setMargins(balanceTitle.x, balanceTitle.y, 0, 0);
		balanceLayout1.setLayoutParams(balanceLayoutParams1);
		balanceLayout1.setOrientation(LinearLayout.HORIZONTAL);
		balanceLayout1.setGravity(Gravity.CENTER_VERTICAL);
		groundLayout.addView(balanceLayout1);

		// Alt builds lay a money caption over the balance info zone and the green chip balance
		// over the chips info zone.
		if (AppBuildConfig.isAltAvailable(context)) {

			Bounds cashBounds = resources.get("pokershop_ballance_info_zone").bounds;
			ChipTextView balanceText1 =new ChipTextView(groundLayout, context, context.getString(R.string.money), cashBounds, TextSize.dp24, type_8, android.graphics.Color.WHITE,
					android.graphics.Color.BLACK, FontLoader.getTypeface(context), Gravity.CENTER_VERTICAL, false);

			Bounds chipsBounds2 = resources.get("pokershop_chips_info_zone").bounds;
			balanceText = new ChipTextView(groundLayout, context, "$0", chipsBounds2, TextSize.dp24, type_8, android.graphics.Color.rgb(136, 255, 136),
					android.graphics.Color.BLACK, FontLoader.getTypeface(context), Gravity.CENTER_VERTICAL, false);

		} else {
			// Non-alt builds put a server balance text and a coin icon side by side in the
			// horizontal balance row.
			ResourceEntry pokercoinZone = resources.get("pokercoin_small");

			balanceLable = new TextView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			balanceLable.setLayoutParams(layoutParams);

			balanceLable.setTypeface(FontLoader.getTypeface(context));
			balanceLable.setTextSize(PokerTextSize.spToPx(context, 24));
			balanceLable.setTextColor(android.graphics.Color.rgb(136, 255, 136));
			balanceLable.setText(" 0 ");
			balanceLable.setGravity(Gravity.CENTER);

			balanceLayout1.addView(balanceLable);

			ImageView coinIcon = new ImageView(context);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(pokercoinZone.bounds.width, pokercoinZone.bounds.height);
			coinIcon.setLayoutParams(imageParams);
			coinIcon.setImageDrawable(coinDrawable);
			balanceLayout1.addView(coinIcon);

			// The chips caption is measured so that balanceText starts right after it. With a zone
			// at x=300 that is 200 wide and a caption 80 wide, the balance sits at x=380 with
			// width 120.
			int chipsTextLength = (int) TextFormatter.measureTextWidth(context.getString(R.string.chipses), PokerTextSize.getTextSize(TextSize.dp24), context);
			Bounds chipsBounds2 = resources.get("pokershop_chips_info_zone").bounds;

			ChipTextView chipsBalanceText = new ChipTextView(groundLayout, context, context.getString(R.string.chipses), new Bounds(chipsBounds2.x, chipsBounds2.y,
					chipsTextLength, chipsBounds2.height), TextSize.dp24, type_8, android.graphics.Color.WHITE, android.graphics.Color.BLACK, FontLoader.getTypeface(context),
					Gravity.CENTER_VERTICAL, false);

			balanceText = new ChipTextView(groundLayout, context, "$0", new Bounds(chipsBounds2.x + chipsTextLength, chipsBounds2.y, chipsBounds2.width
					- chipsTextLength, chipsBounds2.height), TextSize.dp24, type_8, android.graphics.Color.rgb(136, 255, 136), android.graphics.Color.BLACK,
					FontLoader.getTypeface(context), Gravity.CENTER_VERTICAL, false);

		}

		Bounds contentZone2 = resources.get("pokershop_content_zone").bounds;
		// Click-swallowing overlay over the content zone, with a centered card loader animation;
		// it starts hidden.
		overlayLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams contentLayoutParams2 = new RelativeLayout.LayoutParams(contentZone2.width, contentZone2.height);
		contentLayoutParams2.setMargins(contentZone2.x, contentZone2.y, 0, 0);
		overlayLayout.setLayoutParams(contentLayoutParams2);
		overlayLayout.setOnClickListener(new NoOpSecondaryListener(this));
		overlayLayout.setVisibility(View.GONE);
		groundLayout.addView(overlayLayout);


		RelativeLayout loaderLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams loaderParams = new RelativeLayout.LayoutParams(CardLoaderAnimation.getRotorWidth(context), CardLoaderAnimation.getRotorHeight(context));
		loaderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loaderLayout.setLayoutParams(loaderParams);
		overlayLayout.addView(loaderLayout);
		new CardLoaderAnimation(context, loaderLayout);

		
		// Alt builds relabel the tabs to match openTab's alt branches: 1 opens the free shop, 2
		// the withdraw screen, 3 requests transaction history, 4 the decks, and 5 a messenger
		// popup.
		if (AppBuildConfig.isAltAvailable(context)) {
			chipsLable.setText(context.getString(R.string.free));
			decksLable.setText(context.getString(R.string.moneyoutput));

			talismansLable.setText(context.getString(R.string.transactionhistory));

			vipLable.setText(context.getString(R.string.deck));
			freeLable.setText(context.getString(R.string.support));
		} else {
			// Non-alt builds create the deck, VIP and talisman views ahead of time, hide
			// everything, and show only the chips list again.
			showDecks();
			showVip();
			showTalismans();
			hideAllViews();
			showChipsList();
		}
		// Tab 1 is already open from the openTab call above; any other requested tab is clicked
		// now.
		if (tabIndex != 1) {
			applyTabSelection();
		}

		return view1;
	}

	/**
	 * Gives each tab its own StateListDrawable, because one drawable instance shared between views
	 * would share its state and bounds.
	 */
	private StateListDrawable createCheckBoxBackground(Activity activity) {
		StateListDrawable background2 = new StateListDrawable();
		background2.addState(new int[] { -android.R.attr.state_checked }, ResourceLoader.loadPopupDrawable(activity, "/Shop/images/pokershop_btn.png"));
		background2.addState(new int[] { android.R.attr.state_checked }, ResourceLoader.loadPopupDrawable(activity, "/Shop/images/pokershop_btn_prs.png"));
		return background2;
	}

	/**
	 * Hides every content view that exists, including the loading overlay and the withdraw screen.
	 * Tab boxes and labels are not touched.
	 */
	private void hideAllViews() {
		if (decksView != null) {
			decksView.setVisibility(View.GONE);
		}

		if (talismansView != null) {
			talismansView.setVisibility(View.GONE);
		}
		if (chipsListView != null) {
			chipsListView.setVisibility(View.GONE);
		}
		if (vipListView != null) {
			vipListView.setVisibility(View.GONE);
		}
		if (mFreeAndroidMarketShop != null) {
			mFreeAndroidMarketShop.setVisibility(View.GONE);
		}

		if (overlayLayout != null) {
			overlayLayout.setVisibility(View.GONE);
		}

		if (stepView != null) {
			stepView.setVisibility(View.GONE);
		}
		if (historyView != null) {
			historyView.setVisibility(View.GONE);
		}
	}

	void openTab(CompoundButton checkBox, int select) {
		// The tab of the free shop (1 in alt builds, 5 otherwise) is forced open while its view is
		// still missing, so a repeated click on the already checked box can build it once billing
		// options arrive.
		boolean forceTab = select == (AppBuildConfig.isAltAvailable(ServerContext.getContext()) ? 1 : 5) && mFreeAndroidMarketShop == null;
		sLog.logPair("openTab in shop", "startTab="+select+" force="+forceTab);
		// A box that arrives unchecked and is not forced is only checked again, and the visible
		// content stays as it is. Any other call resets all boxes and labels and rebuilds the
		// visible content for the selected index.
		if (!checkBox.isChecked()&& !forceTab) {
			checkBox.setChecked(true);
		} else {
			chipsCheck.setChecked(false);
			decksCheck.setChecked(false);
			talismansCheck.setChecked(false);
			vipCheck.setChecked(false);
			freeCheck.setChecked(false);

			chipsLable.setTextColor(android.graphics.Color.WHITE);
			decksLable.setTextColor(android.graphics.Color.WHITE);
			talismansLable.setTextColor(android.graphics.Color.WHITE);
			vipLable.setTextColor(android.graphics.Color.WHITE);
			freeLable.setTextColor(android.graphics.Color.WHITE);



			checkBox.setChecked(true);
			hideAllViews();
			switch (select) {
			case 1:
				// Highlight color of the selected label; the other labels were reset to white
				// above.
				chipsLable.setTextColor(0xFFEDE69D);

				if (AppBuildConfig.isAltAvailable(checkBox.getContext())) {
					showFreeShop();
				} else {
					showChipsList();
				}
				break;

			case 2:

				decksLable.setTextColor(0xFFEDE69D);
				if (AppBuildConfig.isAltAvailable(checkBox.getContext())) {
					showHistory();
				} else {
					showDecks();
				}

				break;

			case 3:

				talismansLable.setTextColor(0xFFEDE69D);

				if (AppBuildConfig.isAltAvailable(checkBox.getContext())) {
					requestTransactions();
				} else {
					showTalismans();
				}
				break;
			case 4:

				vipLable.setTextColor(0xFFEDE69D);
				if (AppBuildConfig.isAltAvailable(checkBox.getContext())) {
					showDecks();
				} else {
					showVip();
				}

				break;
			case 5:

				freeLable.setTextColor(0xFFEDE69D);
				// In alt builds tab 5 shows no shop content. It clears banner popups and opens
				// messenger popup number 1 over the shop.
				if (AppBuildConfig.isAltAvailable(checkBox.getContext())) {
					((PopupActivity) ServerContext.getContext()).removeBannerPopups();
					((PopupActivity) ServerContext.getContext()).addPopup(PopupMessenger.getOrCreate(1));
				} else {
					showFreeShop();
				}

				break;
			}

		}
	}

	/**
	 * Built once: each chip item gets its icon from the chip drawable for its id, and the list
	 * fills the content layout. Later calls only make it visible again.
	 */
	private void showChipsList() {
		PopupActivity context = (PopupActivity) ServerContext.getContext();
		sLog.logPair("shop", "chips is null" + (chipsListView == null) ) ;
		if (chipsListView == null) {
			ArrayList<ShopItem> shopItems = loader.getShopItems(PurchaseType.CHIPS);
			for (int i = 0; i < shopItems.size(); i++) {
				shopItems.get(i).setIcon(((BitmapDrawable) GameImages.getChipDrawable(context, shopItems.get(i).getId())).getBitmap());
			}
			chipsListView = new ShopZonesLayout(context, shopItems, this, context, coinDrawable, redButton, redButtonPressed);
			chipsListView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentLayout3.addView(chipsListView);
		} else {
			chipsListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The reused view receives the current deck ids each time, since a market-info packet may have
	 * replaced them.
	 */
	private void showDecks() {
		PopupActivity activity = (PopupActivity) ServerContext.getContext();
		sLog.logPair("shop", "decks is null" + (decksView == null));
		if (decksView == null) {
			ArrayList<ShopItem> shopItems = loader.getShopItems(PurchaseType.DECK);
			for (int i = 0; i < shopItems.size(); i++) {
				shopItems.get(i).setIcon(((BitmapDrawable) GameImages.getCardDrawable(activity, shopItems.get(i).getId())).getBitmap());
			}
			decksView = new ShopTableLayout(activity, shopItems, this, deckIds, activity, coinDrawable, redButton, redButtonPressed, blueButton, blueButtonPressed, greenButton,
					greenButtonPressed);
			decksView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentLayout3.addView(decksView);
		} else {
			decksView.setVisibility(View.VISIBLE);
			decksView.setSelectedDecks(deckIds);
		}
	}

	/**
	 * Unlike the chips and decks views, the talisman list is sized to the content zone and offset
	 * by its margins.
	 */
	private void showTalismans() {
		PopupActivity activity = (PopupActivity) ServerContext.getContext();
		sLog.logPair("shop", "tal is null" + (talismansView == null));

		if (talismansView == null) {
			ArrayList<ShopItem> shopItems = loader.getShopItems(PurchaseType.TALISMAN);
			for (int i = 0; i < shopItems.size(); i++) {
				shopItems.get(i).setIcon(((BitmapDrawable) GameImages.getTalismanDrawable(activity, shopItems.get(i).getId())).getBitmap());
			}
			Bounds contentZone2 = resources.get("pokershop_content_zone").bounds;
			talismansView = new ShopItemList(activity, shopItems, this, mTalismanIds, activity, coinDrawable, redButton, redButtonPressed, blueButton, blueButtonPressed, greenButton,
					greenButtonPressed);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(contentZone2.width, contentZone2.height);
			params2.setMargins(contentZone2.x, contentZone2.y, 0, 0);
			talismansView.setLayoutParams(params2);
			contentLayout3.addView(talismansView);
		} else {
			talismansView.setVisibility(View.VISIBLE);
			talismansView.setSelectedDecks(mTalismanIds);
		}
	}

	/**
	 * Same build-once pattern as the chips list, with VIP icons.
	 */
	private void showVip() {
		PopupActivity activity = (PopupActivity) ServerContext.getContext();
		sLog.logPair("shop", "vip is null" + (vipListView == null) ) ;
		if (vipListView == null) {
			ArrayList<ShopItem> shopItems = loader.getShopItems(PurchaseType.VIP);
			for (int i = 0; i < shopItems.size(); i++) {
				shopItems.get(i).setIcon(((BitmapDrawable) GameImages.getVipDrawable(activity, shopItems.get(i).getId())).getBitmap());
			}
			vipListView = new ShopZonesLayout(activity, shopItems, this, activity, coinDrawable, redButton, redButtonPressed);
			vipListView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentLayout3.addView(vipListView);
		} else {
			vipListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The view is chosen by market type. Two types go through initFreeShop, two others build their
	 * own view without billing options, and any other type uses MoneyPackagesView once the options
	 * have arrived. If no view can be built yet, the loading overlay is shown and the field stays
	 * null, so the next open of this tab is forced.
	 */
	private void showFreeShop() {
		sLog.logPair("billingoptions", "freeIsNull=" + (mFreeAndroidMarketShop == null) + " " + AppBuildConfig.getMarketType() + " " + isOnlyGoogle);
		PopupActivity activity = (PopupActivity) ServerContext.getContext();
		if (mFreeAndroidMarketShop == null) {
				Bounds contentZone2 = resources.get("pokershop_content_zone").bounds;
				switch (AppBuildConfig.getMarketType()) {
				case TALBEVAN:
					initFreeShop(activity);
					break; 
				case ALT_MARKET:
					initFreeShop(activity);
					break;

				case KIEVSTAR:
					mFreeAndroidMarketShop = new SmsShopView(activity,  marketItems);
					break; 
				case XSOLLA:
					mFreeAndroidMarketShop = new CoinShop(activity);
					break; 
					default:
						if (billingOptionsReceived) {
							mFreeAndroidMarketShop = new MoneyPackagesView(activity, billingOptions);		
						} else {
							if (overlayLayout != null) {
								overlayLayout.setVisibility(View.VISIBLE);
							}
						} 
					break;
				}
				if (mFreeAndroidMarketShop != null) {
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(contentZone2.width, contentZone2.height);
					params2.setMargins(contentZone2.x, contentZone2.y, 0, 0);
					mFreeAndroidMarketShop.setLayoutParams(params2);
					contentLayout3.addView(mFreeAndroidMarketShop);
					// Both a new view and a reused one start with no selection.
					mFreeAndroidMarketShop.clearSelection();
				}

		} else {
			mFreeAndroidMarketShop.setVisibility(View.VISIBLE);
			mFreeAndroidMarketShop.clearSelection();
		}
	}

	/**
	 * With options received, isOnlyGoogle picks MoneyPackagesView over PaymentShopView2. Without
	 * them, only the overlay is shown.
	 */
	private void initFreeShop(PopupActivity activity) {
		if (billingOptionsReceived) {
			if (isOnlyGoogle) {
				mFreeAndroidMarketShop = new MoneyPackagesView(activity, billingOptions);
			} else {
				mFreeAndroidMarketShop = new PaymentShopView2(activity);					
			}
		} else {
			if (overlayLayout != null) {
				overlayLayout.setVisibility(View.VISIBLE);
			}
		} 
	}
	
	/**
	 * The withdraw screen is built once and sized to the content zone; reopening it sends it back
	 * to step 0.
	 */
	private void showHistory() {
		if (stepView == null) {
			Bounds contentZone2 = resources.get("pokershop_content_zone").bounds;
			stepView =  new WithdrawScreen(ServerContext.getContext(), this);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(contentZone2.width, contentZone2.height);
			params2.setMargins(contentZone2.x, contentZone2.y, 0, 0);
			stepView.setLayoutParams(params2);
			contentLayout3.addView(stepView);
		} else {
			stepView.setVisibility(View.VISIBLE);
			stepView.setStep(0);
		}
	}


	/**
	 * Shows nothing by itself. A history view is added only when a transaction history packet
	 * reaches processPacket.
	 */
	private void requestTransactions() {
		SocketConnection.writePacket(new GetTransactionHistoryPacket(UserProfile.getInstance().getUserId()));
	}

	/**
	 * The next getInstance builds a new popup and layout. The static billing fields keep their
	 * values.
	 */
	public static void reset() {
		sInstance = null;
		
	}

}
