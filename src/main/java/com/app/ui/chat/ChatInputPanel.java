/*
 * Builds a chat panel for the game table that switches between two states. Expanded shows an input
 * row, a send button and a scrolling message list over a stretched, framed background. Collapsed
 * shows one row with an icon and the latest message. buildLayout creates every child once in the
 * constructor. toggleExpanded then flips visibility, resizes the panel through new layout params
 * and swaps in the other state's cached background from buildBackground. Incoming text goes
 * through showLastMessage, which feeds both the list and the one-line preview. The parent
 * container's context is cast to Activity throughout, so it must be one.
 */
package com.app.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.R;

public class ChatInputPanel extends RelativeLayout {

    /**
     * Overlay container the panel lives in. It is dimmed and made clickable while expanded, and
     * release sets it to null, which turns toggleExpanded into a no-op.
     */
    private RelativeLayout parentView;
    private int panelWidth;
    /**
     * Holds the constructor's height argument. It is the panel height in the expanded state, and
     * the base for sizing the message list and the expanded background.
     */
    private int collapsedHeight;
    private int horizontalMargin;
    /**
     * Height of the center input-ground image, read in the constructor. It is the collapsed panel
     * height, and 90% of it sizes the input row and the preview line.
     */
    private int rowHeight;
    private int doubleRowHeight;
    /**
     * Holds only the current background; toggleExpanded empties it before adding the other state's
     * background.
     */
    private RelativeLayout expandedContainer;
    private RelativeLayout inputRow;
    private ChatMessageList messageList;
    private LinearLayout contentLayout;
    /**
     * Backgrounds cached per state by buildBackground, so each is assembled from bitmaps only
     * once.
     */
    private RelativeLayout expandedBackground;
    private RelativeLayout collapsedBackground;
    private EditText inputField;
    TextView lastMessageView;
    private TextView sendButton;
    /**
     * Starts true because buildLayout leaves the input row and list visible and the collapsed row
     * hidden.
     */
    private boolean expanded = true;

    public ChatInputPanel(RelativeLayout parentContainer, int width, int height,
                          int bottomPadding, int sideMargin) {
        super(parentContainer.getContext());
        this.parentView = parentContainer;
        this.panelWidth = width;
        // The row height is taken from the bitmap height of the center input image, so the
        // collapsed panel matches that art.
        this.rowHeight = ((BitmapDrawable) ResourceLoader.loadPopupDrawable(
                (Activity) getContext(), "/GameTableNew/images/chat_panel_input_center_ground.png"))
                .getBitmap().getHeight();
        this.doubleRowHeight = this.rowHeight * 2;
        this.horizontalMargin = sideMargin;
        this.collapsedHeight = height;
        this.buildLayout();
    }

    /**
     * Detaches the overlay container from its own parent and drops the reference; toggleExpanded
     * checks for null, so later toggles are ignored.
     */
    public void release() {
        ((ViewGroup) this.parentView.getParent()).removeView(this.parentView);
        this.parentView = null;
    }

    /**
     * Brings the chat layer above the table views built after it.
     */
    public void show() {
        this.parentView.bringToFront();
    }

    /**
     * After a send the panel closes to its one row.
     */
    void onMessageSent() {
        this.toggleExpanded();
    }

    /**
     * Switches between the two states. Background, size, keyboard and overlay dimming change
     * together, and the list is scrolled to its newest entry either way.
     */
    public void toggleExpanded() {
        if (this.parentView != null) {
            sLog.logPair("chat", "click chat");
            // The backgrounds are cached, so the current one must be removed first; adding a
            // cached view that is still a child here would throw IllegalStateException on a later
            // toggle.
            this.expandedContainer.removeAllViews();
            // Collapsing: the panel shrinks to one rowHeight, and the icon and last-message row
            // replace the input row and list.
            if (this.expanded) {
                this.expanded = false;
                this.inputRow.setVisibility(View.GONE);
                this.messageList.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.VISIBLE);
                // New layout params keep the same width, left margin and top alignment; only the
                // height differs between the branches.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.panelWidth, this.rowHeight);
                lp.setMargins(this.horizontalMargin, 0, 0, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                this.setLayoutParams(lp);
                // The soft keyboard is hidden because the input field is gone in this state.
                InputMethodManager imm = (InputMethodManager) ((Activity) getContext())
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.inputField.getWindowToken(), 0);
                this.expandedContainer.addView(this.buildBackground(this.panelWidth, this.rowHeight, false));
                // The overlay stops taking touches, and color 0 (fully transparent) removes its
                // dimming.
                this.parentView.setClickable(false);
                this.parentView.setBackgroundColor(0);
            } else {
                this.expanded = true;
                this.inputRow.setVisibility(View.VISIBLE);
                this.messageList.setVisibility(View.VISIBLE);
                this.contentLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.panelWidth, this.collapsedHeight);
                lp.setMargins(this.horizontalMargin, 0, 0, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                this.setLayoutParams(lp);
                this.expandedContainer.addView(this.buildBackground(this.panelWidth, this.collapsedHeight, true));
                this.parentView.setClickable(true);
                // 0x88000000 is black at alpha 0x88 (about 53%), dimming the table while the now
                // clickable overlay takes touches around the panel.
                this.parentView.setBackgroundColor(0x88000000);
            }
            // Newest entries sit at the top of the list, so this brings them into view after the
            // resize.
            this.messageList.scrollToBottom();
            String pair = "chat";
            String str = "hide " + this.expanded;
            sLog.logPair(pair, str);
        }
    }

    /**
     * Adds the message to the full list and shows it in the collapsed row, ellipsized to 97% of
     * the preview's current width. Before the first layout that width is 0, so ellipsize returns
     * the text unchanged. The posted LastMessageUpdater runs later on the UI thread.
     */
    public void showLastMessage(int color, String text) {
        this.messageList.addMessage(color, text);
        sLog.logPair("chat", "tvlast w=" + this.lastMessageView.getWidth());
        this.lastMessageView.setTextColor(color);
        // For a 300 px wide preview the limit is (int)(300 * 0.97f) = 291 px.
        this.lastMessageView.setText(this.ellipsize(text, (int) ((float) this.lastMessageView.getWidth() * 0.97f)));
        this.post(new LastMessageUpdater(this));
    }

    public TextView getSendBut() {
        return this.sendButton;
    }

    public EditText getSendEditable() {
        return this.inputField;
    }

    // Trims the text two characters at a time until it fits with a trailing "..."
    String ellipsize(String text, int maxWidth) {
        // A width of 0 means the view has not been measured yet, so the text is returned as is.
        if (maxWidth != 0) {
            Paint p = new Paint();
            p.setTextSize(this.lastMessageView.getTextSize());
            p.setTypeface(FontLoader.getTypeface((Activity) this.getContext()));
            // The measured width is truncated before comparing, so a text of 290.7 px against a
            // 291 px limit counts as fitting and is returned untouched.
            if ((int) p.measureText(text) >= maxWidth) {
                String s = text;
                try {
                    do {
                        // Each pass drops two characters, so a 10-character text is tried at 8, 6,
                        // 4, 2 and 0 characters before the suffix.
                        s = s.substring(0, s.length() - 2);
                        String ellipsized = s + "...";
                        if ((int) p.measureText(ellipsized) < maxWidth) {
                            return ellipsized;
                        }
                    } while (true);
                } catch (StringIndexOutOfBoundsException e) {
                    Error err = new Error("s=" + s + " maxSize=" + maxWidth, e);
                    throw err;
                }
            }
        }
        return text;
    }

    /**
     * Creates every child view once: the background container, the input row with button and
     * field, the message list, and the collapsed icon-and-preview row. Ids and add order matter
     * because RelativeLayout rules refer to them.
     */
    private void buildLayout() {
        this.expandedContainer = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(this.panelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        this.expandedContainer.setLayoutParams(containerLp);
        // The panel starts expanded, so the expanded background is built and cached here first.
        this.expandedContainer.addView(this.buildBackground(this.panelWidth, this.collapsedHeight, true));
        this.addView(this.expandedContainer);

        this.inputRow = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams rowLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) ((float) this.rowHeight * 0.9f));
        rowLp.setMargins(5, 0, 0, 3);
        rowLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.inputRow.setLayoutParams(rowLp);
        // Id 1 lets the message list be placed BELOW this row.
        this.inputRow.setId(1);
        this.addView(this.inputRow);

        // This bitmap is read only for its size, which fixes the button's width and height. It is
        // recycled once the button is set up.
        Bitmap buttonBg = ((BitmapDrawable) ResourceLoader.loadPopupDrawable(
                (Activity) this.getContext(), "/GameTableNew/images/chat_panel_input_button.png"))
                .getBitmap();
        this.sendButton = new TextView(this.getContext());
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(
                buttonBg.getWidth(), buttonBg.getHeight());
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.sendButton.setLayoutParams(buttonLp);
        this.sendButton.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        this.sendButton.setPadding(0, 0, 0, 0);
        this.sendButton.setTypeface(FontLoader.getTypeface((Activity) this.getContext()));
        this.sendButton.setTextSize(PokerTextSize.spToPx(this.getContext(), 24));
        this.sendButton.setTextColor(0xffffffff);
        this.sendButton.setText(this.getResources().getText(R.string.send));
        // The button shows the _prs image while pressed; the negated state id matches every
        // non-pressed state.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{-android.R.attr.state_pressed},
                ResourceLoader.loadPopupDrawable((Activity) this.getContext(), "/GameTableNew/images/chat_panel_input_button.png"));
        sld.addState(new int[]{android.R.attr.state_pressed},
                ResourceLoader.loadPopupDrawable((Activity) this.getContext(), "/GameTableNew/images/chat_panel_input_button_prs.png"));
        ResourceLoader.applyBackground(this.sendButton, sld);
        // Id 2 lets the input field be laid out LEFT_OF the button.
        this.sendButton.setId(2);
        this.inputRow.addView(this.sendButton);
        buttonBg.recycle();

        this.inputField = new EditText(this.getContext());
        // -1 is MATCH_PARENT, so the field fills the row to the left of the button.
        RelativeLayout.LayoutParams editLp = new RelativeLayout.LayoutParams(-1, -1);
        editLp.addRule(RelativeLayout.LEFT_OF, this.sendButton.getId());
        this.inputField.setLayoutParams(editLp);
        this.inputField.setSingleLine();
        this.inputField.setPadding(5, 2, 5, 2);
        this.inputField.setGravity(Gravity.CENTER_VERTICAL);
        // IME_FLAG_NO_EXTRACT_UI keeps the input method from covering the screen with a
        // full-screen editor, e.g. in landscape.
        this.inputField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // 0xffffff has alpha 0, so the field has no visible background and the panel art shows
        // through.
        this.inputField.setBackgroundColor(0xffffff);
        this.inputField.setTypeface(FontLoader.getTypeface((Activity) this.getContext()));
        this.inputField.setTextSize(PokerTextSize.spToPx(this.getContext(), 24));
        this.inputField.setTextColor(0xffffffff);
        this.inputRow.addView(this.inputField);

        // The list height is the full height minus the input row and 35 px; with height 300 and
        // rowHeight 40 that is 300 - 36 - 35 = 229. The same value is its minimum height and its
        // layout height, and it keeps at most 20 entries.
        this.messageList = new ChatMessageList(this.getContext(),
                this.collapsedHeight - (int) (this.rowHeight * 0.9f) - 35, 20);
        RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(
                -1, this.collapsedHeight - (int) ((float) this.rowHeight * 0.9f) - 35);
        listLp.setMargins(5, 3, 10, 3);
        listLp.addRule(RelativeLayout.BELOW, this.inputRow.getId());
        this.messageList.setLayoutParams(listLp);
        this.addView(this.messageList);

        // The same listener type is attached to the panel and to the list's content layout, so
        // taps on either are handled by it.
        this.setOnClickListener(new ChatLayoutClickListener(this));
        this.messageList.getContentLayout().setOnClickListener(new ChatLayoutClickListener(this));

        // The collapsed row starts hidden, matching expanded = true.
        this.contentLayout = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(-1, this.rowHeight);
        this.contentLayout.setLayoutParams(contentLp);
        this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(this.contentLayout);
        this.contentLayout.setVisibility(View.GONE);

        ResourceEntry chatIcon = ResourceLoader.getScreenResources(
                (Activity) this.getContext(), ActivityID.iGameTable).get("chat_icon");
        Bounds iconBounds = chatIcon.bounds;
        ImageView icon = new ImageView(this.getContext());
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconBounds.width, iconBounds.height);
        // The icon's x comes from the table screen resources. Subtracting the panel's left margin
        // makes it relative to the panel, and the result is used on both sides, e.g. x 30 and
        // margin 10 give 20 px each side.
        iconLp.setMargins(iconBounds.x - this.horizontalMargin, 0,
                iconBounds.x - this.horizontalMargin, 0);
        icon.setLayoutParams(iconLp);
        ResourceLoader.setBackgroundUncached(icon, "/GameTableNew/images/chat_icon.png",
                (Activity) this.getContext());
        this.contentLayout.addView(icon);

        // The preview is 90% of rowHeight tall like the input row. ellipsize measures with this
        // view's text size and the same typeface.
        this.lastMessageView = new TextView(this.getContext());
        LinearLayout.LayoutParams lastLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ((float) this.rowHeight * 0.9f));
        lastLp.setMargins(5, 0, 5, 0);
        this.lastMessageView.setLayoutParams(lastLp);
        this.lastMessageView.setTypeface(FontLoader.getTypeface((Activity) this.getContext()));
        this.lastMessageView.setTextSize(PokerTextSize.spToPx(this.getContext(), 24));
        this.lastMessageView.setGravity(Gravity.CENTER_VERTICAL);
        this.contentLayout.addView(this.lastMessageView);

        // Queued with post, so it runs on the UI thread after construction returns.
        this.post(new PanelInitTask(this));
        sLog.logPair("chat", "created");
    }

    /**
     * Assembles a framed background from image tiles for the given size and caches it per state;
     * later calls return the cached view and ignore width and height. The expanded frame has a top
     * input row, a stretched middle row and a five-piece bottom row; the collapsed frame has no
     * top row.
     */
    private RelativeLayout buildBackground(int width, int height, boolean expandedMode) {
        if (expandedMode) {
            if (this.expandedBackground != null) {
                return this.expandedBackground;
            }
        } else if (this.collapsedBackground != null) {
            return this.collapsedBackground;
        }

        RelativeLayout result = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams baseLp = new RelativeLayout.LayoutParams(width, height);
        result.setLayoutParams(baseLp);

        Bitmap topLeftBmp = ResourceLoader.loadBitmap((Activity) this
                .getContext(), "/GameTableNew/images/chat_panel_input_left_ground.png");
        Bitmap topCenterBmp = ResourceLoader.loadBitmap((Activity) this
                .getContext(), "/GameTableNew/images/chat_panel_input_center_ground.png");
        Bitmap topRightBmp = ResourceLoader.loadBitmap((Activity) this
                .getContext(), "/GameTableNew/images/chat_panel_input_right_ground.png");
        Bitmap midLeftBmp = ResourceLoader.loadBitmap((Activity) this
                .getContext(), "/GameTableNew/images/chat_panel_left_ground.png");
        Bitmap midCenterBmp = ResourceLoader.loadBitmap((Activity) this
                .getContext(), "/GameTableNew/images/chat_panel_center_ground.png");
        Bitmap midRightBmp = ResourceLoader.loadBitmap((Activity) this
                .getContext(), "/GameTableNew/images/chat_panel_right_ground.png");
        Bitmap bottomLeftBmp = ResourceLoader.loadBitmap((Activity) this
                .getContext(), "/GameTableNew/images/chat_panel_left_bottom_ground.png");
        Bitmap bottomSliderBmp = ResourceLoader.loadBitmap((Activity) this
                .getContext(), "/GameTableNew/images/chat_panel_slider_bottom_ground.png");
        Bitmap bottomRightBmp = ResourceLoader.loadBitmap((Activity) this
                .getContext(), "/GameTableNew/images/chat_panel_right_bottom_ground.png");
        Bitmap bottomCenterBmp = ResourceLoader.loadBitmap((Activity) this
                .getContext(), "/GameTableNew/images/chat_panel_center_bottom_ground.png");

        // Expanded: the top center stretches between the top corners. The middle tiles take the
        // height left after the top and bottom rows, e.g. 300 - 40 - 20 = 240 for 40 px top and 20
        // px bottom tiles.
        if (expandedMode) {
            topCenterBmp = Bitmap.createScaledBitmap(topCenterBmp,
                    width - topLeftBmp.getWidth() - topRightBmp.getWidth(),
                    topCenterBmp.getHeight(), false);
            midLeftBmp = Bitmap.createScaledBitmap(midLeftBmp, midLeftBmp.getWidth(),
                    height - topLeftBmp.getHeight() - bottomLeftBmp.getHeight(), false);
            midRightBmp = Bitmap.createScaledBitmap(midRightBmp, midRightBmp.getWidth(),
                    height - topRightBmp.getHeight() - bottomRightBmp.getHeight(), false);
            midCenterBmp = Bitmap.createScaledBitmap(midCenterBmp,
                    width - midLeftBmp.getWidth() - midRightBmp.getWidth(),
                    height - topRightBmp.getHeight() - bottomRightBmp.getHeight(), false);
            // The bottom row is left, center, slider, center, right, so each center piece gets
            // half of what the corners and slider leave.
            bottomCenterBmp = Bitmap.createScaledBitmap(bottomCenterBmp,
                    (width - bottomLeftBmp.getWidth() - bottomRightBmp
                            .getWidth() - bottomSliderBmp.getWidth()) / 2,
                    bottomCenterBmp.getHeight(), false);
        } else {
            // Collapsed: with no top row, the middle tiles fill the whole height except the bottom
            // row.
            midLeftBmp = Bitmap.createScaledBitmap(midLeftBmp, midLeftBmp.getWidth(),
                    height - bottomLeftBmp.getHeight(), false);
            midRightBmp = Bitmap.createScaledBitmap(midRightBmp, midRightBmp.getWidth(),
                    height - bottomRightBmp.getHeight(), false);
            midCenterBmp = Bitmap.createScaledBitmap(midCenterBmp,
                    width - midLeftBmp.getWidth() - midRightBmp.getWidth(),
                    height - bottomRightBmp.getHeight(), false);
            bottomCenterBmp = Bitmap.createScaledBitmap(bottomCenterBmp,
                    (width - bottomLeftBmp.getWidth() - bottomRightBmp
                            .getWidth() - bottomSliderBmp.getWidth()) / 2,
                    bottomCenterBmp.getHeight(), false);
        }

        // totalTop is the middle row width, which equals width because midCenter fills the gap
        // between the side tiles.
        int totalTop = midLeftBmp.getWidth() + midCenterBmp.getWidth()
                + midRightBmp.getWidth();
        // Integer halving can leave the bottom row a pixel short, and the slider absorbs the
        // difference. Width 400, corners 10 each and slider 51 give centers of (400 - 20 - 51) / 2
        // = 164 and a total of 399, so the slider becomes 400 - 399 + 51 = 52.
        int totalBottom = bottomLeftBmp.getWidth() + bottomSliderBmp.getWidth()
                + bottomRightBmp.getWidth() + bottomCenterBmp.getWidth()
                + bottomCenterBmp.getWidth();
        if (totalBottom != totalTop) {
            bottomSliderBmp = Bitmap.createScaledBitmap(bottomSliderBmp, totalTop
                    - totalBottom + bottomSliderBmp.getWidth(),
                    bottomSliderBmp.getHeight(), false);
        }

        ImageView topLeftView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams tlLp = new RelativeLayout.LayoutParams(
                topLeftBmp.getWidth(), topLeftBmp.getHeight());
        topLeftView.setLayoutParams(tlLp);
        topLeftView.setImageBitmap(topLeftBmp);
        // Ids 1 to 11 are local to this frame and are the targets of its RIGHT_OF and BELOW rules.
        topLeftView.setId(1);

        ImageView topCenterView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams tcLp = new RelativeLayout.LayoutParams(
                topCenterBmp.getWidth(), topCenterBmp.getHeight());
        tcLp.addRule(RelativeLayout.RIGHT_OF, topLeftView.getId());
        topCenterView.setLayoutParams(tcLp);
        topCenterView.setImageBitmap(topCenterBmp);
        topCenterView.setId(2);

        ImageView topRightView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams trLp = new RelativeLayout.LayoutParams(
                topRightBmp.getWidth(), topRightBmp.getHeight());
        trLp.addRule(RelativeLayout.RIGHT_OF, topCenterView.getId());
        topRightView.setLayoutParams(trLp);
        topRightView.setImageBitmap(topRightBmp);
        topRightView.setId(3);

        // The top row views are created in both modes but added only to the expanded frame.
        if (expandedMode) {
            result.addView(topLeftView);
            result.addView(topCenterView);
            result.addView(topRightView);
        }

        ImageView midLeftView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams mlLp = new RelativeLayout.LayoutParams(
                midLeftBmp.getWidth(), midLeftBmp.getHeight());
        // Without the top row, the middle tiles start at the frame's top edge.
        if (expandedMode) {
            mlLp.addRule(RelativeLayout.BELOW, topLeftView.getId());
        }
        midLeftView.setLayoutParams(mlLp);
        midLeftView.setImageBitmap(midLeftBmp);
        midLeftView.setId(4);
        result.addView(midLeftView);

        ImageView midCenterView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams mcLp = new RelativeLayout.LayoutParams(
                midCenterBmp.getWidth(), midCenterBmp.getHeight());
        if (expandedMode) {
            mcLp.addRule(RelativeLayout.BELOW, topLeftView.getId());
        }
        mcLp.addRule(RelativeLayout.RIGHT_OF, midLeftView.getId());
        midCenterView.setLayoutParams(mcLp);
        midCenterView.setImageBitmap(midCenterBmp);
        midCenterView.setId(5);
        result.addView(midCenterView);

        ImageView midRightView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams mrLp = new RelativeLayout.LayoutParams(
                midRightBmp.getWidth(), midRightBmp.getHeight());
        if (expandedMode) {
            mrLp.addRule(RelativeLayout.BELOW, topLeftView.getId());
        }
        mrLp.addRule(RelativeLayout.RIGHT_OF, midCenterView.getId());
        midRightView.setLayoutParams(mrLp);
        midRightView.setImageBitmap(midRightBmp);
        midRightView.setId(6);
        result.addView(midRightView);

        ImageView bottomLeftView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams blLp = new RelativeLayout.LayoutParams(
                bottomLeftBmp.getWidth(), bottomLeftBmp.getHeight());
        // Every bottom tile is placed BELOW the middle left tile and chained RIGHT_OF its
        // neighbour.
        blLp.addRule(RelativeLayout.BELOW, midLeftView.getId());
        bottomLeftView.setLayoutParams(blLp);
        bottomLeftView.setImageBitmap(bottomLeftBmp);
        bottomLeftView.setId(7);
        result.addView(bottomLeftView);

        // The same scaled center bitmap is shown on both sides of the slider.
        ImageView bottomCenterView1 = new ImageView(this.getContext());
        RelativeLayout.LayoutParams bc1Lp = new RelativeLayout.LayoutParams(
                bottomCenterBmp.getWidth(), bottomCenterBmp.getHeight());
        bc1Lp.addRule(RelativeLayout.BELOW, midLeftView.getId());
        bc1Lp.addRule(RelativeLayout.RIGHT_OF, bottomLeftView.getId());
        bottomCenterView1.setLayoutParams(bc1Lp);
        bottomCenterView1.setImageBitmap(bottomCenterBmp);
        bottomCenterView1.setId(8);
        result.addView(bottomCenterView1);

        ImageView bottomSliderView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams bsLp = new RelativeLayout.LayoutParams(
                bottomSliderBmp.getWidth(), bottomSliderBmp.getHeight());
        bsLp.addRule(RelativeLayout.BELOW, midLeftView.getId());
        bsLp.addRule(RelativeLayout.RIGHT_OF, bottomCenterView1.getId());
        bottomSliderView.setLayoutParams(bsLp);
        bottomSliderView.setImageBitmap(bottomSliderBmp);
        bottomSliderView.setId(9);
        result.addView(bottomSliderView);

        ImageView bottomCenterView2 = new ImageView(this.getContext());
        RelativeLayout.LayoutParams bc2Lp = new RelativeLayout.LayoutParams(
                bottomCenterBmp.getWidth(), bottomCenterBmp.getHeight());
        bc2Lp.addRule(RelativeLayout.BELOW, midLeftView.getId());
        bc2Lp.addRule(RelativeLayout.RIGHT_OF, bottomSliderView.getId());
        bottomCenterView2.setLayoutParams(bc2Lp);
        bottomCenterView2.setImageBitmap(bottomCenterBmp);
        bottomCenterView2.setId(10);
        result.addView(bottomCenterView2);

        ImageView bottomRightView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams brLp = new RelativeLayout.LayoutParams(
                bottomRightBmp.getWidth(), bottomRightBmp.getHeight());
        brLp.addRule(RelativeLayout.BELOW, midLeftView.getId());
        brLp.addRule(RelativeLayout.RIGHT_OF, bottomCenterView2.getId());
        bottomRightView.setLayoutParams(brLp);
        bottomRightView.setImageBitmap(bottomRightBmp);
        bottomRightView.setId(11);
        result.addView(bottomRightView);

        if (expandedMode) {
            this.expandedBackground = result;
        } else {
            this.collapsedBackground = result;
        }

        return result;
    }

}
