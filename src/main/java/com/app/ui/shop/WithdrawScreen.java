/*
 * Runs a three-step money-withdrawal wizard inside a vertical layout. Step 0 lists payment
 * services and step 1 lists request options. Step 2 shows the chosen service and option as headers
 * plus, for option 0 only, an account and amount form whose button sends the request.
 * onOptionSelected advances the step and rebuilds the header views, and setStep shows or hides the
 * five child views. onPurchaseResult reacts to server replies: a rate reply opens a confirmation
 * popup, and an out-request reply either resets to step 0 with a success popup or shows an error.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.popup.PopupMessage;
import com.app.popup.ShopPopup;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.app.ui.sTextOutline.StrokeType;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.billing.alt.PacketAltOutRequestInput;
import simple_client.paket.model.billing.alt.PacketMoneyCourseInput;
import simple_client.paket.model.billing.alt.Status;

public class WithdrawScreen extends PaymentShopView {

	/**
	 * Popup hosting this screen; its overlay is hidden whenever a server reply arrives.
	 */
	ShopPopup parentPopup;
	
	/**
	 * Child order is fixed by buildLayout: service header, option header, services list, options
	 * list, requisites form; the header views are swapped in place at indexes 0 and 1.
	 */
	private LinearLayout mainLayout;
	private RelativeLayout payServiceView;
	private RelativeLayout submitView;
	private LinearLayout servicesLayout;
	private LinearLayout optionsLayout;
	private LinearLayout requisitesLayout;
	/**
	 * Current wizard step, 0 to 2; onOptionSelected reads it to decide what a row click means.
	 */
	private int step = 0;
	/**
	 * Service picked at step 0; null until then, which getRequisites treats as non-MOBILE.
	 */
	PaymentSystems paymentSystem;
	/**
	 * Option id picked at step 1; setStep shows the form only when it is 0.
	 */
	private int selectedOption;
	
	public WithdrawScreen(Context context, ShopPopup parentPopup) {
		super(context);
		this.parentPopup = parentPopup;

        // Must run before setStep, which sets visibility on all five child views and would throw
        // on nulls otherwise.
        buildLayout();
        setStep(step);
	}
	
	@Override
	public void clearSelection() {
	}
	
	@Override
	public void onPurchaseResult(PacketInput inPacket) {
		// Hidden first, for every packet type, including ones ignored below.
		parentPopup.setOverlayVisible(false);
		
		final PacketType type = inPacket.getPacketType();

		switch (type) {
		case PACKET_MONEY_COURSE:
			final PacketMoneyCourseInput in = (PacketMoneyCourseInput)inPacket;
			// The title from getPaymentTitle is passed as the currency label shown next to the
			// converted value.
			showConfirmOutPopup(in.getPaymentNumber(), in.getSum(), in.getBillType(), in.getValueRur(), getPaymentTitle(in.getPaymentNumber(), in.getBillType()));
			break;

		case PACKET_ALT_OUT_REQUEST:
			final PacketAltOutRequestInput resp = (PacketAltOutRequestInput)inPacket;
			// DELAYED_OK counts as success too; any other status goes to the error popup.
			if (resp.getStatus() == Status.SUCCESSFUL || resp.getStatus() == Status.DELAYED_OK) {
				setStep(0);
				showMoneyOutSuccess();
			} else {
				// Message and status are joined with no separator.
				showMoneyOutError(resp.getMessage() + resp.getStatus());
			}
			break;

		default:
			break;
		}
    }
	
	final void showWrongInputError() {
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(ServerContext.getContext().getString(R.string.ok), ButtonInfo.buttonType.RED, new CancelClickListener(this)));
		((PopupActivity)ServerContext.getContext()).addPopup(PopupMessage.show(ServerContext.getContext().getString(R.string.alert), IconInfo.iconError,
				ServerContext.getContext().getString(R.string.wronginput), false, buttons));
	}
	
	/**
	 * The popup text is the error string, then detailedMessage, a line break and the retry advice.
	 */
	final void showMoneyOutError(String detailedMessage) {
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(ServerContext.getContext().getString(R.string.ok), ButtonInfo.buttonType.RED, new DismissClickListener(this)));
		((PopupActivity)ServerContext.getContext()).addPopup(PopupMessage.show(ServerContext.getContext().getString(R.string.moneyoutput), IconInfo.iconError,
				ServerContext.getContext().getString(R.string.moneyouterror) + detailedMessage + "\n" + ServerContext.getContext().getString(R.string.tryagainorwritetosupport), false, buttons));
	}
	
	private void showMoneyOutSuccess() {
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(ServerContext.getContext().getString(R.string.ok), ButtonInfo.buttonType.BLUE, new HideClickListener(this)));
		((PopupActivity)ServerContext.getContext()).addPopup(PopupMessage.show(ServerContext.getContext().getString(R.string.moneyoutput), IconInfo.iconBalanceUp,
				ServerContext.getContext().getString(R.string.moneyoutsuccessful), false, buttons));
	}
	
	/**
	 * Only steps 0 to 2 change visibility; any other value is stored but leaves the views as they
	 * were.
	 */
	public void setStep(int newStep) {
		sLog.logPair("billingout", "step=" + newStep + " currS=" + paymentSystem + " currO=" + selectedOption);
		step = newStep;

		switch (step) {
			case 0:
				servicesLayout.setVisibility(View.VISIBLE);
				optionsLayout.setVisibility(View.GONE);
				requisitesLayout.setVisibility(View.GONE);
				// Both headers are hidden at step 0, since nothing has been chosen yet.
				payServiceView.setVisibility(View.GONE);
				submitView.setVisibility(View.GONE);
				break;
			case 1:
				servicesLayout.setVisibility(View.GONE);
				optionsLayout.setVisibility(View.VISIBLE);
				requisitesLayout.setVisibility(View.GONE);
				payServiceView.setVisibility(View.VISIBLE);
				submitView.setVisibility(View.GONE);
				break;
			case 2:
				servicesLayout.setVisibility(View.GONE);
				optionsLayout.setVisibility(View.GONE);
				payServiceView.setVisibility(View.VISIBLE);
				submitView.setVisibility(View.VISIBLE);
				// Only option 0 (new request) needs the account and amount form; other options
				// show only the two headers.
				if (selectedOption == 0) {
					requisitesLayout.setVisibility(View.VISIBLE);
				} else {
					requisitesLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void showStep(int step) {
		setStep(step);
	}
	
	@Override
	protected void bindInput(final EditText input, final boolean isComment) {
	}
	
	/**
	 * The parameters mean different things by step: at step 0 option is a PaymentSystems id, at
	 * step 1 an option id from 0 to 2; clicks at step 2 are ignored.
	 */
	@Override
	public void onOptionSelected(String text, String  topText, String costText,
			String imagePath, int option, boolean isTalisman) {
		
		sLog.logPair("billingout", "onlistclick t=" + text +
				" k=" + topText +
				" v=" + costText +
				" c=" + imagePath +
				" id=" + option +
				" s=" + isTalisman +
				" step=" + step + " ns=");

		switch (step) {
			case 0:
				mainLayout.removeView(payServiceView);
				// The replacement header is built from the clicked row's texts and image and
				// inserted back at index 0 so the child order stays fixed.
				payServiceView = createPaymentStep(text, topText, imagePath,
						costText, 0, isTalisman);
				mainLayout.addView(payServiceView, 0);
				// Must be stored before the form is rebuilt at step 1, since getRequisites picks
				// the account hint from it.
				paymentSystem = PaymentSystems.get(option); 
				setStep(1);
				break;
			case 1:
				mainLayout.removeView(submitView);
				submitView = createPaymentStep(text, topText, imagePath,
						costText, 1, isTalisman);
				mainLayout.addView(submitView, 1);
				
				mainLayout.removeView(requisitesLayout);
				// Rebuilt so the account hint matches the service just chosen; the new form goes
				// to the end, its original position.
				requisitesLayout = getRequisites();
				mainLayout.addView(requisitesLayout);

				// Set before setStep(2), which reads it to decide whether to show the form.
				selectedOption = option;
				setStep(2);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Builds the withdrawal form: a header, an account field and an amount field of at most 20
	 * characters each, and a send button that hands both fields to PurchaseClickListener. The
	 * amount field accepts only digits and a dot. The account hint depends on paymentSystem at
	 * build time, so the form must be rebuilt after the service changes.
	 */
	protected LinearLayout getRequisites() {
		LinearLayout reqLayout = new LinearLayout(getContext());
		reqLayout.setOrientation(LinearLayout.VERTICAL);
		reqLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Header 
		ResourceEntry res = resourceMap.get("payment_big_input");
		
		TextView topText = new TextView(getContext());
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topParams.setMargins(0, 0, 0, 0);
		topText.setLayoutParams(topParams);
		topText.setTextColor(0xFFFFFFFF);
		topText.setTypeface(FontLoader.getTypeface((Activity) getContext()));
		float mainTopTextSize = PokerTextSize.spToPx(getContext(), 24);
		topText.setTextSize(mainTopTextSize);
		topText.setText(getContext().getString(R.string.yourdata));
		topText.setGravity(Gravity.CENTER);
		reqLayout.addView(topText);
		

		// account
		final EditText account = new EditText(getContext());
		LinearLayout.LayoutParams accountInputParams = new LinearLayout.LayoutParams(res.bounds.width, res.bounds.height);
		accountInputParams.setMargins(0, 5, 0, 5);
		account.setLayoutParams(accountInputParams);
		float accountTextSize = PokerTextSize.spToPx(getContext(), 24);
		account.setTextSize(accountTextSize);
		account.setTextColor(0xFFFFFFFF);
		account.setPadding(account.getPaddingLeft(), 0, account.getPaddingRight(), 0);
		account.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
		account.setGravity(Gravity.CENTER_VERTICAL);

		ResourceLoader.setBackgroundUncached(account, "/Shop/images/payment_big_input.png", (Activity) getContext());
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(20);
		account.setFilters(FilterArray);
		account.setSingleLine();
		// At construction paymentSystem is still null, so the first form gets the non-MOBILE hint
		// until onOptionSelected rebuilds it.
		if (paymentSystem == PaymentSystems.MOBILE) {
			account.setHint(getContext().getString(R.string.stitlesms));
		} else {
			account.setHint(getContext().getString(R.string.stitlewm));
		}
		// Alpha 0x88 makes the hint roughly half-transparent white.
		account.setHintTextColor(0x88FFFFFF);
		
		reqLayout.addView(account);
		
		// sum
		final EditText amount = new EditText(getContext());
		accountInputParams = new LinearLayout.LayoutParams(res.bounds.width, res.bounds.height);
		accountInputParams.setMargins(0, 5, 0, 5);
		amount.setLayoutParams(accountInputParams);
		accountTextSize = PokerTextSize.spToPx(getContext(), 24);
		amount.setTextSize(accountTextSize);
		amount.setTextColor(0xFFFFFFFF);
		amount.setPadding(amount.getPaddingLeft(), 0, amount.getPaddingRight(), 0);
		amount.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
		amount.setGravity(Gravity.CENTER_VERTICAL);

		ResourceLoader.setBackgroundUncached(amount, "/Shop/images/payment_big_input.png", (Activity) getContext());
		FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(20);
		amount.setFilters(FilterArray);
		amount.setSingleLine();

		amount.setHint(getContext().getString(R.string.sumtoout));
		amount.setHintTextColor(0x88FFFFFF);
		// Keeps the keyboard from switching to full-screen extract mode, for example in landscape.
		amount.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Only digits and a dot can be typed; AmountFormatWatcher is notified of each change to
		// the text.
		amount.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
		amount.addTextChangedListener(new AmountFormatWatcher(this, amount));
		
		reqLayout.addView(amount);

		// "send request" button
		res = resourceMap.get("payment_submit_btn");
		RelativeLayout requestButton = new RelativeLayout(getContext());
		LinearLayout.LayoutParams requestButParams = new LinearLayout.LayoutParams(res.bounds.width,
				res.bounds.height);
		requestButton.setLayoutParams(requestButParams);
		
		StateListDrawable selector = new StateListDrawable();
		Drawable origin = ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Shop/images/payment_submit_btn.png");
		Drawable pushed = ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Shop/images/payment_submit_btn_prs.png");

		// The pressed state is added first because StateListDrawable uses the first state set that
		// matches.
		selector.addState(new int[] { android.R.attr.state_pressed }, pushed);
		selector.addState(new int[] { -android.R.attr.state_pressed }, origin);
		
		ResourceLoader.applyBackground(requestButton, selector);
		
		reqLayout.addView(requestButton);

		ChipTextView chipBuyText = new ChipTextView(requestButton,
				(Activity)getContext(),
				getContext().getString(R.string.sendrequest), 
				new Bounds(0, 0, res.bounds.width, res.bounds.height),
				TextSize.dp24,
				StrokeType.type_8,
				0xFFFFFFFF,
				0xFF000000,
				FontLoader.getTypeface((Activity) getContext()),
				Gravity.CENTER,
				false);
		
		// Both fields are handed to the click listener, which holds them past this method.
		requestButton.setOnClickListener(new PurchaseClickListener(this, account, amount));
		
		return reqLayout;
	}
	
	private void showConfirmOutPopup(String paymentNumber, int sum,
			PaymentSystems billType, int valueRur, String currency) {
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		// OK passes the request details to PaymentClickListener; Cancel uses BackClickListener.
		buttons.add(new ButtonInfo(ServerContext.getContext().getString(R.string.ok), ButtonInfo.buttonType.RED, new PaymentClickListener(this, paymentNumber, sum, billType, valueRur)));
		buttons.add(new ButtonInfo(ServerContext.getContext().getString(R.string.cancel), ButtonInfo.buttonType.RED, new BackClickListener(this)));
		
		// sum and valueRur arrive in hundredths: sum 12550 is passed as 125.5, and valueRur 30000
		// with currency label X becomes "300.0 X".
		String message = String.format(ServerContext.getContext().getString(R.string.money_out),
				billType,
				sum / 100f,
				valueRur / 100f + " " + currency,
				paymentNumber);
		
		sLog.logPair("showConfirmOutMessage", "billType = " + billType + " sum = " + sum/100f + " curr = " + currency +" billNum + "+ paymentNumber);
		((PopupActivity)ServerContext.getContext()).addPopup(PopupMessage.show(ServerContext.getContext().getString(R.string.moneyoutput), IconInfo.iconError, message,false, buttons));
	}
	
	/**
	 * Chooses a title from the first character of paymentNumber, which must be non-empty since
	 * substring(0, 1) throws otherwise. "R" or a billType id of 0 is checked first, so "Z12" with
	 * id 0 still gives the money_out_rur title. "Z" and "U" map to their own titles, and anything
	 * else returns "ERROR".
	 */
	public static String getPaymentTitle(String paymentNumber, PaymentSystems billType) {
		String notificationStart = paymentNumber.substring(0, 1);
		if (notificationStart.equals("R") || billType.getId() == 0) {
			return ServerContext.getContext().getString(R.string.money_out_rur);
		} else if (notificationStart.equals("Z")) {
			return ServerContext.getContext().getString(R.string.money_out_usd);
		} else if (notificationStart.equals("U")) {
			return ServerContext.getContext().getString(R.string.money_out_ua);
		}

		return "ERROR";
	}
	
	/**
	 * Builds the five children in the order that setStep and onOptionSelected depend on; both
	 * header views start as placeholders titled with the service label and are replaced once a
	 * choice is made.
	 */
	protected void buildLayout() {
		resourceMap = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iShop);

		// main layout
		mainLayout = new LinearLayout(getContext());
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mainLayout);
		
		// child1 layout
		payServiceView = createPaymentStep(getContext().getString(R.string.payservice), "", null,
				null, 1, false);
        mainLayout.addView(payServiceView);

		// child2 layout
		submitView = createPaymentStep(getContext().getString(R.string.payservice), "", null,
				null, 1, false);
        mainLayout.addView(submitView);

        // child3 layout (services)
        final ArrayList<PackageInfo2> items = new ArrayList<PackageInfo2>();
        
        // Service row ids are PaymentSystems ids, so onOptionSelected can map them back with
        // PaymentSystems.get.
        items.add(new PackageInfo2(getContext().getString(R.string.mobilephone), null,
        		"/Shop/images/payment_icon_1.png", PaymentSystems.MOBILE.getId()));
        items.add(new PackageInfo2(getContext().getString(R.string.paywm), null,
        		"/Shop/images/payment_icon_2.png", PaymentSystems.WEBMONEY.getId()));
        
        servicesLayout = createOptionsLayout(getContext().getString(R.string.payservice), items, false);
        mainLayout.addView(servicesLayout);
        
        // child4 layout (options)
        final ArrayList<PackageInfo2> optOptions = new ArrayList<PackageInfo2>();
        // Option ids 0 to 2 become selectedOption; only 0 opens the form.
        optOptions.add(new PackageInfo2(getContext().getString(R.string.newrequest), null, null, 0));
		optOptions.add(new PackageInfo2(getContext().getString(R.string.notrespond), null, null, 1));
		optOptions.add(new PackageInfo2(getContext().getString(R.string.myrequests), null, null, 2));

		optionsLayout = createOptionsLayout(getContext().getString(R.string.option), optOptions, false);
        mainLayout.addView(optionsLayout);
        
     // child5 layout (requisites)
        requisitesLayout = getRequisites();
        mainLayout.addView(requisitesLayout);
	}

}
