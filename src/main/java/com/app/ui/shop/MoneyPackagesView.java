/*
 * Two-step view for buying money packages. It first shows a list of packages; picking one hides
 * the list and shows a summary step for that choice plus a pay button. All three parts live in one
 * LinearLayout in add order: list, summary, button. selectedIndex records the choice for
 * PayButtonClickListener. showStep returns to the list. The purchase-result and selection-clearing
 * hooks do nothing here.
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
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.sTextOutline.StrokeType;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.billing.money.MoneyPackage;

public class MoneyPackagesView extends PaymentShopView {
    /**
     * Package list: either the caller's list itself (not a copy) or three built-in entries when
     * the caller passes null.
     */
    ArrayList<MoneyPackage> moneyPackages;
    private LinearLayout packagesLayout;
    private RelativeLayout payButton;
    private RelativeLayout summaryLayout;
    private LinearLayout contentLayout;

    @Override
    public void onPurchaseResult(PacketInput packet) {
    }

    @Override
    public void clearSelection() {
    }

    @Override
    protected void showStep(int index) {
        // The index is ignored, so every call returns to the package list.
        this.packagesLayout.setVisibility(View.VISIBLE);
        this.summaryLayout.setVisibility(View.GONE);
        this.payButton.setVisibility(View.GONE);
    }

    @Override
    protected void bindInput(EditText input, boolean large) {
    }

    @Override
    public void onOptionSelected(String itemName, String itemId, String price, String description, int index, boolean wide) {
        // The old summary is dropped and a new one is inserted at index 1, keeping it between the
        // package list at 0 and the pay button.
        this.contentLayout.removeView(this.summaryLayout);
        // itemId fills the slot that initViews leaves as "", and description replaces its null.
        // itemName and price are not used.
        this.summaryLayout = createPaymentStep(getContext().getString(R.string.paysum), itemId, description, "/Shop/images/pokercoin_big.png", 0, wide);
        this.contentLayout.addView(this.summaryLayout, 1);
        this.summaryLayout.setVisibility(View.VISIBLE);
        this.packagesLayout.setVisibility(View.GONE);
        this.payButton.setVisibility(View.VISIBLE);
        // Must run before the pay button is clicked; PayButtonClickListener reads this index from
        // moneyPackages.
        this.selectedIndex = index;
    }

    private ArrayList<PackageInfo2> buildPackageItems() {
        ArrayList<PackageInfo2> items = new ArrayList<>();
        for (int i = 0; i < this.moneyPackages.size(); i++) {
            // Each entry's sum text passes the amount twice with "$", the raw amount as a string,
            // the shared coin image path and its list position i.
            items.add(new PackageInfo2(buildSumText(this.moneyPackages.get(i).getAmount(), this.moneyPackages.get(i).getAmount(), "$"), "" + this.moneyPackages.get(i).getAmount(), "/Shop/images/pokercoin_big.png", i));
        }
        return items;
    }

    public MoneyPackagesView(Context context, ArrayList<MoneyPackage> mPacks) {
        super(context);
        this.moneyPackages = new ArrayList<>();
        // With null, the view shows three packages with amounts 100, 200 and 300.
        if (mPacks == null) {
            this.moneyPackages.add(new MoneyPackage("ololo1", 100));
            this.moneyPackages.add(new MoneyPackage("ololo2", 200));
            this.moneyPackages.add(new MoneyPackage("ololo3", 300));
        } else {
            this.moneyPackages = mPacks;
        }
        initViews();
    }

    /**
     * Builds everything once and ends in the same state showStep produces: list visible, summary
     * and pay button gone.
     */
    protected void initViews() {
        this.resourceMap = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iShop);
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.contentLayout.setOrientation(1);
        addView(this.contentLayout);
        // The same wide flag sizes both the list and the summary step.
        boolean wide = AppBuildConfig.isAltAvailable(getContext());
        this.packagesLayout = createOptionsLayout(getContext().getString(R.string.paysum), buildPackageItems(), wide);
        // This first summary has an empty id and a null description; it stays hidden until
        // onOptionSelected replaces it.
        this.summaryLayout = createPaymentStep(getContext().getString(R.string.paysum), "", null, "/Shop/images/pokercoin_big.png", 0, wide);
        this.contentLayout.addView(this.packagesLayout);
        this.contentLayout.addView(this.summaryLayout);
        ResourceEntry paySubmit = this.resourceMap.get("payment_submit_btn");
        this.payButton = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paySubmit.bounds.width, paySubmit.bounds.height);
        this.payButton.setLayoutParams(params);
        // Two-entry state list on one attribute and its negation, so one of the two images always
        // applies.
        StateListDrawable ld = new StateListDrawable();
        ld.addState(new int[]{16842919}, ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Shop/images/payment_submit_btn.png"));
        ld.addState(new int[]{-16842919}, ResourceLoader.loadPopupDrawable((Activity) getContext(), "/Shop/images/payment_submit_btn_prs.png"));
        ResourceLoader.applyBackground(this.payButton, ld);
        this.contentLayout.addView(this.payButton);
        new ChipTextView(this.payButton, (Activity) getContext(), getContext().getString(R.string.gbuy), new Bounds(0, 0, paySubmit.bounds.width, paySubmit.bounds.height), TextSize.dp24, StrokeType.type_8, -1, -16777216, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        this.packagesLayout.setVisibility(View.VISIBLE);
        this.summaryLayout.setVisibility(View.GONE);
        this.payButton.setVisibility(View.GONE);
        // The listener holds this view so it can read moneyPackages and selectedIndex at click
        // time.
        this.payButton.setOnClickListener(new PayButtonClickListener(this));
    }
}
