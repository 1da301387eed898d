/*
 * Runs a four-step payment wizard: choose a country, choose a payment service, choose an amount,
 * then confirm or enter account details. The container children stay in a fixed order (countryRow
 * 0, countryLayout 1, serviceRow 2, serviceLayout 3, sumRow 4, sumLayout 5, confirmLayout 6), and
 * rebuilt views are re-inserted at these indices. setStep shows the summary rows of finished steps
 * and the option list of the current step, and onOptionSelected replaces a summary row and
 * advances the step. Picking a country sends a billing-options request. Its reply in
 * onPurchaseResult rebuilds the service list, stores the rate, amounts and packages, and advances
 * to step 1. bindInput finishes by sending a DoOptionPacket, sending an SMS or starting an in-app
 * purchase, depending on paymentSystem.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.loader.StartupLoader;
import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.popup.ShopPopup;
import com.app.resources.ActivityID;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.billing.money.MoneyPackage;
import simple_client.paket.model.billing.money.DoOptionPacket;
import simple_client.paket.model.billing.money.OptionsResponse;
import simple_client.paket.model.billing.money.OptionsV2Packet;

public class PaymentShopView2 extends PaymentShopView
{

    private LinearLayout container;
    private RelativeLayout countryRow;
    private RelativeLayout serviceRow;
    private RelativeLayout sumRow;
    private LinearLayout countryLayout;
    private LinearLayout serviceLayout;
    private LinearLayout sumLayout;
    private LinearLayout confirmLayout;

    /**
     * Packages from the last billing-options reply. With GPLAY, selectedIndex picks from this
     * list.
     */
    private ArrayList<MoneyPackage> billingPackets;
    /**
     * Option ids from the last billing-options reply. They are shown as sum options and sent as
     * the amount in DoOptionPacket.
     */
    private ArrayList<Integer> sumAmounts;

    //Controller values
    private PaymentSystems paymentSystem;
    /**
     * Current wizard step. setStep handles 0 to 3.
     */
    private int step = 0;
    /**
     * Server-supplied divisor that turns an amount into the coin figure on the sum options. It
     * stays 1 until a reply arrives.
     */
    private double coinRate = 1;

    //Controller lists
    private ArrayList<PackageInfo2> countryOptions;
    /**
     * Starts with all five services. It is replaced by the server-filtered list in
     * onPurchaseResult.
     */
    private ArrayList<PackageInfo2> paymentOptions;
    private ArrayList<PackageInfo2> sumOptions;

    public PaymentShopView2(Context context)
    {
        super(context);
        billingPackets = new ArrayList<MoneyPackage>();
        sumAmounts = new ArrayList<Integer>();
        UserSettings settings = new UserSettings(getContext());

        // The saved country id lets clearSelection skip the country list when a country was chosen
        // before.
        currency = settings.getBillingCountryId();

        buildUI();
    }

    protected void buildUI()
    {
        this.resourceMap = ResourceLoader.getScreenResources((Activity)getContext(), ActivityID.iShop);

        container = new LinearLayout(this.getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        container.setOrientation(LinearLayout.VERTICAL);
        this.addView(container);

        countryOptions = new ArrayList<PackageInfo2>();
        // The last argument is the id passed on as currId: 2, 1, 3, 4, and -1 for all countries.
        // clearSelection matches the saved currency against these ids.
        countryOptions.add(new PackageInfo2(getContext().getString(R.string.countryrus), null, "/Shop/images/payment_flag_icon_1.png", 2));
        countryOptions.add(new PackageInfo2(getContext().getString(R.string.countryukr), null, "/Shop/images/payment__flag_icon_2.png", 1));
        countryOptions.add(new PackageInfo2(getContext().getString(R.string.countrykz), null, "/Shop/images/payment__flag_icon_3.png", 3));
        countryOptions.add(new PackageInfo2(getContext().getString(R.string.countrybr), null, "/Shop/images/payment__flag_icon_4.png", 4));
        countryOptions.add(new PackageInfo2(getContext().getString(R.string.countryall), null, "/Shop/images/payment__flag_icon_5.png", -1));

        paymentOptions = new ArrayList<PackageInfo2>();
        paymentOptions.add(new PackageInfo2(getContext().getString(R.string.paymobile), null, "/Shop/images/payment_icon_1.png", PaymentSystems.MOBILE.getId()));
        paymentOptions.add(new PackageInfo2(getContext().getString(R.string.paywm), null, "/Shop/images/payment_icon_2.png", PaymentSystems.WEBMONEY.getId()));
        paymentOptions.add(new PackageInfo2(getContext().getString(R.string.payqiwi), null, "/Shop/images/payment_icon_2-03.png", PaymentSystems.QIWI.getId()));
        paymentOptions.add(new PackageInfo2(getContext().getString(R.string.paysms), null, "/Shop/images/payment_icon_4.png", PaymentSystems.SMS.getId()));
        paymentOptions.add(new PackageInfo2(getContext().getString(R.string.paygplay), null, "/Shop/images/payment_icon_5.png", PaymentSystems.GPLAY.getId()));

        // sumAmounts is still empty here, so this first sum list is empty until setStep(2)
        // rebuilds it after a reply.
        sumOptions = this.getDefSumOptions();

        // The numeric argument 0, 1 or 2 tells createPaymentStep which step the row belongs to.
        // The flag icon path is passed in the same position that onOptionSelected later fills from
        // its price parameter.
        countryRow = createPaymentStep(getContext().getString(R.string.country), "", null, "/Shop/images/payment__flag_icon_5.png", 0, false);
        countryLayout = createOptionsLayout(getContext().getString(R.string.country), countryOptions, false);

        serviceRow = createPaymentStep(getContext().getString(R.string.payservice), "", null, null, 1, false);
        serviceLayout = createOptionsLayout(getContext().getString(R.string.payservice), paymentOptions, false);

        boolean showAltSum = AppBuildConfig.isAltAvailable(getContext());

        sumRow = createPaymentStep(getContext().getString(R.string.paysum), "", null, null, 2, showAltSum);
        sumLayout = createOptionsLayout(getContext().getString(R.string.paysum), sumOptions, showAltSum);

        // paymentSystem is still null here. The real confirm layout is built in step 3.
        confirmLayout = createInputLayout("", "", paymentSystem, false);

        // The order of these adds sets the child indices that the later addView(view, index) calls
        // rely on.
        container.addView(countryRow);
        container.addView(countryLayout);
        container.addView(serviceRow);
        container.addView(serviceLayout);
        container.addView(sumRow);
        container.addView(sumLayout);
        container.addView(confirmLayout);

        //set step to initiate first layout
        setStep(0);
    }

    /**
     * Controller function. Function to change steps.
     */
    public void setStep(int newStep)
    {
        // Each case shows the summary rows of the steps already done and the option layout of the
        // current step, and hides the rest.
        step = newStep;
        switch(step)
        {
            case 0:
                countryLayout.setVisibility(View.VISIBLE);
                serviceLayout.setVisibility(View.GONE);
                countryRow.setVisibility(View.GONE);
                serviceRow.setVisibility(View.GONE);
                sumRow.setVisibility(View.GONE);
                sumLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                break;
            case 1:
                countryLayout.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.VISIBLE);
                countryRow.setVisibility(View.VISIBLE);
                serviceRow.setVisibility(View.GONE);
                sumRow.setVisibility(View.GONE);
                sumLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                break;
            // The sum layout is rebuilt on every entry to step 2 because its contents depend on
            // the chosen service and on sumAmounts, which may have changed since buildUI.
            case 2:
                countryLayout.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                countryRow.setVisibility(View.VISIBLE);
                serviceRow.setVisibility(View.VISIBLE);
                sumRow.setVisibility(View.GONE);

                //Check if alt version
                if(!AppBuildConfig.isAltVersion())
                {
                    // In the regular build, SMS gets its own amount list and every other service
                    // gets the list built from the server's option ids.
                    if(paymentSystem != PaymentSystems.SMS)
                    {
                        sumOptions = getDefSumOptions();
                    }
                    else
                    {
                        sumOptions = getSMSSumOptions();
                    }

                    container.removeView(sumLayout);
                    boolean showAlt = AppBuildConfig.isAltAvailable(getContext());
                    sumLayout = createOptionsLayout(getContext().getString(R.string.paysum), sumOptions, showAlt);
                    // It is reinserted at index 5 so it sits between sumRow and confirmLayout.
                    container.addView(sumLayout, 5);
                    sumLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    //2nd check if payment is SMS then create sum options instead of input
                    if(paymentSystem != PaymentSystems.SMS)
                    {
                        // In the alt build, non-SMS services get a free amount input instead of a
                        // list. It is appended at the end of the container, and bindInput receives
                        // it with sumOption set to true.
                        container.removeView(sumLayout);
                        sumLayout = createInputLayout(getContext().getString(R.string.paysum), "ok", paymentSystem, true);
                        container.addView(sumLayout);
                        container.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        sumOptions = getSMSSumOptions();
                        container.removeView(sumLayout);
                        boolean showAlt = AppBuildConfig.isAltAvailable(getContext());
                        sumLayout = createOptionsLayout(getContext().getString(R.string.paysum), sumOptions, showAlt);
                        container.addView(sumLayout, 5);
                        sumLayout.setVisibility(View.VISIBLE);
                    }
                }

                confirmLayout.setVisibility(View.GONE);
                break;
            case 3:
                countryLayout.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                sumLayout.setVisibility(View.GONE);
                countryRow.setVisibility(View.VISIBLE);
                serviceRow.setVisibility(View.VISIBLE);
                sumRow.setVisibility(View.VISIBLE);
                // Step 3 chooses the confirm title and button text by service. MOBILE and GPLAY
                // reuse the SMS title string, and MOBILE reuses the QIWI button text.
                String text = "";
                String tbtn = "";
                switch (paymentSystem)
                {
                    case WEBMONEY:
                        text = getContext().getString(R.string.stitlewm);
                        tbtn = getContext().getString(R.string.sbutwm);
                        break;
                    case SMS:
                        text = getContext().getString(R.string.stitlesms);
                        tbtn = getContext().getString(R.string.sbutsms);
                        break;
                    case QIWI:
                        text = getContext().getString(R.string.stitleqiwi);
                        tbtn = getContext().getString(R.string.sbutqiwi);
                        break;
                    case MOBILE:
                        text = getContext().getString(R.string.stitlesms);
                        tbtn = getContext().getString(R.string.sbutqiwi);
                        break;
                    case GPLAY:
                        text = getContext().getString(R.string.stitlesms);
                        tbtn = getContext().getString(R.string.buychips);
                        break;
                }

                // The confirm layout is rebuilt and appended last, so it carries the
                // service-specific texts.
                container.removeView(confirmLayout);
                confirmLayout = createInputLayout(text, tbtn, paymentSystem, false);
                container.addView(confirmLayout);
                confirmLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Controller function. Return pay page to default state.
     */
    @Override
    public void clearSelection()
    {
        // Resetting step first makes the onOptionSelected call below take its country branch. If
        // no country id matches the saved currency, this call changes no visibility.
        step = 0;

        if(this.currency == 0)
        {
            setStep(0);
        }
        else
        {
            for(int i = 0; i < countryOptions.size(); i++)
            {
                if(countryOptions.get(i).getId() == this.currency)
                {
                    // The icon path goes in the price parameter, which onOptionSelected passes to
                    // createPaymentStep where buildUI put the flag icon. The effect is the same as
                    // a tap: the choice is saved and options are requested for that country.
                    this.onOptionSelected(getResources().getString(R.string.country), countryOptions.get(i).getName(), countryOptions.get(i).getIcon(), countryOptions.get(i).getPrice(), countryOptions.get(i).getId(), false);
                }
            }
        }
    }

    /**
     * Receive host response and proceed to configure server-related controllers
     * and refresh steps
     */
    @Override
    public void onPurchaseResult(PacketInput p) {

        // Only the billing-options reply is handled. Every other packet type is ignored.
        PacketType pt = p.getPacketType();
        //check packet type
        switch(pt)
        {
            case PACKET_TALBEVAN_BILLING_OPTIONS: {
                OptionsResponse or = (OptionsResponse)p;
                // Clears the waiting indicator that formatAmount turned on.
                ShopPopup.setWaiting(false, (PopupActivity) ServerContext.getContext());
                sLog.log("received! " + or.getClass());
                billingOptions = or.getOptions();
                coinRate = or.getRate();

                // The service list is rebuilt in a fixed order from the reply's flags. The literal
                // ids 4, 1, 2, 0 and 3 must match what PaymentSystems.get maps back in
                // onOptionSelected. SMS is offered only when the reply has options and the device
                // has telephony.
                paymentOptions = new ArrayList<PackageInfo2>();
                if(or.isFourthFlag())
                    paymentOptions.add(new PackageInfo2(getContext().getString(R.string.paygplay), null, "/Shop/images/payment_icon_5.png", 4));
                if(or.isFirstFlag())
                    paymentOptions.add(new PackageInfo2(getContext().getString(R.string.paywm), null, "/Shop/images/payment_icon_2.png", 1));
                if(or.isSecondFlag())
                    paymentOptions.add(new PackageInfo2(getContext().getString(R.string.payqiwi), null, "/Shop/images/payment_icon_2-03.png", 2));
                if(or.isThirdFlag())
                    paymentOptions.add(new PackageInfo2(getContext().getString(R.string.paymobile), null, "/Shop/images/payment_icon_1.png", 0));
                if(or.getOptions().size() != 0 && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
                    paymentOptions.add(new PackageInfo2(getContext().getString(R.string.paysms), null, "/Shop/images/payment_icon_4.png", 3));

                // The new service list goes back at index 3, directly after serviceRow.
                container.removeView(serviceLayout);
                serviceLayout = createOptionsLayout(getContext().getString(R.string.payservice), paymentOptions, false);
                container.addView(serviceLayout, 3);

                // From the country step this moves to step 1. Amounts and packages are filled
                // after setStep, which is harmless because they are first read when step 2
                // rebuilds the sum list.
                step++;
                setStep(step);

                // Old entries are cleared so a different country's reply does not mix with the
                // previous one.
                sumAmounts.clear(); sumAmounts.addAll(or.getOptionIds());
                billingPackets.clear(); billingPackets.addAll(or.getOptionItems());

                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onOptionSelected(String categoryTitle, String title, String price, String clothePrice, int currId, boolean isPrime)
    {
        // The current step decides which summary row the selection replaces.
        sLog.log("Shop onListClick currId=" + currId + " step=" + step);
        switch(step)
        {
            // Choosing a country does not advance the step here. The step advances only when the
            // billing-options reply arrives.
            case 0://country selection screen
                container.removeView(countryRow);//remove old view
                countryRow = createPaymentStep(categoryTitle, title, clothePrice, price, 0, isPrime);     //create new view and place instead of last
                container.addView(countryRow, 0);
                // The id is saved so that clearSelection can re-select this country later.
                this.currency = currId;
                UserSettings settings = new UserSettings(this.getContext());
                settings.setBillingCountryId(currId);

                formatAmount(currId);
                break;
            case 1://service screen
                container.removeView(serviceRow);//remove old view
                serviceRow = createPaymentStep(categoryTitle, title, clothePrice, price, 1, isPrime);     //create new view and place instead of last
                container.addView(serviceRow, 2);
                // Maps the service id from the option list back to its PaymentSystems value, which
                // steps 2 and 3 and bindInput switch on.
                paymentSystem = PaymentSystems.get(currId);
                step++;
                setStep(step);
                break;
            case 2:
                container.removeView(sumRow);//remove old view
                sumRow = createPaymentStep(categoryTitle, title, clothePrice, price, 2, isPrime);     //create new view and place instead of last
                container.addView(sumRow, 4);
                // currId here is the option index that getDefSumOptions assigns, so it indexes
                // sumAmounts, billingPackets and billingOptions.
                selectedIndex = currId;
                step++;
                setStep(step);
                break;
            // This moves step to 4, which setStep has no case for, so visibility is left as it
            // was.
            case 3:
                container.removeView(sumRow);//remove old view
                sumRow = createPaymentStep(categoryTitle, title, clothePrice, price, 2, isPrime);     //create new view and place instead of last
                container.addView(sumRow, 5);
                selectedIndex = currId;
                step++;
                setStep(step);
                break;
            default:
                break;
        }
    }


    @Override
    protected void showStep(int step)
    {
        setStep(step);
    }

    /**
     * With sumOption true, the typed amount text becomes the sum row's title through
     * onOptionSelected with fixed strings and id 1, so selectedIndex becomes 1. Otherwise the
     * payment is carried out for the chosen service.
     */
    @Override
    protected void bindInput(final EditText input, boolean sumOption)
    {
        if(sumOption)//step 2 receiving edit input interacting
        {
            onOptionSelected(getContext().getString(R.string.sumtoout),input.getText().toString(), "200", "300", 1, true);
        }
        else//step 3 doing option
        {
            // The waiting indicator is shown before sending. The SMS branch turns it off at once
            // because it sends an SMS instead of a packet.
            ShopPopup.setWaiting(true, (PopupActivity) ServerContext.getContext());
            switch(paymentSystem)
            {
                case WEBMONEY:
                    UserSettings settings = new UserSettings(this.getContext());
                    settings.setWmid(input.getText().toString());
                    // The entered account id is stored in settings, then sent with the user id and
                    // the amount at selectedIndex.
                    SocketConnection.writePacket(new DoOptionPacket(paymentSystem, UserProfile.getInstance().getUserId(), sumAmounts.get(selectedIndex), input.getText().toString()));
                    break;
                case SMS:
                    ShopPopup.setWaiting(false, (PopupActivity) ServerContext.getContext());
                    sendSms(billingOptions.get(selectedIndex).getSms());
                    break;
                case QIWI:
                    UserSettings standart = new UserSettings(this.getContext());
                    standart.setQiwiId(input.getText().toString());
                    SocketConnection.writePacket(new DoOptionPacket(paymentSystem, UserProfile.getInstance().getUserId(), sumAmounts.get(selectedIndex), input.getText().toString()));
                    break;
                case MOBILE:
                    UserSettings phoneSet = new UserSettings(this.getContext());
                    phoneSet.setPhoneNum(input.getText().toString());
                    SocketConnection.writePacket(new DoOptionPacket(paymentSystem, UserProfile.getInstance().getUserId(), sumAmounts.get(selectedIndex), input.getText().toString()));
                    break;
                case GPLAY:
                    // The purchase uses the package id at selectedIndex and a payload holding the
                    // user id. For example, user 42 gives ` {"userId":42}`, including the leading
                    // space.
                    MoneyPackage opt = billingPackets.get(selectedIndex);
                    ((PopupActivity) ServerContext.getContext()).getLifecycleHelper().
                            buy(opt.getId(), " {\"userId\":" + UserProfile.getInstance().getUserId() + "}");
                    break;
            }
        }
    }

    //Requests the billing options for the given region
    private void formatAmount(int region)
    {
        // The indicator stays on until onPurchaseResult clears it. region is the country id, and
        // -1 is used for all countries.
        ShopPopup.setWaiting(true, (PopupActivity) ServerContext.getContext());
        StartupLoader loader = new StartupLoader((PopupActivity) ServerContext.getContext());
        // The reply arrives as PACKET_TALBEVAN_BILLING_OPTIONS in onPurchaseResult.
        SocketConnection.writePacket(new OptionsV2Packet("", region, "", loader.getOperatorCode(), AppBuildConfig.getMarketType()));
    }

    /**
     * Builds one option per server option id, with its index as the option id. For example, amount
     * 500 with coinRate 2.5 is labelled with 500 and 200, carries the price "500" and has id i.
     * The list is empty before any reply.
     */
    private ArrayList<PackageInfo2> getDefSumOptions()
    {
        ArrayList<PackageInfo2> options = new ArrayList<PackageInfo2>();
        for(int i = 0; i < sumAmounts.size(); i++)
        {
            options.add(new PackageInfo2(buildSumText(sumAmounts.get(i), (int)(sumAmounts.get(i)/coinRate), ""), String.valueOf(sumAmounts.get(i)), "/Shop/images/pokercoin_big.png", i));
        }
        return options;
    }
}
