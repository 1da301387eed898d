/*
 * Builds the shared widgets of a scrollable payment screen and handles SMS payments. Subclasses
 * call createOptionsLayout, createPaymentStep and createInputLayout to assemble option lists, a
 * step row and an input-plus-submit block. Each of these is wired to a listener that reports back
 * to this view through the abstract callbacks. billingOptions and selectedIndex are the shared
 * state: getSMSSumOptions turns each tariff into a list entry whose id is its index, and sendSms
 * reads the tariff at selectedIndex to get the destination number. resourceMap must be filled
 * before any builder runs, because each one reads image sizes from it.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.telephony.SmsManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.popup.PopupMessage;
import com.app.popup.ShopPopup;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.R;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.billing.sms.SmsTariff;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class PaymentShopView extends ScrollView {
	/**
	 * Screen resources keyed by image name; the builders read each entry's bounds to size rows,
	 * boxes and buttons, so a missing key makes that builder fail on a null entry.
	 */
	protected Hashtable<String, ResourceEntry> resourceMap;
	/**
	 * Source of view ids for RelativeLayout sibling rules; it only grows, so ids stay distinct
	 * across every row and step this view builds, including rebuilt ones.
	 */
	protected int nextViewId = 1;

	/**
	 * Tariffs in display order; a tariff's position here is the id its option row carries and the
	 * value later held in selectedIndex.
	 */
	protected ArrayList<SmsTariff> billingOptions; 
	/**
	 * Index into billingOptions of the chosen tariff; sendSms and the SMS submit path read it, so
	 * it must be set before sending.
	 */
	protected int selectedIndex;
	/**
	 * Picks the currency label buildSumText appends when a tariff has no currency text: -1 gives
	 * valusd, 1 gives valua, any other value valru.
	 */
	protected int currency=-1;
	public abstract void clearSelection();
	public abstract void onPurchaseResult(PacketInput result);
	
	public PaymentShopView(Context context) {
		super(context);
	}
	
	/**
	 * Turns every tariff into one list entry: the text from buildSumText, the tariff amount as a
	 * string, the big coin image and the loop index, so the entry's id matches its position in
	 * billingOptions.
	 */
	protected ArrayList<PackageInfo2> getSMSSumOptions(){
		ArrayList<PackageInfo2> list = new ArrayList<PackageInfo2>();

        // An empty billingOptions yields an empty list, and createOptionsLayout then shows only
        // its header.
        for(int i = 0; i < billingOptions.size(); i++){
            list.add(new PackageInfo2(buildSumText(billingOptions.get(i).getAmount(), billingOptions.get(i).getCost(), billingOptions.get(i).getCurrency()),String.valueOf(billingOptions.get(i).getAmount()), "/Shop/images/pokercoin_big.png", i));
        }
		
		return list;
	}
	
	
	/**
	 * Builds the label for one tariff from two amounts in hundredths plus a currency text. With
	 * isAltAvailable the text starts with the addmoney string and the first amount followed by
	 * valusd; then come the formoney string, the second amount and a currency label. Each amount
	 * goes through formatAmount, so 1250 shows as 12,50 and 1200 as 12.
	 */
	protected String buildSumText(int rub, int chips,String info){
		String moneyText="";
		if(AppBuildConfig.isAltAvailable(getContext())){
			String reverse = " "+getContext().getResources().getString(R.string.addmoney);
			String post = " "+formatAmount(rub)+" "+getContext().getString(R.string.valusd);
			moneyText = reverse + post;
		}
		
		moneyText += " "+getContext().getResources().getString(R.string.formoney);
		moneyText += formatAmount(chips);
		// A tariff's own currency text wins, and only an empty one falls back to the currency
		// field; info must not be null, since equalsIgnoreCase is called on it. Example: info
		// empty, currency -1 and second amount 500 give " formoney 5 valusd ", with the resource
		// strings in place of their names.
		if(info.equalsIgnoreCase(""))switch(currency){
			case -1:
				moneyText+= (" "+getContext().getString(R.string.valusd));
				break;
			case 1:
				moneyText+= (" "+getContext().getString(R.string.valua));
				break;
			default:
				moneyText+= (" "+getContext().getString(R.string.valru));
				break;
		}
		else moneyText+= (" "+info);
		moneyText+=" ";
		return moneyText;
	}
	
	// Formats an amount given in cents as whole units with a comma and the fraction.
	private String formatAmount(int val){
		int centpart = 0;
		centpart = val/100;
		// rest is the part below 100, the same as val % 100 for a non-negative val.
		int rest = val-(val/100)*100;
		String result=" "+centpart;
		// The fraction is shown only when nonzero and is padded to two digits: 1205 gives "
		// 12,05", 1250 gives " 12,50", 1200 gives " 12".
		if(rest>0) result+=","+(rest<10?"0":"")+rest;
		return result;
	}

	/**
	 * Builds a vertical block with a centred header showing groupName, then one tappable row per
	 * option. Each row holds a price label, an icon to its right and the option name to the icon's
	 * right, all centred vertically; altFormat hides the price and icon so the row shows only the
	 * name. Every row is sized from the paymant_select_ground entry, which must exist in
	 * resourceMap.
	 */
	protected LinearLayout createOptionsLayout(String groupName, ArrayList<PackageInfo2> options, boolean altFormat) {
		ResourceEntry ground = this.resourceMap.get("paymant_select_ground");

		LinearLayout layout = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 5);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView groupLabel = new TextView(this.getContext());
        LinearLayout.LayoutParams groupLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        groupLabelParams.setMargins(0, 0, 0, 0);
        groupLabel.setLayoutParams(groupLabelParams);
        groupLabel.setTextColor(0xFFFFFFFF);
        groupLabel.setTypeface(FontLoader.getTypeface((Activity) getContext()));
        groupLabel.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        groupLabel.setText(groupName);
        groupLabel.setGravity(Gravity.CENTER);
        layout.addView(groupLabel);

        // Rows are added in list order, so a row's position equals its list index; each row uses
        // two ids from nextViewId.
        for(int i = 0; i < options.size(); i++) {
            String packName = options.get(i).getName();
            String packIcon = options.get(i).getIcon();
            String packPrice = options.get(i).getPrice();
            int id = options.get(i).getId();

            RelativeLayout packLayout = new RelativeLayout(this.getContext());
            LinearLayout.LayoutParams packLayoutParams = new LinearLayout.LayoutParams(ground.bounds.width, ground.bounds.height);
            packLayoutParams.setMargins(0, 5, 0, 0);
        	packLayout.setLayoutParams(packLayoutParams);
            ResourceLoader.setBackgroundUncached(packLayout, "/Shop/images/paymant_select_ground.png", (Activity) getContext());

            layout.addView(packLayout);

            TextView sumLabel = new TextView(this.getContext());
            RelativeLayout.LayoutParams sumLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            sumLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            sumLabelParams.setMargins(5, 0, 0, 0);
            sumLabel.setLayoutParams(sumLabelParams);
            sumLabel.setTextColor(0xFFFFFFFF);
            sumLabel.setTypeface(FontLoader.getTypeface((Activity) getContext()));
            sumLabel.setTextSize(PokerTextSize.spToPx(getContext(), 36));
            // The label needs an id before the icon can be placed RIGHT_OF it; the counter is
            // bumped right after so the icon gets a different id.
            sumLabel.setId(this.nextViewId);
            this.nextViewId++;
            packLayout.addView(sumLabel);

            // A null price leaves the label empty but still in place, so the icon and name keep
            // their positions.
            if (packPrice != null) {
                sumLabel.setText(" " + packPrice);
            }

            ImageView icon = new ImageView(this.getContext());
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.RIGHT_OF, sumLabel.getId());
            iconParams.setMargins(5, 0, 0, 0);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            icon.setLayoutParams(iconParams);
            icon.setId(this.nextViewId);
            this.nextViewId++;
            // With no icon path the ImageView stays empty but keeps its id, so the name label can
            // still anchor to it.
            if (packIcon != null) {
                ResourceLoader.setBackgroundUncached(icon, packIcon, (Activity) getContext());
            }
            packLayout.addView(icon);

            TextView packLabel = new TextView(this.getContext());
            RelativeLayout.LayoutParams packLabelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            packLabelParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            packLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            packLabelParams.setMargins(5, 0, 0, 0);
            packLabel.setLayoutParams(packLabelParams);
            packLabel.setTextColor(0xFFFFFFFF);
            packLabel.setTypeface(FontLoader.getTypeface((Activity) getContext()));
            packLabel.setTextSize(PokerTextSize.spToPx(getContext(), 18));
            packLabel.setText("   " + packName);
            packLayout.addView(packLabel);

            if(altFormat) {
                // GONE rather than INVISIBLE, so the hidden views take no space in the row.
                sumLabel.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            }

            // The listener gets every value shown in this row plus the option's id, so a tap can
            // report the choice without reading the views back.
            packLayout.setOnClickListener(new OptionClickListener(this, groupName, packName, packIcon, packPrice, id, altFormat));
        }
        
        
        return layout;
	}

	/**
	 * Builds one step row: the name on the left and, aligned right, a box holding the amount, an
	 * icon and optionText. The row's size and the gap below it come from payment_step_ground, and
	 * the box size from payment_dropdown_input. Tapping the box goes to a PaymentStepClickListener
	 * created with id.
	 */
	protected RelativeLayout createPaymentStep(String name, String optionText,
			String amount, String iconPath, int id, boolean altFormat) {
		ResourceEntry ground = this.resourceMap.get("payment_step_ground");
		int sumGroupHeight = ground.bounds.height;
		
		RelativeLayout layout = new RelativeLayout(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ground.bounds.width, ground.bounds.height);
        // The bottom margin reuses the ground entry's y value as the gap below the row.
        params.setMargins(0, 0, 0, ground.bounds.y);
        layout.setLayoutParams(params);

        ResourceLoader.setBackgroundUncached(layout, "/Shop/images/payment_step_ground.png", (Activity) getContext());

        ResourceEntry sumNumGround = this.resourceMap.get("payment_dropdown_input");
        // Centres the box vertically with equal margins; for example, a row 80 high and a box 60
        // high give 10 on each side. A box taller than the row gives a negative margin.
        int sumNumMargin = ((sumGroupHeight - sumNumGround.bounds.height) / 2);

        RelativeLayout sumNumLayout = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams sumNumLayoutParams = new RelativeLayout.LayoutParams(sumNumGround.bounds.width, sumNumGround.bounds.height);
        sumNumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sumNumLayoutParams.setMargins(sumNumMargin, sumNumMargin, sumNumMargin, sumNumMargin);
        sumNumLayout.setLayoutParams(sumNumLayoutParams);
        
        ResourceLoader.setBackgroundUncached(sumNumLayout, "/Shop/images/payment_dropdown_input.png", (Activity) getContext());

        // The box needs an id so the name label can be placed LEFT_OF it.
        sumNumLayout.setId(this.nextViewId);
        this.nextViewId++;
        layout.addView(sumNumLayout);

        TextView sumLabel = new TextView(this.getContext());
        RelativeLayout.LayoutParams sumLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sumLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sumLabelParams.setMargins(5, 0, 0, 0);
        sumLabel.setLayoutParams(sumLabelParams);
        sumLabel.setTextColor(0xFFFFFFFF);
        sumLabel.setTypeface(FontLoader.getTypeface((Activity) getContext()));
        sumLabel.setTextSize(PokerTextSize.spToPx(getContext(), 36));
        sumLabel.setId(this.nextViewId);
        this.nextViewId++;
        sumNumLayout.addView(sumLabel);

        if (amount != null) {
            sumLabel.setText(" " + amount);
        }

        ImageView sumIcon = new ImageView(this.getContext());
        RelativeLayout.LayoutParams sumIconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sumIconParams.addRule(RelativeLayout.RIGHT_OF, sumLabel.getId());
        sumIconParams.setMargins(5, 0, 0, 0);
        sumIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sumIcon.setLayoutParams(sumIconParams);
        sumIcon.setId(this.nextViewId);
        this.nextViewId++;
        if (iconPath != null) {
            ResourceLoader.setBackgroundUncached(sumIcon, iconPath, (Activity) getContext());
        } else {
        	// Without an icon path the icon gets a translucent white fill instead of an image.
        	sumIcon.setBackgroundColor(0x88FFFFFF);
        }

        sumNumLayout.addView(sumIcon);

        TextView addLabel = new TextView(this.getContext());
        RelativeLayout.LayoutParams addLabelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addLabelParams.addRule(RelativeLayout.RIGHT_OF, sumIcon.getId());
        addLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text label's left gap reuses the box margin, so its spacing matches the box edges.
        addLabelParams.setMargins(sumNumMargin, 0, 0, 0);
        addLabel.setLayoutParams(addLabelParams);
        addLabel.setTextColor(0xFFFFFFFF);
        addLabel.setTypeface(FontLoader.getTypeface((Activity) getContext()));
        addLabel.setTextSize(PokerTextSize.spToPx(getContext(), 18));
        addLabel.setText(optionText);
        sumNumLayout.addView(addLabel);

        int sumLabelSpTextSize = 24;
        ResourceEntry sumLabelGround = this.resourceMap.get("payment_step_ground");
        int sumLabelHeight = sumLabelGround.bounds.height;

        // The name label's left margin is half the room the text height leaves in the row; for
        // example, a row 80 high and 24sp converting to 40 px give 20.
        int sumLabelMargin = ((int) (sumLabelHeight - PokerTextSize.spToPx(getContext(), sumLabelSpTextSize))) / 2;

        TextView sumDesc = new TextView(this.getContext());
        RelativeLayout.LayoutParams sumDescParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchoring LEFT_OF the box keeps a long name from running under it.
        sumDescParams.addRule(RelativeLayout.LEFT_OF, sumNumLayout.getId());
        sumDescParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sumDescParams.setMargins(sumLabelMargin, 0, 0, 0);
        sumDesc.setLayoutParams(sumDescParams);
        sumDesc.setTextColor(0xFFFFFFFF);
        sumDesc.setTypeface(FontLoader.getTypeface((Activity) getContext()));
        sumDesc.setTextSize(PokerTextSize.spToPx(getContext(), sumLabelSpTextSize));
        sumDesc.setText(name);
        layout.addView(sumDesc);
        
        // As in the option rows, altFormat hides the amount and icon and leaves only optionText in
        // the box.
        if(altFormat){
        	sumLabel.setVisibility(View.GONE);
        	sumIcon.setVisibility(View.GONE);
        }

        sumNumLayout.setOnClickListener(new PaymentStepClickListener(this, id));

        return layout;
	}

	/**
	 * Builds a block of a header, a single-line EditText and a submit button. Without altFormat
	 * the field takes up to 20 characters of any text; with it the field is numeric, shows the
	 * sumtoout hint and gets an AmountWatcher. The field is prefilled from UserSettings for
	 * WEBMONEY, QIWI and MOBILE, and is hidden with its header for SMS and GPLAY, leaving only the
	 * button; a null paySystem leaves it empty and visible.
	 */
	protected LinearLayout createInputLayout(String groupName,
			String buttonText, PaymentSystems paySystem, boolean altFormat) {
		ResourceEntry input = this.resourceMap.get("payment_big_input");

		LinearLayout layout = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView groupLabel = new TextView(this.getContext());
        LinearLayout.LayoutParams groupLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        groupLabelParams.setMargins(0, 0, 0, 0);
        groupLabel.setLayoutParams(groupLabelParams);
        groupLabel.setTextColor(0xFFFFFFFF);
        groupLabel.setTypeface(FontLoader.getTypeface((Activity) getContext()));
        groupLabel.setTextSize(PokerTextSize.spToPx(getContext(), 24));
        groupLabel.setText(groupName);
        groupLabel.setGravity(Gravity.CENTER);
        layout.addView(groupLabel);

        EditText info = new EditText(this.getContext());
        
        if(!altFormat){
			LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(input.bounds.width, input.bounds.height);
			infoParams.setMargins(0, 5, 0, 5);
			info.setLayoutParams(infoParams);
			info.setTextSize(PokerTextSize.spToPx(getContext(), 24));
			info.setTextColor(0xFFFFFFFF);
			info.setPadding(
					info.getPaddingLeft(),
	                0,
	                info.getPaddingRight(),
	                0);
			info.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
			info.setGravity(Gravity.CENTER_VERTICAL);
			
			ResourceLoader.setBackgroundUncached(info, "/Shop/images/payment_big_input.png", (Activity) getContext());
			
			info.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(20) });
        }
        else{
			LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(input.bounds.width, input.bounds.height);
			infoParams.setMargins(0, 5, 0, 5);
			info.setLayoutParams(infoParams);
			info.setWidth(100);
			info.setTextSize(PokerTextSize.spToPx(getContext(), 24));
			info.setTextColor(0xFFFFFFFF);
			info.setPadding(
					info.getPaddingLeft(),
	                0,
	                info.getPaddingRight(),
	                0);
			info.setTypeface(FontLoader.getTypeface((Activity) getContext()), Typeface.BOLD);
			info.setGravity(Gravity.CENTER_VERTICAL);

			info.setHint(getContext().getString(R.string.sumtoout));
			
			ResourceLoader.setBackgroundUncached(info, "/Shop/images/payment_big_input.png", (Activity) getContext());
			info.addTextChangedListener(new AmountWatcher(this, info));

			info.setInputType(InputType.TYPE_CLASS_NUMBER);
					
        }

        info.setSingleLine();
        layout.addView(info);
        
        if(paySystem!=null){
	        switch(paySystem) {
	        case WEBMONEY:
	            info.setText(new UserSettings(getContext()).getWmid());
	            break;
	        case QIWI:
	        	info.setText(new UserSettings(getContext()).getQiwiId());
	            break;
	        case MOBILE:
	        	info.setText(new UserSettings(getContext()).getPhoneNum());
	            break;
			default:
				break;
	        }
	        
	        if(paySystem==PaymentSystems.SMS||paySystem==PaymentSystems.GPLAY){
		        groupLabel.setVisibility(View.GONE);
		        info.setVisibility(View.GONE);
	        }
        }
        
        ResourceEntry button = this.resourceMap.get("payment_submit_btn");

        RelativeLayout bLayout = new RelativeLayout(this.getContext());
        LinearLayout.LayoutParams bLayoutParams = new LinearLayout.LayoutParams(button.bounds.width, button.bounds.height);
        bLayout.setLayoutParams(bLayoutParams);
        // The first matching state wins, so the pressed entry has to come before the not-pressed
        // one.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[] {android.R.attr.state_pressed},
        		ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Shop/images/payment_submit_btn.png"));
        sld.addState(new int[] {-android.R.attr.state_pressed}, 
        		ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Shop/images/payment_submit_btn_prs.png"));
        ResourceLoader.applyBackground(bLayout, sld);
        layout.addView(bLayout);

        // Kept only for its construction, which receives bLayout, buttonText and the full button
        // bounds.
        @SuppressWarnings("unused")
		ChipTextView balText = new ChipTextView(
				bLayout, (Activity) getContext(),
				buttonText, new Bounds(0, 0, button.bounds.width, button.bounds.height),
				PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, 0xFFFFFFFF, 0xFF000000,
                FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);

        // The listener receives the field itself rather than its current text, together with
        // altFormat.
        bLayout.setOnClickListener(new PaymentSubmitListener(this, info, altFormat));
        return layout;
	}

	protected abstract void showStep(int stepNumber);
	
	protected abstract void bindInput(EditText info, boolean altFormat);
	
	/**
	 * Called with the data of a tapped option row; the SMS subclass stores the id, the option's
	 * index, in selectedIndex.
	 */
	public abstract void onOptionSelected(String groupName, String name, String sum, String currency, int id, boolean altFormat);
	
	/**
	 * Sends message by SMS to the number of the tariff at selectedIndex, then shows the waiting
	 * state and logs the number and text. The app needs the SEND_SMS permission for SmsManager to
	 * send.
	 */
	protected void sendSms(String message){

		String num = billingOptions.get(selectedIndex).getNumber();

		SmsSentReceiver receiver = new SmsSentReceiver(this, num,message);
		// The receiver is registered before sending so the sent-status broadcast from smsSentPI is
		// not missed; each call registers a new receiver.
		getContext().registerReceiver(receiver, new IntentFilter("SMS_SENT_ACTION"));
		Intent smsSentIntent = new Intent("SMS_SENT_ACTION");
		// Its broadcast carries the same SMS_SENT_ACTION the receiver above filters on.
		PendingIntent smsSentPI = PendingIntent.getBroadcast(getContext(), 0, smsSentIntent, 0);
		

		SmsManager smMe = SmsManager.getDefault();
		// Only the sent intent is passed: the null service centre selects the default one, and the
		// null delivery intent asks for no delivery report.
		smMe.sendTextMessage(num, null, message, smsSentPI, null);
		// Waiting is shown only after the send call; SmsSubmitListener clears it just before
		// calling here.
		ShopPopup.setWaiting(true, (PopupActivity) ServerContext.getContext());
		
		sLog.logPair("smsbilling", "send sms n="+num+" m="+message);
	}

	/**
	 * Shows a success popup on the popup activity from ServerContext, with one OK button handled
	 * by a PaymentDialogCloseListener for this view. ServerContext's context must be a
	 * PopupActivity, or the cast fails.
	 */
	protected void showSmsSentPopup() {
		PopupActivity context = (PopupActivity) ServerContext.getContext();

        ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		ButtonInfo buttonInfo = new ButtonInfo(context.getString(R.string.ok), ButtonInfo.buttonType.BLUE, new PaymentDialogCloseListener(this));
		buttons.add(buttonInfo);
		
		context.addPopup(PopupMessage.show("",IconInfo.iconBuy,  context.getString(R.string.smssendsucess), false, buttons));
		
	}
	
	/**
	 * Opens the messaging app with the number and text filled in, leaving the user to send,
	 * instead of sending through SmsManager.
	 */
	protected void openSmsComposer(String num,String message){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.putExtra("address",num);
		i.putExtra("sms_body", message);
		i.setType("vnd.android-dir/mms-sms");
		getContext().startActivity(i);
	}

	/**
	 * Same popup layout as the success case but with the error text, and its OK button uses
	 * DialogDismissListener instead of PaymentDialogCloseListener.
	 */
	protected void showSmsErrorPopup() {
		PopupActivity context = (PopupActivity) ServerContext.getContext();
		
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		ButtonInfo buttonInfo = new ButtonInfo(context.getString(R.string.ok), ButtonInfo.buttonType.BLUE, new DialogDismissListener(this));
		buttons.add(buttonInfo);

		PopupMessage message = PopupMessage.show("", IconInfo.iconBuy, context.getString(R.string.smssenderror), false, buttons);
		context.addPopup(message);
	}
}
