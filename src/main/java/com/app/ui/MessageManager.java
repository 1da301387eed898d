/*
 * Shows notifications one at a time from a static queue shared by all instances. Each constructor
 * enqueues a text message or a packet, and displays it right away only when the queue was empty.
 * Displaying adds a notice view to the given layout with a 500 ms fade-in. hideCurrent fades the
 * notice out after a delay, and showNext drops the head item, posts removal of its view, and
 * displays the next entry by its kind. Achievement and level-up notices also credit their bonus
 * chips to the user profile when shown.
 */
package com.app.ui;

import android.app.Activity;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.app.animation.AnimationFactory;
import com.app.main.sLog;
import com.app.ui.chat.NotificationView;
import com.app.ui.notification.AchievementNotice;
import com.app.ui.notification.LevelNotice;

import java.util.ArrayList;

import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.ratings.AchievementEntry;
import simple_client.paket.model.ratings.AchievementPacket;
import simple_client.paket.model.ratings.LevelUpPacket;

public class MessageManager {
	/**
	 * Static, so messages from every instance pass through one queue; index 0 is the item on
	 * screen.
	 */
	private static ArrayList<MessageItem> queue = new ArrayList<MessageItem>(); 
	RelativeLayout currentView;
	/**
	 * Milliseconds the notice stays fully visible before its fade-out starts.
	 */
	private int hideDelay = 3200;
	
	public MessageManager(String message,RelativeLayout baseViewer){
		sLog.logPair("MManager","new mess="+message);
		queue.add(new MessageItem(message, baseViewer));
		// Size 1 means nothing else was showing, so this item goes up now; otherwise it waits for
		// showNext.
		if (queue.size()==1) showMessage(message,baseViewer);
	}
	
	public MessageManager(PacketInput packet, RelativeLayout baseViewer){
		sLog.logPair("MManager","new packet="+packet.getClass());
		queue.add(new MessageItem(packet, baseViewer));
		// Only achievement and level-up packets get a view here.
		if (queue.size()==1){
			if (packet.getPacketType() == PacketType.PACKET_USER_ACHIEVEMENT) showAchievement((AchievementPacket)packet,baseViewer);
			if (packet.getPacketType() == PacketType.PACKET_USER_LEVEL_UP) showLevelUp((LevelUpPacket)packet,baseViewer);
		}
	}
	
	private void showAchievement(AchievementPacket packet, RelativeLayout baseViewer){
		currentView = new AchievementNotice(baseViewer.getContext(),new AchievementEntry(packet.getAchievementId(), packet.getProgress(), (int)packet.getBonus(), true).getDescription(baseViewer.getContext()),packet.getBonus());
		baseViewer.addView(currentView);
		// Chips are credited when the notice is shown, not when it is queued, so a waiting item is
		// credited once it reaches the front.
		UserProfile.getInstance().addBonusChips(packet.getBonus());
		showCurrent();
	}
	
	private void showLevelUp(LevelUpPacket packet, RelativeLayout baseViewer){
		currentView = new LevelNotice(baseViewer.getContext(),packet.getBonus());
		baseViewer.addView(currentView);
		UserProfile.getInstance().addBonusChips(packet.getBonus());
		showCurrent();
	}
	
	private void showMessage(String message,RelativeLayout baseViewer){
		currentView = new NotificationView(baseViewer.getContext(),message);
		baseViewer.addView(currentView);
		showCurrent();
	}
	
	private void showCurrent(){
		sLog.logPair("MManager","show="+currentView.getClass());
		Animation slideAnimation = AnimationFactory.createAlphaAnimation(0f, 1f, 500, 0);
		ShowAnimationListener listener = new ShowAnimationListener(this);
		slideAnimation.setAnimationListener(listener);
		// With fill-before off, the starting alpha is not applied ahead of the animation's start.
		slideAnimation.setFillBefore(false);
    	currentView.setAnimation(slideAnimation);
	}
	
	@SuppressWarnings("unused")
	final void hideCurrent(){
		sLog.logPair("MManager","hide="+currentView.getClass());
		// Fades from 1 to 0 over 500 ms after a hideDelay start offset, so the notice stays 3.2 s
		// and then fades.
		Animation hideAnimation = AnimationFactory.createAlphaAnimation(1f, 0f, 500, hideDelay);
		HideAnimationListener callback = new HideAnimationListener(this);
		hideAnimation.setAnimationListener(callback);
		hideAnimation.setFillBefore(false);
		currentView.setAnimation(hideAnimation);
	}

	@SuppressWarnings("unused")
	final void showNext(){
		sLog.logPair("MManager","show next...");
		((Activity)currentView.getContext()).runOnUiThread(new RemoveViewRunnable(this));
		// Drops the item that was showing; the new head, if any, is displayed according to its
		// kind.
		queue.remove(0);
		if(queue.size()>0){
		if (queue.get(0).isTextMessage()){
		showMessage(queue.get(0).getMessage(),queue.get(0).getBaseViewer());
		 } else {
		switch(queue.get(0).getPacket().getPacketType()){
		case PACKET_USER_ACHIEVEMENT:showAchievement((AchievementPacket)queue.get(0).getPacket(),queue.get(0).getBaseViewer());
		break;case PACKET_USER_LEVEL_UP:showLevelUp((LevelUpPacket)queue.get(0).getPacket(),queue.get(0).getBaseViewer());
		break;
		}
		
	}
	}
	}
}
