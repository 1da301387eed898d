/*
 * Builds the shootout tournament screen as a RelativeLayout sized to its background image, with
 * three tour columns, each holding a header, prize rows, terms text and a start button placed by
 * named zones from the screen resources. The constructor turns the incoming tour number into a
 * zero-based index and runs initViews, which creates every child and then calls setTour. setTour
 * rebuilds start buttons 2 and 3 and sets which start buttons and complete labels show for the
 * current tour, then reattaches click listeners through setListeners, because the rebuilt buttons
 * carry none. Prize amounts come from getPrizeAmount, and getCenterOffset with measureTextWidth
 * gives the left offset that centers each column's prize rows as one block. The tour field,
 * zoneLayouts and the button fields are the state the methods share, and setTour swaps some of
 * those buttons out.
 */
package com.app.ui.shootout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.popup.ShootoutPopup;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

/**
 * Children are positioned by top-left margins taken from zone bounds, so every zone is read in
 * this view's own pixel space, whose size is set from the background bitmap in initViews.
 */
public class ShootoutView extends RelativeLayout {
    /**
     * Each complete label is built on the same zone as the start button with the same number;
     * setTour shows completeButton1 and completeButton2 once their tours are past, while
     * completeButton3 is hidden in initViews and setTour never changes it.
     */
    private ChipTextView completeButton1;
    /**
     * Created once in initViews and afterwards only shown or hidden, never replaced.
     */
    private RelativeLayout startButton1;
    private ChipTextView completeButton2;
    /**
     * startButton2 and startButton3 are replaced by new instances in setTour, so a reference taken
     * earlier can point at a view that is no longer a child of this layout.
     */
    private RelativeLayout startButton2;
    private ChipTextView completeButton3;
    private RelativeLayout startButton3;
    /**
     * Opaque white, passed as the text color of the place labels, the buy-in label and the terms
     * texts; every ChipTextView here gets black, 0xff000000, as its second color.
     */
    private int shadowColor = 0xffffffff;
    private int textColor = 0xfffef9c3;
    /**
     * Passed only to the finale's first-place amount.
     */
    private int prizeColor = 0xfffde800;
    /**
     * Overwritten by the constructor and shown in the first terms zone.
     */
    private int buyIn = 8000;
    /**
     * Zero-based index of the current tour once the constructor has subtracted one; setTour draws
     * 0, 1 and 2 distinctly and any other value the same as 0.
     */
    private byte tour = 0;
    /**
     * Maps zone names such as "shootout_start_button1_zone" to entries whose bounds place each
     * child; loaded in initViews and reloaded on every setTour call.
     */
    private Hashtable<String, ResourceEntry> zoneLayouts;

    final ShootoutPopup popup;
    /**
     * tour1Count and tour2Count are appended after the start text on buttons 2 and 3 while those
     * tours are not current, which also makes createStartButton show the coin icon.
     */
    private int tour1Count;
    private int tour2Count;

    /**
     * The tour argument arrives one-based: 1 is stored as 0, 3 as 2, and 0 as -1, which setTour
     * then handles in its default branch.
     */
    public ShootoutView(Context context, int buyIn, ShootoutPopup popup, byte tour, int tour1Count, int tour2Count) {
        super(context);
        this.buyIn = buyIn;
        this.popup = popup;
        sLog.log("shootout before tour=" + tour);
        // The subtraction is done in int and cast back to byte.
        this.tour = (byte) (tour - 1);
        this.tour1Count = tour1Count;
        this.tour2Count = tour2Count;
        sLog.log("shootout tour=" + this.tour);
        // initViews reads this.tour and the two counts, so all fields must be assigned before this
        // call.
        initViews();
        // setTour has already set listeners during initViews; setOnClickListener replaces the
        // earlier listener, so each button still ends with a single one.
        setListeners();
    }

    /**
     * Width in pixels of the text at the dp24 size and app typeface, truncated to int; a new Paint
     * is made on every call. Casting getContext() to Activity, here and throughout, throws
     * ClassCastException if the view was built with a context that is not an Activity.
     */
    private int measureTextWidth(String text) {
        Paint p = new Paint();
        p.setTextSize(PokerTextSize.getTextSize(PokerTextSize.TextSize.dp24));
        p.setTypeface(FontLoader.getTypeface((Activity) getContext()));
        return (int) (p.measureText(text));
    }

    /**
     * Returns an unattached button sized to the zone and offset to its top-left corner by margins;
     * the caller must add it to this layout.
     */
    private RelativeLayout createStartButton(Bounds zone, String label) {
        RelativeLayout startButton = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams paramsRelLay = new RelativeLayout.LayoutParams(zone.width, zone.height);
        paramsRelLay.setMargins(zone.x, zone.y, 0, 0);
        startButton.setLayoutParams(paramsRelLay);
        StateListDrawable background = new StateListDrawable();
        // The two state sets are exclusive, one requiring not-pressed and one pressed, so their
        // order does not change which image is drawn.
        background.addState(new int[]{-android.R.attr.state_pressed},
                ResourceLoader.loadPopupDrawable((Activity) getContext(), "/TableShootout/images/shootout_play_button.png"));
        background.addState(new int[]{android.R.attr.state_pressed},
                ResourceLoader.loadPopupDrawable((Activity) getContext(), "/TableShootout/images/shootout_play_button_prs.png"));
        ResourceLoader.applyBackground(startButton, background);
        // Wrap-content and centered, so the label and coin are centered together as one group
        // inside the button.
        RelativeLayout linLay = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams paramsLinLay = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsLinLay.addRule(RelativeLayout.CENTER_IN_PARENT);
        linLay.setLayoutParams(paramsLinLay);
        startButton.addView(linLay);
        TextView tvLabel = new TextView(getContext());
        RelativeLayout.LayoutParams paramsLabel = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsLabel.addRule(RelativeLayout.CENTER_VERTICAL);
        tvLabel.setLayoutParams(paramsLabel);
        tvLabel.setTypeface(FontLoader.getTypeface((Activity) getContext()));
        tvLabel.setTextSize(PokerTextSize.spToPx(getContext(), 28));
        tvLabel.setTextColor(textColor);
        tvLabel.setText(label);
        tvLabel.setGravity(Gravity.CENTER);
        // Must come before the getId call below; without it getId returns View.NO_ID and the coin
        // would not be placed to the right of the label. Ids 1 and 2 only have to be unique among
        // linLay's children, and every button has its own linLay.
        tvLabel.setId(1);
        linLay.addView(tvLabel);
        ImageView ivPokerCoin = new ImageView(getContext());
        RelativeLayout.LayoutParams paramsPokerCoin = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsPokerCoin.addRule(RelativeLayout.RIGHT_OF, tvLabel.getId());
        paramsPokerCoin.addRule(RelativeLayout.CENTER_VERTICAL);
        ivPokerCoin.setLayoutParams(paramsPokerCoin);
        ivPokerCoin.setId(2);
        ResourceLoader.setBackgroundUncached(ivPokerCoin, "/Shop/images/pokercoin_small.png", (Activity) getContext());
        linLay.addView(ivPokerCoin);
        // Case-insensitive match against the plain start string: that label keeps size 28 with the
        // coin hidden, while any other label, such as start followed by " 5", shows the coin,
        // drops to size 24 and gets a trailing space as the gap before it.
        if (label.equalsIgnoreCase(getContext().getString(R.string.start))) {
            ivPokerCoin.setVisibility(View.GONE);
        } else {
            ivPokerCoin.setVisibility(View.VISIBLE);
            tvLabel.setTextSize(PokerTextSize.spToPx(getContext(), 24));
            tvLabel.setText(tvLabel.getText() + " ");
        }
        return startButton;
    }

    /**
     * Takes a one-based tour (1, 2, 3) that shadows the field. Examples: (1,1) gives 8000, (2,3)
     * gives 20000, (3,5) gives 100000; (1,4) matches nothing in tour 1's table and nothing in tour
     * 2's, so it ends in tour 3's and gives 200000; (2,6) and any tour outside 1..3 give 0.
     */
    public long getPrizeAmount(int tour, int place) {
        long ret = 0;
        // a place missing from a tour's table falls through to the next tour's table
        switch (tour) {
            case 1: {
                switch (place) {
                    case 1: {
                        ret = 8000;
                        break;
                    }
                    case 2: {
                        ret = 4000;
                        break;
                    }
                    case 3: {
                        ret = 2000;
                        break;
                    }
                }
                // ret is 0 here only when no place matched, because every listed amount is
                // non-zero, so this break is taken exactly on a match.
                if (ret != 0) {
                    break;
                }
            }
            case 2: {
                switch (place) {
                    case 1: {
                        ret = 60000;
                        break;
                    }
                    case 2: {
                        ret = 40000;
                        break;
                    }
                    case 3: {
                        ret = 20000;
                        break;
                    }
                }
                if (ret != 0) {
                    break;
                }
            }
            // Last table, so no test is needed: places outside 1..5 leave ret at 0.
            case 3: {
                switch (place) {
                    case 1: {
                        ret = 2000000;
                        break;
                    }
                    case 2: {
                        ret = 800000;
                        break;
                    }
                    case 3: {
                        ret = 400000;
                        break;
                    }
                    case 4: {
                        ret = 200000;
                        break;
                    }
                    case 5: {
                        ret = 100000;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Expects the zero-based tour. Must run after initViews has created the buttons, because
     * startButton1, completeButton1 and completeButton2 are dereferenced without null checks.
     */
    public void setTour(byte tour) {
        this.tour = tour;

        // Every zone key used below must exist; a missing one makes get return null and the
        // .bounds access throws.
        zoneLayouts = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iTableShootOut);

        sLog.log("shootout tour=" + this.tour);
        // 0 and default show all three start buttons with counts on 2 and 3 and no complete
        // labels; 1 hides button 1, shows completeButton1 in its zone and gives button 2 the plain
        // start text; 2 hides buttons 1 and 2, shows both complete labels and gives button 3 the
        // plain start text.
        switch (tour) {
            case 0: {
                startButton1.setVisibility(View.VISIBLE);
                // The old button is removed before its replacement is added, so two buttons are
                // never stacked in the same zone; addView appends the new one as the last child,
                // drawn above earlier children.
                removeView(startButton2);
                startButton2 = createStartButton(zoneLayouts.get("shootout_start_button2_zone").bounds, getContext().getString(R.string.start) + " " + tour1Count);
                addView(startButton2);
                startButton2.setVisibility(View.VISIBLE);
                removeView(startButton3);
                startButton3 = createStartButton(zoneLayouts.get("shootout_start_button3_zone").bounds, getContext().getString(R.string.start) + " " + tour2Count);
                addView(startButton3);
                completeButton1.setVisible(false);
                completeButton2.setVisible(false);
                // With this check true, only startButton1 stays on screen.
                if (AppBuildConfig.isAltAvailable(getContext())) {
                    startButton2.setVisibility(View.GONE);
                    startButton3.setVisibility(View.GONE);
                }
            }
            break;
            case 1: {
                // An invisible view takes no taps, so only the complete label shows in this zone.
                startButton1.setVisibility(View.INVISIBLE);
                startButton2.setVisibility(View.VISIBLE);
                removeView(startButton2);
                // The plain start text makes createStartButton hide the coin, as for the current
                // tour's button.
                startButton2 = createStartButton(zoneLayouts.get("shootout_start_button2_zone").bounds, getContext().getString(R.string.start));
                addView(startButton2);
                removeView(startButton3);
                startButton3 = createStartButton(zoneLayouts.get("shootout_start_button3_zone").bounds, getContext().getString(R.string.start) + " " + tour2Count);
                addView(startButton3);
                completeButton1.setVisible(true);
                completeButton2.setVisible(false);
                if (AppBuildConfig.isAltAvailable(getContext())) {
                    startButton3.setVisibility(View.GONE);
                }
            }
            break;
            case 2: {
                startButton1.setVisibility(View.INVISIBLE);
                // startButton2 is not rebuilt in this branch: it keeps the instance made in
                // initViews or by an earlier setTour and is only hidden.
                startButton2.setVisibility(View.INVISIBLE);
                removeView(startButton3);
                startButton3 = createStartButton(zoneLayouts.get("shootout_start_button3_zone").bounds, getContext().getString(R.string.start));
                addView(startButton3);
                completeButton1.setVisible(true);
                completeButton2.setVisible(true);
            }
            break;
            // Matches case 0 line for line, so -1 from a constructor argument of 0 renders as the
            // first tour.
            default: {
                startButton1.setVisibility(View.VISIBLE);
                removeView(startButton2);
                startButton2 = createStartButton(zoneLayouts.get("shootout_start_button2_zone").bounds, getContext().getString(R.string.start) + " " + tour1Count);
                addView(startButton2);
                startButton2.setVisibility(View.VISIBLE);
                removeView(startButton3);
                startButton3 = createStartButton(zoneLayouts.get("shootout_start_button3_zone").bounds, getContext().getString(R.string.start) + " " + tour2Count);
                addView(startButton3);
                completeButton1.setVisible(false);
                completeButton2.setVisible(false);
                if (AppBuildConfig.isAltAvailable(getContext())) {
                    startButton2.setVisibility(View.GONE);
                    startButton3.setVisibility(View.GONE);
                }
            }
            break;
        }

        // Buttons rebuilt above are new views with no listener; without this call they would
        // ignore taps.
        setListeners();
    }

    /**
     * Left offset that centers the widest of the strings inside a zone of width zw. Example: zw
     * 400, widest string 310 and a space 10 gives sw 300 and m (400-300)/2 = 50. Widths are
     * measured at the dp24 size.
     */
    private int getCenterOffset(int zw, float textSize, String[] strings) {
        int m = 0;
        int sw = 0;
        for (int i = 0; i < strings.length; ++i) {
            int w = measureTextWidth(strings[i]);
            // Each width is reduced by one space width before the widest is chosen.
            w = w - measureTextWidth(" ");
            if (w > sw) {
                sw = w;
            }
        }
        // Integer division rounds toward zero; a string wider than the zone gives a negative m,
        // which is returned as 0 so rows start at the zone's left edge.
        m = (zw - sw) / 2;
        sLog.logPair("shootout", "m=" + m + " zw=" + zw + " sw=" + sw);
        return m > 0 ? m : 0;
    }

    /**
     * Creates every child, then calls setTour so the buttons match the stored tour. A missing zone
     * key makes get return null, and the .bounds access then throws.
     */
    private void initViews() {
        // Loaded first, since every child below is placed from these zones.
        zoneLayouts = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iTableShootOut);
        // The bitmap's pixel width and height become this view's size; the loaded drawable is cast
        // to BitmapDrawable, which throws if the loader returns another type.
        Bitmap ground = ((BitmapDrawable) ResourceLoader.loadPopupDrawable((Activity) getContext(),
                "/TableShootout/images/sng_tableselect_ground.png")).getBitmap();
        RelativeLayout.LayoutParams paramsShootoutView = new RelativeLayout.LayoutParams(ground.getWidth(), ground.getHeight());
        setLayoutParams(paramsShootoutView);

        ResourceLoader.setBackgroundUncached(this, "/TableShootout/images/sng_tableselect_ground.png", (Activity) getContext());
        Bounds startButtonZone1 = zoneLayouts.get("shootout_start_button1_zone").bounds;
        // Built on startButtonZone1, the same zone as startButton1 below.
        completeButton1 = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.complete), startButtonZone1, PokerTextSize.TextSize.dp36,
                sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        startButton1 = createStartButton(startButtonZone1, getContext().getString(R.string.start));
        addView(startButton1);
        Bounds startButtonZone2 = zoneLayouts.get("shootout_start_button2_zone").bounds;
        completeButton2 = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.complete), startButtonZone2, PokerTextSize.TextSize.dp36,
                sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        // The field is zero-based here, so 1 means the second tour is current and button 2 gets
        // the plain start text. setTour rebuilds button 2 anyway unless tour is 2, when this
        // instance stays and is hidden.
        if (tour == 1) {
            startButton2 = createStartButton(startButtonZone2, getContext().getString(R.string.start));
        } else {
            startButton2 = createStartButton(startButtonZone2, getContext().getString(R.string.start) + " " + tour1Count);
        }
        addView(startButton2);

        Bounds startButtonZone3 = zoneLayouts.get("shootout_start_button3_zone").bounds;
        completeButton3 = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.complete), startButtonZone3, PokerTextSize.TextSize.dp36,
                sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        // Hidden here and left hidden, since setTour never touches completeButton3.
        completeButton3.setVisible(false);
        if (tour == 2) {
            startButton3 = createStartButton(startButtonZone3, getContext().getString(R.string.start));
        } else {
            startButton3 = createStartButton(startButtonZone3, getContext().getString(R.string.start) + " " + tour2Count);
        }
        addView(startButton3);
        // Runs before the headers and prize rows are built; it reloads zoneLayouts, adjusts
        // buttons 2 and 3 and sets listeners.
        setTour(tour);

        Bounds shootoutHeader1Zone = zoneLayouts.get("shootout_start_header1_zone").bounds;
        ChipTextView shootoutHeader1 = new ChipTextView(this, (Activity) getContext(), "1 " + getContext().getString(R.string.tour), shootoutHeader1Zone, PokerTextSize.TextSize.dp28,
                sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        Bounds shootoutHeader2Zone = zoneLayouts.get("shootout_start_header2_zone").bounds;
        ChipTextView shootoutHeader2 = new ChipTextView(this, (Activity) getContext(), "2 " + getContext().getString(R.string.tour), shootoutHeader2Zone, PokerTextSize.TextSize.dp28,
                sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        Bounds shootoutHeader3Zone = zoneLayouts.get("shootout_start_header3_zone").bounds;
        ChipTextView shootoutHeader3 = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.finale), shootoutHeader3Zone, PokerTextSize.TextSize.dp28,
                sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);

        Bounds winners1Zone = zoneLayouts.get("shootout_start_winners1_zone").bounds;
        // A quarter of the first winners zone's height, by integer division (203 gives 50); used
        // as the row height for every column and for each terms header row.
        int rowHeight = winners1Zone.height / 4;
        int zw = winners1Zone.width;
        int textSize = PokerTextSize.getTextSize(PokerTextSize.TextSize.dp24);
        // The strings are every row of the tour-1 block, so the widest one sets m1; all rows in
        // the column start at zone.x + m1, which centers the block as a whole while its rows stay
        // left-aligned.
        int m1 = getCenterOffset(winners1Zone.width, textSize,
                new String[]{"1 " + getContext().getString(R.string.place) + ": $ " + TextFormatter.formatAmount(getPrizeAmount(1, 1)),
                getContext().getString(R.string.andpasstosecondtour),
                "2 " + getContext().getString(R.string.place) + ": $ " + TextFormatter.formatAmount(getPrizeAmount(1, 2)),
                "3 " + getContext().getString(R.string.place) + ": $ " + TextFormatter.formatAmount(getPrizeAmount(1, 3))});
        int m2 = getCenterOffset(zoneLayouts.get("shootout_start_winners2_zone").bounds.width, textSize,
                new String[]{"1 " + getContext().getString(R.string.place) + ": $ " + TextFormatter.formatAmount(getPrizeAmount(2, 1)),
                getContext().getString(R.string.andpasstofinale),
                "2 " + getContext().getString(R.string.place) + ": $ " + TextFormatter.formatAmount(getPrizeAmount(2, 2)),
                "3 " + getContext().getString(R.string.place) + ": $ " + TextFormatter.formatAmount(getPrizeAmount(2, 3))});
        // Starts at place 2 because the finale's first place is centered on its own in the
        // 1st_place3 zone, not in this block.
        int m3 = getCenterOffset(zoneLayouts.get("shootout_start_winners3_zone").bounds.width, textSize,
                new String[]{"2 " + getContext().getString(R.string.place) + ": $ " + TextFormatter.formatAmount(getPrizeAmount(3, 2)),
                "3 " + getContext().getString(R.string.place) + ": $ " + TextFormatter.formatAmount(getPrizeAmount(3, 3)),
                "4 " + getContext().getString(R.string.place) + ": $ " + TextFormatter.formatAmount(getPrizeAmount(3, 4)),
                "5 " + getContext().getString(R.string.place) + ": $ " + TextFormatter.formatAmount(getPrizeAmount(3, 5))});
        // Takes its x from the 1st_place1 zone but the offset m1 from the winners1 zone's width.
        Bounds winnerZone1 = zoneLayouts.get("shootout_start_1st_place1_zone").bounds;
        ChipTextView place1 = new ChipTextView(this, (Activity) getContext(), "1 " + getContext().getString(R.string.place) + ": ",
                new Bounds(winnerZone1.x + m1, winnerZone1.y, winnerZone1.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        sLog.logPair("shootout", "sw=" + zw + " fw=" + winnerZone1.width + " m1=" + m1 + " m2=" + m2 + " m3=" + m3);
        // The amount starts where the label ends: zone.x 100, m1 50 and label width 120 put it at
        // x 270. Both are measured and drawn at dp24, so the widths agree.
        int w = measureTextWidth("1 " + getContext().getString(R.string.place) + ": ");
        ChipTextView amount1 = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(1, 1)), true, false),
                new Bounds(w + winnerZone1.x + m1, winnerZone1.y, winnerZone1.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        // Second row of the first-place block, one rowHeight lower.
        ChipTextView textToSecon = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.andpasstosecondtour),
                new Bounds(winnerZone1.x + m1, winnerZone1.y + rowHeight, winnerZone1.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        Bounds winnerZone2 = zoneLayouts.get("shootout_start_1st_place2_zone").bounds;
        ChipTextView place2 = new ChipTextView(this, (Activity) getContext(), "1 " + getContext().getString(R.string.place) + ": ",
                new Bounds(winnerZone2.x + m2, winnerZone2.y, winnerZone2.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        w = measureTextWidth("1 " + getContext().getString(R.string.place) + ": ");
        ChipTextView amount2 = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(2, 1)), true, false),
                new Bounds(w + winnerZone2.x + m2, winnerZone2.y, winnerZone2.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        ChipTextView textToSecon2 = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.andpasstofinale),
                new Bounds(winnerZone2.x + m2, winnerZone2.y + rowHeight, winnerZone2.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);

        Bounds winnerZone3 = zoneLayouts.get("shootout_start_1st_place3_zone").bounds;
        // The finale's first place has no trailing colon and is centered without an offset; its
        // amount fills the rest of the zone below the first row, at dp28 in prizeColor.
        ChipTextView place3 = new ChipTextView(this, (Activity) getContext(), "1 " + getContext().getString(R.string.place),
                new Bounds(winnerZone3.x, winnerZone3.y, winnerZone3.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        ChipTextView amount3 = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(3, 1)), true, false),
                new Bounds(winnerZone3.x, winnerZone3.y + rowHeight, winnerZone3.width, winnerZone3.height - rowHeight),
                PokerTextSize.TextSize.dp28, sTextOutline.StrokeType.type_8, prizeColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);

        // Reads the winners1 zone again, the same bounds as winners1Zone; places 2 and 3 of tour 1
        // sit in its first two rows.
        Bounds winnersZone2 = zoneLayouts.get("shootout_start_winners1_zone").bounds;
        ChipTextView place4 = new ChipTextView(this, (Activity) getContext(), "2 " + getContext().getString(R.string.place) + ": ",
                new Bounds(winnersZone2.x + m1, winnersZone2.y, winnersZone2.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        w = measureTextWidth("2 " + getContext().getString(R.string.place) + ": ");
        ChipTextView amount4 = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(1, 2)), true, false),
                new Bounds(w + winnersZone2.x + m1, winnersZone2.y, winnersZone2.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        ChipTextView place5 = new ChipTextView(this, (Activity) getContext(), "3 " + getContext().getString(R.string.place) + ": ",
                new Bounds(winnersZone2.x + m1, winnersZone2.y + rowHeight, winnersZone2.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        w = measureTextWidth("3 " + getContext().getString(R.string.place) + ": ");
        ChipTextView amount5 = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(1, 3)), true, false),
                new Bounds(w + winnersZone2.x + m1, winnersZone2.y + rowHeight, winnersZone2.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);

        // Tour 2's places 2 and 3; pl and am are reassigned for each row.
        Bounds winnersZone3 = zoneLayouts.get("shootout_start_winners2_zone").bounds;
        ChipTextView pl = new ChipTextView(this, (Activity) getContext(), "2 " + getContext().getString(R.string.place) + ": ",
                new Bounds(winnersZone3.x + m2, winnersZone3.y, winnersZone3.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        w = measureTextWidth("2 " + getContext().getString(R.string.place) + ": ");
        ChipTextView am = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(2, 2)), true, false),
                new Bounds(w + winnersZone3.x + m2, winnersZone3.y, winnersZone3.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        pl = new ChipTextView(this, (Activity) getContext(), "3 " + getContext().getString(R.string.place) + ": ",
                new Bounds(winnersZone3.x + m2, winnersZone3.y + rowHeight, winnersZone3.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        w = measureTextWidth("3 " + getContext().getString(R.string.place) + ": ");
        am = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(2, 3)), true, false),
                new Bounds(w + winnersZone3.x + m2, winnersZone3.y + rowHeight, winnersZone3.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);

        // Finale places 2 to 5 sit at 0 to 3 times rowHeight; because rowHeight comes from the
        // winners1 zone, the four rows fill this zone only when both zones have the same height.
        Bounds winnersZone4 = zoneLayouts.get("shootout_start_winners3_zone").bounds;
        ChipTextView plac = new ChipTextView(this, (Activity) getContext(), "2 " + getContext().getString(R.string.place) + ": ",
                new Bounds(winnersZone4.x + m3, winnersZone4.y, winnersZone4.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        w = measureTextWidth("2 " + getContext().getString(R.string.place) + ": ");
        ChipTextView am1 = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(3, 2)), true, false),
                new Bounds(w + winnersZone4.x + m3, winnersZone4.y, winnersZone4.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        plac = new ChipTextView(this, (Activity) getContext(), "3 " + getContext().getString(R.string.place) + ": ",
                new Bounds(winnersZone4.x + m3, winnersZone4.y + rowHeight, winnersZone4.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        w = measureTextWidth("3 " + getContext().getString(R.string.place) + ": ");
        am1 = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(3, 3)), true, false),
                new Bounds(w + winnersZone4.x + m3, winnersZone4.y + rowHeight, winnersZone4.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        plac = new ChipTextView(this, (Activity) getContext(), "4 " + getContext().getString(R.string.place) + ": ",
                new Bounds(winnersZone4.x + m3, winnersZone4.y + rowHeight * 2, winnersZone4.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        w = measureTextWidth("4 " + getContext().getString(R.string.place) + ": ");
        am1 = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(3, 4)), true, false),
                new Bounds(w + winnersZone4.x + m3, winnersZone4.y + rowHeight * 2, winnersZone4.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        plac = new ChipTextView(this, (Activity) getContext(), "5 " + getContext().getString(R.string.place) + ": ",
                new Bounds(winnersZone4.x + m3, winnersZone4.y + rowHeight * 3, winnersZone4.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        w = measureTextWidth("5 " + getContext().getString(R.string.place) + ": ");
        am1 = new ChipTextView(this, (Activity) getContext(), TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(getPrizeAmount(3, 5)), true, false),
                new Bounds(w + winnersZone4.x + m3, winnersZone4.y + rowHeight * 3, winnersZone4.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);

        // The terms header takes the zone's first row; the rest of the zone holds the content
        // below it.
        Bounds shooutOutTermsZone1 = zoneLayouts.get("shootout_start_terms1_zone").bounds;
        ChipTextView shooutOutTerms1 = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.termsofshootout) + ":",
                new Bounds(shooutOutTermsZone1.x, shooutOutTermsZone1.y, shooutOutTermsZone1.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);

        // A container under the header row, with height zone.height - rowHeight, offset down by
        // one rowHeight.
        RelativeLayout.LayoutParams paramsshootoutTermsButton = new RelativeLayout.LayoutParams(shooutOutTermsZone1.width, shooutOutTermsZone1.height - rowHeight);
        paramsshootoutTermsButton.setMargins(shooutOutTermsZone1.x, shooutOutTermsZone1.y + rowHeight, 0, 0);
        RelativeLayout shootoutTermsButton = new RelativeLayout(getContext());
        shootoutTermsButton.setLayoutParams(paramsshootoutTermsButton);
        addView(shootoutTermsButton);

        // Wrap-content and centered, so the buy-in label and amount are centered together as a
        // pair.
        RelativeLayout shootoutTermsLinLay = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams paramsshootoutTermsLinLay = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsshootoutTermsLinLay.addRule(RelativeLayout.CENTER_IN_PARENT);
        shootoutTermsLinLay.setLayoutParams(paramsshootoutTermsLinLay);
        shootoutTermsButton.addView(shootoutTermsLinLay);
        // The label's width w is also the x at which the amount is placed.
        w = measureTextWidth(getContext().getString(R.string.buyin) + ": ");
        ChipTextView shootoutTermsButtonText1 = new ChipTextView(shootoutTermsLinLay, (Activity) getContext(),
                getContext().getString(R.string.buyin) + ": ",
                new Bounds(0, 0, w, shooutOutTermsZone1.height - rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);
        // Measured with three trailing spaces, so the amount's box is wider than its text.
        int w1 = measureTextWidth("$ " + TextFormatter.formatAmount(buyIn) + "   ");
        ChipTextView shootoutTermsButtonText2 = new ChipTextView(shootoutTermsLinLay, (Activity) getContext(),
                TextFormatter.makeChipText(getContext(), "$ " + TextFormatter.formatAmount(buyIn), true, false),
                new Bounds(w, 0, w1, shooutOutTermsZone1.height - rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER_VERTICAL, false);

        Bounds shooutOutTermsZone2 = zoneLayouts.get("shootout_start_terms2_zone").bounds;
        ChipTextView shooutOutTerms2 = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.termsofshootout) + ":",
                new Bounds(shooutOutTermsZone2.x, shooutOutTermsZone2.y, shooutOutTermsZone2.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        // Terms for tour 2 go under their header row and fill the zone's remaining height.
        ChipTextView shooutOutTerms2TextView = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.winintour1),
                new Bounds(shooutOutTermsZone2.x, shooutOutTermsZone2.y + rowHeight, shooutOutTermsZone2.width, shooutOutTermsZone2.height - rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);

        Bounds shooutOutTermsZone3 = zoneLayouts.get("shootout_start_terms3_zone").bounds;
        ChipTextView shooutOutTerms3 = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.termsofshootout) + ":",
                new Bounds(shooutOutTermsZone3.x, shooutOutTermsZone3.y, shooutOutTermsZone3.width, rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, textColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
        ChipTextView shooutOutTerms3TextView = new ChipTextView(this, (Activity) getContext(), getContext().getString(R.string.winintour2),
                new Bounds(shooutOutTermsZone3.x, shooutOutTermsZone3.y + rowHeight, shooutOutTermsZone3.width, shooutOutTermsZone3.height - rowHeight),
                PokerTextSize.TextSize.dp24, sTextOutline.StrokeType.type_8, shadowColor, 0xff000000, FontLoader.getTypeface((Activity) getContext()), Gravity.CENTER, false);
    }

    /**
     * The null checks let this run before initViews has assigned the buttons. Each call attaches a
     * new listener object that receives this view, replacing any listener the button already had.
     */
    private void setListeners() {
        sLog.log("set listeners to shootout view");
        if (startButton1 != null) {
            startButton1.setOnClickListener(new TourOneClickListener(this));
        }
        if (startButton2 != null) {
            startButton2.setOnClickListener(new TourTwoClickListener(this));
        }
        if (startButton3 != null) {
            startButton3.setOnClickListener(new TourThreeClickListener(this));
        }
    }
}
