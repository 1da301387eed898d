/*
 * Shows SMS tariffs in two stages inside one vertical container. initViews adds rows for
 * billingOptions, a blank step row and an SMS submit button, then shows only the rows.
 * onOptionSelected rebuilds the step row for the tapped tariff, hides the rows, shows the step and
 * button, and records the tariff index in selectedIndex. SmsSubmitListener reads that index when
 * the button is tapped, and showStep goes back to the tariff list whatever step number it gets.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.R;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.billing.sms.SmsTariff;

import java.util.ArrayList;

public class SmsShopView extends PaymentShopView {
	private RelativeLayout submitLayout;
	private RelativeLayout sumStep;
	private LinearLayout optionsLayout;
	private LinearLayout optionsContainer;
	
	/**
	 * billingOptions must be set before initViews, which builds a row for each tariff in it.
	 */
	public SmsShopView(Context context, ArrayList<SmsTariff> info) {
		super(context);
		this.billingOptions = info;
		this.initViews();
	}

	@Override
	public void clearSelection() {
		//Nothing to do

	}

	@Override
	public void onPurchaseResult(PacketInput result) {
		// Nothing to do
	}

	@Override
	protected void showStep(int stepNumber) {
		this.optionsLayout.setVisibility(View.VISIBLE);
		this.sumStep.setVisibility(View.GONE);
		this.submitLayout.setVisibility(View.GONE);
	}

	@Override
	protected void bindInput(EditText info, boolean altFormat) {
		//Nothing to do
	}

	@Override
	public void onOptionSelected(String groupName, String name, String sum,
			String currency, int id, boolean altformat) {
		// The old step is removed and the new one inserted at index 1, keeping the container order
		// of list, step, then button.
		this.optionsContainer.removeView(this.sumStep);
		// The currency argument fills the step's amount slot and name fills its option text; the
		// step id is always 0.
		this.sumStep = this.createPaymentStep(this.getContext().getString(R.string.paysum), name, currency, "/Shop/images/pokercoin_big.png", 0, altformat);
		
		this.optionsContainer.addView(this.sumStep, 1);
		
		this.sumStep.setVisibility(View.VISIBLE);
		this.optionsLayout.setVisibility(View.GONE);
		this.submitLayout.setVisibility(View.VISIBLE);
		// id is the row index from getSMSSumOptions, so it points straight into billingOptions.
		this.selectedIndex = id;
		
	}
	
	protected void initViews(){
        // Resources load first because every builder below reads sizes from resourceMap.
        this.resourceMap = ResourceLoader.getScreenResources((Activity) this.getContext(), ActivityID.iShop);
        optionsContainer = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        optionsContainer.setLayoutParams(containerParams);
        optionsContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(optionsContainer);
        
        boolean altformat = AppBuildConfig.isAltAvailable(getContext()); 
        
        this.optionsLayout = this.createOptionsLayout(this.getContext().getString(R.string.paysum), this.getSMSSumOptions(), altformat);
        // A placeholder step with empty text and no amount holds index 1 until onOptionSelected
        // replaces it.
        this.sumStep = this.createPaymentStep(this.getContext().getString(R.string.paysum), "", null, "/Shop/images/pokercoin_big.png",0, altformat);
        

        optionsContainer.addView(this.optionsLayout);
        optionsContainer.addView(this.sumStep);

        ResourceEntry submit = this.resourceMap.get("payment_submit_btn");

        this.submitLayout = new RelativeLayout(this.getContext());
        LinearLayout.LayoutParams submitLayoutParams = new LinearLayout.LayoutParams(submit.bounds.width, submit.bounds.height);
        this.submitLayout.setLayoutParams(submitLayoutParams);
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[] {android.R.attr.state_pressed},
        		ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Shop/images/payment_submit_btn.png"));
        sld.addState(new int[] {-android.R.attr.state_pressed}, 
        		ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Shop/images/payment_submit_btn_prs.png"));
        ResourceLoader.applyBackground(submitLayout, sld);

        optionsContainer.addView(this.submitLayout);

        @SuppressWarnings("unused")
		ChipTextView chipText2 = new ChipTextView(
        		submitLayout, (Activity) this.getContext(),
                getContext().getString(R.string.sbutsms), new Bounds(0, 0, submit.bounds.width, submit.bounds.height),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, 0xFFFFFFFF, 0xFF000000,
                FontLoader.getTypeface((Activity) this.getContext()), Gravity.CENTER, false);
		
        // Only the tariff list starts visible; the step and button appear after a choice.
        this.optionsLayout.setVisibility(View.VISIBLE);
        this.sumStep.setVisibility(View.GONE);
        this.submitLayout.setVisibility(View.GONE);
        

        this.submitLayout.setOnClickListener(new SmsSubmitListener(this));
	}
	
	
}
