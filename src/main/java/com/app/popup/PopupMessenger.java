package com.app.popup;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.main.Dimensions;
import com.app.main.sLog;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.app.ui.chat2.MessengerView;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.social.FriendInfo;
import simple_client.paket.model.social.FriendshipStatus;
import simple_client.paket.model.social.PacketFriendsGetInput;
import simple_client.paket.model.social.PacketMessageSendInput;
import simple_client.paket.model.social.PacketMessagesGetInput;
import simple_client.paket.model.social.FriendsRequest;

/**
 * Shows the friends messenger popup: it asks the server for the friend list and fills a
 * MessengerView from the packets that come back. show reads the last messaged user id from
 * UserSettings, and getOrCreate reuses one shared instance outside trial builds. currentUserId is
 * static, so every instance shares it. When the friends packet arrives, showFriends lists a local
 * support entry followed by the filtered friends and clicks the entry for currentUserId, or the
 * support entry if that user is not listed. createBaseLayout must run before initialize, dispose
 * or any packet, because each of them uses messagesView.
 */
public class PopupMessenger extends PopupBase {

	/**
	 * This is the shared messenger for non-trial builds.
	 */
	private static PopupMessenger instance;
	/**
	 * Because this field is static, the constructor and setCurrentUserId each change the selection
	 * for every instance, including trial-build ones.
	 */
	private static int currentUserId;
	private MessengerView messagesView;

	/**
	 * Opens the messenger on the user last messaged, as stored in UserSettings.
	 */
	public static PopupMessenger show() {
		currentUserId = new UserSettings(ServerContext.getContext()).getLastMessUid();
		return getOrCreate(currentUserId);
	}
	
	/**
	 * Outside trial builds, a second call keeps the existing instance and views and only changes
	 * the selected user.
	 */
	public static PopupMessenger getOrCreate(int userId) {
		if (Dimensions.isTrialBuild()) {
			return new PopupMessenger(userId);
		} else {
			if (instance == null) {
				instance = new PopupMessenger(userId);
			} else {
				instance.setCurrentUserId(userId);
			}
			return instance;
		}
	}

	private PopupMessenger(int userId) {
		currentUserId = userId;
	}

	public void setCurrentUserId(int currentUserId) {
		PopupMessenger.currentUserId = currentUserId;
	}

	/**
	 * Sets the view's wait state before requesting the friend list; the reply is handled through
	 * the friends-packet branch of processPacket.
	 */
	public void refreshMessages() {
		messagesView.setWait(true);
		SocketConnection.writePacket(new FriendsRequest());
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void initialize(PopupActivity activity) {
		// Clears the selected user so that the next friend list decides the selection again.
		messagesView.setCurUser(null);
		refreshMessages();
	}

	@Override
	public void dispose() {
		((InputMethodManager)ServerContext.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(messagesView.getSendEditable().getWindowToken(), 0);
		SocketConnection.writePacket(new FriendsRequest());
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		// Every branch returns WAS_NOT_PROCESSED, including the ones that update the view.
		switch (packet.getPacketType()) {
		case PACKET_FRIENDS_GET:
			showFriends(((PacketFriendsGetInput) packet).getFriends());
			return ProcessResult.WAS_NOT_PROCESSED;
		case PACKET_MESSAGES_GET:
			// The old messages are cleared before the new set is added, so the view shows only the
			// latest reply.
			messagesView.clearMessages();
			messagesView.setMessages(((PacketMessagesGetInput) packet).getMessages());
			return ProcessResult.WAS_NOT_PROCESSED;
		case PACKET_MESSAGE_SEND:
			sLog.logPair("MyLog", "msg send status " + ((PacketMessageSendInput) packet).getMessageStatus());
			switch (((PacketMessageSendInput) packet).getMessageStatus()) {
			// DELIVERED tells the view to complete its pending send, while both error statuses
			// show an error popup and enable sending again.
			case DELIVERED:
				messagesView.sendMessage();
				return ProcessResult.WAS_NOT_PROCESSED;
			case ERROR:
				showSendError(false);
				messagesView.enableSend();
				return ProcessResult.WAS_NOT_PROCESSED;
			case DO_NOT_DELIVERED_NOT_FRIENDS:
				showSendError(true);
				messagesView.enableSend();
				return ProcessResult.WAS_NOT_PROCESSED;
			default:
				return ProcessResult.WAS_NOT_PROCESSED;
			}
		default:
			return ProcessResult.WAS_NOT_PROCESSED;
		}
	}
	
	@Override
	protected com.app.popup.PopupBase.ButtonClickResult onButtonClick(int buttonId, PopupActivity activity) {
		return null;
	}

	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity) {
		Bounds bounds = ResourceLoader.loadPopupView(activity, "/Popup/images/popup_light_ground.png");
		// The popup is sized to the light background bitmap, and the MessengerView fills the whole
		// active layout.
		RelativeLayout mainLayout = buildPopup(activity, bounds.getWidth(), bounds.getHeight(), false, true, activity.getString(com.talbevan.bestpoker.R.string.usermesseges));
		sLog.logPair("MyLog", "create popup messenger...");
		messagesView = new MessengerView(activity, this);
		messagesView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		RelativeLayout contentLayout = getActiveLayout();
		contentLayout.addView(messagesView);
		return mainLayout;
	}

	/**
	 * Rebuilds the friend list in the view, listing the support entry first.
	 */
	private void showFriends(ArrayList<FriendInfo> friends) {
		messagesView.clearFriends();
		// The support entry is built locally with id -1 and a last-seen date of 0.
		FriendInfo support = new FriendInfo(-1, ServerContext.getContext().getString(com.talbevan.bestpoker.R.string.support), 0, 0, new Date(0), FriendshipStatus.OK, true, -1, -1, -1L, -1);
		View support_view = messagesView.addFriend(support);
		// The sort puts the newest last-seen first, and that is the order in which the second loop
		// adds the friends.
		Collections.sort(friends, new MessageDateComparator(this));
		// The loop walks backwards so that removing index i does not shift entries that are still
		// to be checked.
		for (int i = friends.size() - 1; i >= 0; i--) {
			sLog.logPair("MyLog", "friend=" + friends.get(i).describe());
			// Entries with id -1 are dropped so that only the locally built support entry uses
			// that id.
			if (friends.get(i).getId() == -1) {
				friends.remove(i);
				continue;
			}
			// Only entries with the status YOU_ARE_FRIENDS or YOU_INVITED_BY_THIS_PERSON are kept.
			if (friends.get(i).getStatus() != FriendshipStatus.YOU_ARE_FRIENDS && friends.get(i).getStatus() != FriendshipStatus.YOU_INVITED_BY_THIS_PERSON) {
				sLog.logPair("MyLog", "friend=" + friends.get(i).describe() + " remove");
				friends.remove(i);
			}
		}
		View curFrView = null;
		for (int i = 0; i < friends.size(); i++) {
			sLog.logPair("MyLog", "friend=" + friends.get(i).describe());
			// If more than one entry matched currentUserId, the last match would be the one
			// selected.
			if (currentUserId == friends.get(i).getId()) {
				curFrView = messagesView.addFriend(friends.get(i));
			} else {
				messagesView.addFriend(friends.get(i));
			}
		}
		// Clicking the view selects it in the MessengerView; the support entry is the fallback
		// when the current user is missing from the list.
		if (curFrView == null) {
			support_view.performClick();
		} else {
			curFrView.performClick();
		}
	}

	/**
	 * Shows a send-error message with one OK button; notFriends chooses between the not-friends
	 * text and the general error text.
	 */
	private void showSendError(boolean notFriends) {
		PopupActivity activity = (PopupActivity)ServerContext.getContext();
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(activity.getString(com.talbevan.bestpoker.R.string.ok), ButtonInfo.buttonType.BLUE, new ErrorOkClickListener(this)));
		String message = notFriends ? activity.getString(com.talbevan.bestpoker.R.string.messageerrornotfriends) : activity.getString(com.talbevan.bestpoker.R.string.messageerror);
		activity.addPopup(new PopupMessage(activity.getString(com.talbevan.bestpoker.R.string.messagedelivererror), IconInfo.iconMailError, message, true, buttons));
	}
}
