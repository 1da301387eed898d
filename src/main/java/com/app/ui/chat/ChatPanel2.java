/*
 * Builds the global chat popup inside a centred background that takes its size from the background
 * image. On top of it sit a send button, a rollup button, a single-line input field and a message
 * list, each placed at a pixel size and top-left margin taken from a named zone in the chat
 * screen's zone table. The constructor must call buildLayout before bindListeners, because the
 * listeners are attached to inputField and rollupButton, which only exist after the layout is
 * built. ChatFocusListener reads inputField and the two colour fields directly, which is why those
 * stay package-private. The hosting context must be a PopupActivity, since several calls cast it
 * to one.
 */
package com.app.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.app.main.FontLoader;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.CloseClickListener;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.sTextOutline.StrokeType;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

public class ChatPanel2 extends RelativeLayout{
	
	/**
	 * Zone table filled in buildLayout; a zone name missing from it makes get return null, and
	 * reading .bounds then throws NullPointerException.
	 */
	private Hashtable<String, ResourceEntry> zones;
	private ChatMessageList chat;
	private RelativeLayout sendButton, rollupButton;
	
	EditText inputField;
	/**
	 * Shared with ChatFocusListener: white while the field is focused, grey while it shows the
	 * prompt.
	 */
	int focusTextColor = Color.WHITE, hintTextColor = Color.GRAY;

	public ChatPanel2(Context context) {
		super(context);

		buildLayout();
		bindListeners();
	}
	
	public ChatMessageList getChat(){
		return chat;
	}
	
	public RelativeLayout getSendBut(){
		return sendButton;
	}
	
	public EditText getSendEditable(){
		return inputField;
	}

	private void buildLayout(){
		zones = ResourceLoader.getScreenResources((PopupActivity)getContext(), ActivityID.iChat);
		
		//цепляем фон
		Drawable background = ResourceLoader.loadPopupDrawable((PopupActivity)this.getContext(), "/GlobalChat/images/globalchat_ground.png");		
		// The cast needs a BitmapDrawable; the bitmap's pixel width and height become the panel's
		// own size, so the background is drawn at its native size.
		Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
		RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		lpBack.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		this.setLayoutParams(lpBack);
		ResourceLoader.setBackgroundUncached(this, "/GlobalChat/images/globalchat_ground.png", (PopupActivity)this.getContext());		
		
		//цепляем кнопку отправить сообщение
		Bounds sendButZone = zones.get("globalchat_input_button_zone").bounds;
		sendButton = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams lpSendBut = new RelativeLayout.LayoutParams(sendButZone.width, sendButZone.height);
		lpSendBut.setMargins(sendButZone.x, sendButZone.y, 0, 0);
		sendButton.setLayoutParams(lpSendBut);
		
		StateListDrawable selectorBut = new StateListDrawable();
		Drawable onState = ResourceLoader.loadPopupDrawable((Activity)this.getContext(), "/GlobalChat/images/globalchat_say_button.png");
		Drawable offState = ResourceLoader.loadPopupDrawable((Activity)this.getContext(), "/GlobalChat/images/globalchat_say_button_prs.png");
		// StateListDrawable uses the first state set that matches, so the normal image shows
		// whenever the button is not pressed and the _prs image shows while it is pressed.
		selectorBut.addState(new int[]{-android.R.attr.state_pressed}, onState);
		selectorBut.addState(new int[]{android.R.attr.state_pressed}, offState);
		ResourceLoader.applyBackground(sendButton, selectorBut);
		
		addView(sendButton);
		
        // The label's bounds start at 0,0 and match the button's width and height, so the text is
        // centred over the whole send button.
        ChipTextView sendTextView = new ChipTextView(
        		sendButton, 
        		this.getContext(), 
        		this.getContext().getResources().getString(R.string.send), 
        		new Bounds(0, 0, sendButZone.width, sendButZone.height), 
        		TextSize.dp28, 
        		StrokeType.type_8, 
        		Color.WHITE, 
        		Color.BLACK, 
        		FontLoader.getTypeface((Activity)this.getContext()),
        		Gravity.CENTER, 
        		false);

        
    	//цепляем кнопку свернуть чат
		Bounds rullButZone = zones.get("globalchat_rollup_button_zone").bounds;
		rollupButton = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams lpRullBut = new RelativeLayout.LayoutParams(rullButZone.width, rullButZone.height);
		lpRullBut.setMargins(rullButZone.x, rullButZone.y, 0, 0);
		rollupButton.setLayoutParams(lpRullBut);
		
		StateListDrawable selectorBut1 = new StateListDrawable();
		Drawable onState1 = ResourceLoader.loadPopupDrawable((Activity)this.getContext(), "/GlobalChat/images/globalchat_rollup_button.png");
		Drawable offState1 = ResourceLoader.loadPopupDrawable((Activity)this.getContext(), "/GlobalChat/images/globalchat_rollup_button_prs.png");
		selectorBut1.addState(new int[]{-android.R.attr.state_pressed}, onState1);
		selectorBut1.addState(new int[]{android.R.attr.state_pressed}, offState1);
		ResourceLoader.applyBackground(rollupButton, selectorBut1);
		
		addView(rollupButton);
		
		
		//поле ввода сообщения
		Bounds sendEditableZone = zones.get("globalchat_input_zone").bounds;
		inputField = new EditText(this.getContext());
		RelativeLayout.LayoutParams lpEdit = new RelativeLayout.LayoutParams(sendEditableZone.width, sendEditableZone.height);
		lpEdit.setMargins(sendEditableZone.x, sendEditableZone.y, 0, 0);
		inputField.setLayoutParams(lpEdit);
		inputField.setSingleLine();
		inputField.setPadding(2, 2, 2, 2);
		inputField.setGravity(Gravity.CENTER_VERTICAL);
		// Keeps the keyboard from opening its full-screen extract editor, so typing stays in this
		// inline field.
		inputField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// fully transparent white
		inputField.setBackgroundColor(0x00FFFFFF);
		inputField.setTypeface(FontLoader.getTypeface((Activity)this.getContext()));
		inputField.setTextSize(PokerTextSize.spToPx(getContext(), 28));
		// The field starts in the same unfocused look that ChatFocusListener restores when focus
		// leaves: the prompt text in the hint colour.
		inputField.setTextColor(hintTextColor);
		inputField.setText(this.getContext().getString(R.string.writeanything));

		
		addView(inputField);
		
		//добавляем чат в само окно чата
		Bounds chatZone = zones.get("globalchat_content_zone").bounds;
		chat = new ChatMessageList(this.getContext(), 10, 100);
		RelativeLayout.LayoutParams lpChatList = new RelativeLayout.LayoutParams(chatZone.width, chatZone.height);
		lpChatList.setMargins(chatZone.x, chatZone.y, 0, 0);
		chat.setLayoutParams(lpChatList);
		
		addView(chat);


	}
	
	private void bindListeners(){
		
		// The listener overwrites the text on every focus change, so what was typed is replaced by
		// the prompt when the field loses focus and is cleared when it regains it.
		inputField.setOnFocusChangeListener(new ChatFocusListener(this));
		
		// A click on the rollup button is handled by a CloseClickListener bound to the hosting
		// PopupActivity.
		rollupButton.setOnClickListener(new CloseClickListener((PopupActivity) getContext()));
		
	}
	

}
