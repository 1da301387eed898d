/*
 * Shows chat entries as a vertical list inside a scroll view, inserting each new entry at the top
 * of the content layout and scrolling to the top so it is visible. The messages list keeps the
 * same views in arrival order, oldest first, so both add methods can evict the oldest entry once
 * maxMessages is reached. Plain entries are single text views. User entries are rows with a name
 * backdrop that open a friend-invite prompt when tapped.
 */
package com.app.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.main.FontLoader;
import com.app.resources.PokerTextSize;
import com.talbevan.bestpoker.R;

import simple_client.models.UserProfile;

import java.util.ArrayList;

public class ChatMessageList extends ScrollView {

    private LinearLayout contentLayout;
    /**
     * Entry views in arrival order; index 0 is the oldest and is the one evicted.
     */
    private ArrayList<View> messages = new ArrayList<View>();
    /**
     * Both constructors overwrite this default. It must be at least 1, since at 0 the eviction
     * step reads index 0 of an empty list.
     */
    private int maxMessages = 100;
    private ChatMessageList self;
    private int minHeight;
    /**
     * Line height of the first user entry, measured once and reused for every name backdrop.
     */
    private int lineHeight = 0;
    private int fontSize = 24;
    private int itemPadding = 3;
    /**
     * Bottom padding under each user entry's text.
     */
    private final int scrollPadding = 2;

    public ChatMessageList(Context context, int minHeight, int maxMessages) {
        super(context);
        this.self = this;
        this.minHeight = minHeight;
        this.maxMessages = maxMessages;
        this.buildLayout();
    }

    /**
     * Empties the view and the tracking list together, so the count used for eviction matches what
     * is shown.
     */
    public void clear() {
        this.contentLayout.removeAllViews();
        this.messages.clear();
    }

    public LinearLayout getContentLayout() {
        return this.contentLayout;
    }

    public ChatMessageList(Context context, int minHeight, int maxMessages,
                           int fontSize, int padding) {
        super(context);
        this.self = this;
        this.minHeight = minHeight;
        this.maxMessages = maxMessages;
        this.fontSize = fontSize;
        this.itemPadding = padding;
        this.buildLayout();
    }

    public void addMessage(int color, String text) {
        // With a cap of 20, the 21st entry first removes the oldest view and its record, keeping
        // the count at 20.
        if (this.messages.size() >= this.maxMessages) {
            this.contentLayout.removeView(this.messages.get(0));
            this.messages.remove(0);
        }

        TextView msgView = new TextView(this.contentLayout.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, this.itemPadding, 5, this.itemPadding);
        msgView.setLayoutParams(lp);
        msgView.setTypeface(FontLoader.getTypeface((Activity) this.getContext()));
        msgView.setTextColor(color);
        msgView.setTextSize(PokerTextSize.spToPx(this.getContext(), this.fontSize));
        msgView.setText(text);
        // Index 0 puts the newest entry at the top of the view, while the tracking list appends it
        // at the end.
        this.contentLayout.addView(msgView, 0);
        this.messages.add(msgView);
        this.scrollToBottom();
    }

    /**
     * Builds a row holding the name and message, with a backdrop image behind the name. Tapping
     * the row opens a friend-invite prompt for userId.
     */
    public void addUserMessage(int color, String userName, String message,
                               int userId) {
        int textColor = color;
        // White text is used when userId equals UserProfile.getInstance().getUserId().
        if (userId == UserProfile.getInstance().getUserId()) {
            textColor = 0xffffffff;
        }

        if (this.messages.size() >= this.maxMessages) {
            this.contentLayout.removeView(this.messages.get(0));
            this.messages.remove(0);
        }

        RelativeLayout row = new RelativeLayout(this.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, this.itemPadding, 5, this.itemPadding);
        row.setLayoutParams(lp);
        this.contentLayout.addView(row, 0);

        TextView msgView = new TextView(this.contentLayout.getContext());
        msgView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        msgView.setPadding(0, 0, 0, this.scrollPadding);
        msgView.setTypeface(FontLoader.getTypeface((Activity) this.getContext()));
        msgView.setTextColor(textColor);
        msgView.setTextSize(PokerTextSize.spToPx(this.getContext(), this.fontSize));
        // The text is a space, the name, a colon and two spaces, then the message.
        msgView.setText(" " + userName + ":  " + message);
        msgView.setLineSpacing(0.0f, 1.1f);
        row.addView(msgView);
        // getLineHeight reflects the 1.1 line spacing set above; only the first value is kept.
        if (this.lineHeight == 0) {
            this.lineHeight = msgView.getLineHeight();
        }

        // The backdrop has no positioning rules, so it sits at the row's top-left and is drawn
        // after the text. It is as wide as the measured name prefix and one line high.
        ImageView decorView = new ImageView(this.getContext());
        decorView.setLayoutParams(new LinearLayout.LayoutParams(
                this.measureTextWidth(userName + " : ",
                        msgView.getTextSize()), this.lineHeight));
        decorView.setBackgroundResource(R.drawable.nickground);
        row.addView(decorView);
        // Tapping the row passes its user id and name to the invite listener.
        row.setOnClickListener(new FriendInviteClickListener(this, userId, userName));
        this.messages.add(row);
        this.scrollToBottom();
    }

    /**
     * Width in pixels of the text in the shared typeface at the given size, truncated to int.
     */
    private int measureTextWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(FontLoader.getTypeface((Activity) this.getContext()));
        return (int) paint.measureText(text);
    }

    // Newest messages are inserted at the top, so this scrolls to the origin.
    public void scrollToBottom() {
        this.self.scrollTo(0, 0);
    }

    /**
     * One vertical content layout holds every entry, and its minimum height keeps it at least
     * minHeight tall when there are few entries.
     */
    private void buildLayout() {
        this.contentLayout = new LinearLayout(this.getContext());
        this.contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setMinimumHeight(this.minHeight);
        this.addView(this.contentLayout);
        this.setVerticalScrollBarEnabled(false);
    }
}
