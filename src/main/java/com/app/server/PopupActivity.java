/*
 * Base activity that keeps a stack of popups over a layout supplied by the subclass, and turns
 * server packets and connection changes into popups on the UI thread. Popups are attached by
 * addPopup and detached by the remove methods, which lock on the activity and keep the popups list
 * and the layout's child views in step. Connection changes and packets may arrive from any thread,
 * so they are posted with runOnUiThread before they touch views. Button ids and the back key go to
 * the topmost popup first and fall back to the subclass. Lifecycle callbacks start and stop the
 * billing helper and the analytics session in pairs.
 */
package com.app.server;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.app.billing.BillingHelper;
import com.app.helper.ProfileData;
import com.app.helper.SessionStorage;
import com.app.loader.StartupLoader;
import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.main.sLog.Tag;
import com.app.popup.CaptchaPopup;
import com.app.popup.LoadingPopup;
import com.app.popup.PleaseWaitPopup;
import com.app.popup.PlainMessagePopup;
import com.app.popup.PopupBase;
import com.app.popup.PopupBase.ButtonClickResult;
import com.app.popup.PopupFriends;
import com.app.popup.PopupFriends.InviteType;
import com.app.popup.PopupMessage;
import com.app.popup.PopupMessage.popupStates;
import com.app.popup.ProfilePopup2;
import com.app.popup.RegistrationPopup;
import com.app.popup.ShopPopup;
import com.app.popup.UserInfoMessagePopup;
import com.app.resources.ResourceLoader;
import com.app.server.SocketConnection.ConnectionError;
import com.app.settings.UserSettings;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyConnect;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Iterator;

import simple_client.paket.PacketUidInput;
import simple_client.paket.model.PacketAndroidUserIsVoteInput;
import simple_client.paket.model.PacketChannelDisconnectedInput;
import simple_client.paket.model.PacketErrorInput;
import simple_client.paket.model.action.PacketYouWereInvitedToTableInput;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.billing.mobile.KievstarOptions;
import simple_client.paket.model.billing.money.OptionsResponse;
import simple_client.paket.model.game.TournamentWinInfoPacket;
import simple_client.paket.model.profile.CheckProfileResult;
import simple_client.paket.model.profile.PacketAutoRegResponse;
import simple_client.paket.model.profile.PacketCheckProfileResponse;
import simple_client.paket.model.profile.PacketNewLoginResponse;
import simple_client.paket.model.profile.PacketOtherClientConnectedResponse;
import simple_client.paket.model.profile.PacketUserInfoResponse;
import simple_client.paket.model.profile.ProfileType;
import simple_client.paket.model.social.PacketInviteFriendInput;
import simple_client.paket.model.social.PacketSocialFriendsGetInput;
import simple_client.paket.model.social.PacketSocialInviteFriendInput;
import simple_client.paket.model.social.vk.PacketVkNeedCaptchaInput;
import simple_client.models.TableType;
import simple_client.models.UserProfile;

public abstract class PopupActivity extends Activity {

	/**
	 * Open popups in display order. The last element is the topmost: it receives button clicks and
	 * the back key, and it is the one removePopups(false) closes. The methods that change the list
	 * lock on the activity, so changes should go through them.
	 */
	public ArrayList<PopupBase> popups = new ArrayList<PopupBase>();
	/**
	 * Bound in onCreate and unbound in onDestroy; it also receives request code 1001 from
	 * onActivityResult.
	 */
	private BillingHelper lifecycleHelper = new BillingHelper();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lifecycleHelper.bind(this);
	}
	public BillingHelper getLifecycleHelper(){
		return lifecycleHelper;
	}

	/**
	 * May be called off the UI thread. The work is posted as a ConnectionErrorTask, which either
	 * reports the error through handleConnectionError or, for NO_ERROR, drops every
	 * PlainMessagePopup.
	 */
	public void onConnectionStateChanged(ConnectionError error){
		runOnUiThread(new ConnectionErrorTask(this, error));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart opens an analytics session that the matching onStop closes.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		lifecycleHelper.unbind(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tapjoy may not be set up yet, so pause and resume are forwarded only when an instance
		// exists.
		if(TapjoyConnect.getTapjoyConnectInstance() != null)
			TapjoyConnect.getTapjoyConnectInstance().appPause();
	}

	@Override
	protected void onResume() { 
		super.onResume();
		if(TapjoyConnect.getTapjoyConnectInstance() != null)
			TapjoyConnect.getTapjoyConnectInstance().appResume();
		sLog.log("onResume TableType.size()="+TableType.getTableCount());
	}

	public void showLoading() { 		
		// Starts a new StartupLoader in reconnect mode; PlayAsGuestListener calls this after
		// logging the session off.
		new StartupLoader(this).startReconnectLoading();
	}


	/**
	 * At most one connection-error popup is kept. If a PlainMessagePopup is already listed, that
	 * window is switched to its icon state instead of stacking a second one, and the new message
	 * and buttons are not used.
	 */
	public void showConnectionErrorPopup(String message, ArrayList<ButtonInfo> buttons){
		if(!hasPopup(PlainMessagePopup.class, false))
			addPopup(new PlainMessagePopup(this.getString(R.string.connectionerrors), IconInfo.iconError, message, false, buttons));
		else {
			sLog.log("showPopupConnectionError changeIcon");
			PlainMessagePopup window = findPopup(PlainMessagePopup.class);
			if(window != null)
				window.showState(popupStates.ICON);
		}
	}

	public void handleConnectionError(final ConnectionError error){
		// Posts a SocketErrorRunnable to the UI thread, so network threads can call this.
		// ConnectionErrorTask already runs on the UI thread but still comes through here, which
		// adds one more post.
		this.runOnUiThread(new SocketErrorRunnable(this, error));
	}

	/**
	 * Matches by isInstance, so subclasses count. With shouldIgnoreConnectionError set,
	 * PlainMessagePopup instances are skipped: hasPopup(PopupBase.class, true) with only a
	 * connection-error popup open returns false. Unlike the methods that change the list, this one
	 * is not synchronized.
	 */
	public boolean hasPopup(Class popupClass, boolean shouldIgnoreConnectionError) {
		for(PopupBase currentPopup : popups) { 
			if(popupClass.isInstance(currentPopup)) {
				if(!shouldIgnoreConnectionError)
					return true;
				else {
					if(!(currentPopup instanceof PlainMessagePopup))
						return true;
				}
			} 
		}
		return false;
	}

	/**
	 * Returns the lowest popup in the stack that is an instance of popupClass, or null if there is
	 * none; subclasses also match.
	 */
	public synchronized  <T extends PopupBase> T findPopup(Class<T> popupClass) {
		for(PopupBase popup : popups) {  
			if(popupClass.isInstance(popup)) {
				return popupClass.cast(popup);
			}
		}
		return null;
	}

	/**
	 * Attaches the popup's view to getPopupLayout, then appends the popup to the list and calls
	 * initialize, so initialize always sees the popup both attached and listed. A null popup view
	 * throws an Error. A null activity layout prints a stack trace and returns without listing the
	 * popup.
	 */
	public synchronized void addPopup(PopupBase popup) {
		sLog.logPair("removePopup", "showPopup = " + popup);

		// an active popup is shown only once per class
		if(popup.isActive())
		{
			// Because findPopup matches subclasses, an active popup is skipped when any popup of
			// its class or of a subclass is already open.
			PopupBase temp = findPopup(popup.getClass());
			if(temp != null)
				return ;

		}
		try{
			RelativeLayout popupL = popup.getBaseLayout(this);
			if(popupL == null)
				throw new Error("popupL == null " + popup.getClass());
			RelativeLayout actL = getPopupLayout();
			if(actL == null)
			{
				String msg = "actL == null " + getLocalClassName() +" " + getClass();
				Error e = new Error(msg);
				e.printStackTrace();
				return;
			}
			actL.addView(popupL);

		}catch (IllegalStateException e) {

			Log.e("fix me IllegalStateException", "fix me IllegalStateException");
			// addView throws IllegalStateException when the view already has a parent. The view is
			// detached from that parent and added again, and any earlier list entry is dropped so
			// the add below leaves exactly one entry.
			RelativeLayout popupL = popup.getBaseLayout(this);
			RelativeLayout lp = (RelativeLayout) popupL.getParent();
			lp.removeView(popupL);
			this.popups.remove(popup);
			getPopupLayout().addView(popupL);

		}
		popups.add(popup);		
		popup.initialize(this);
	}

	/**
	 * With removeAll, every popup is disposed and detached and the list is then cleared. With
	 * false, only the topmost is closed, and an empty list does nothing.
	 */
	public synchronized void removePopups(boolean removeAll) {
		if(removeAll)
		{
			sLog.logPair("removePopup", "size = " + popups.size());
			for(PopupBase popup : popups) {
				sLog.logPair("removePopup", "" + popup.toString());
				// dispose runs before the view is detached. The list is cleared after the loop
				// rather than inside it, because the for-each iterator would fail on removal.
				popup.dispose();
				getPopupLayout().removeView(popup.getBaseLayout(this));
			}
			popups.clear();
		} else
		{
			if(popups.size() > 0)
			{
				PopupBase pop = popups.get(popups.size() - 1);
				pop.dispose();
				getPopupLayout().removeView(pop.getBaseLayout(this));
				popups.remove(popups.size() - 1);
			}
		}
	}

	/**
	 * Detaches and drops every LoadingPopup, using Iterator.remove so the loop stays valid while
	 * removing. This method and the two similar ones below detach views without calling dispose,
	 * unlike removePopups.
	 */
	public synchronized void removeBannerPopups() {
		Iterator<PopupBase> popupIter = popups.iterator();
		while(popupIter.hasNext()) { 
			PopupBase popup = popupIter.next();
			if(popup instanceof LoadingPopup) {
				getPopupLayout().removeView(popup.getBaseLayout(this));
				popupIter.remove();
			}
		}
	}
	/**
	 * Same pass for PleaseWaitPopup entries.
	 */
	public synchronized void removeTransientPopups() {
		Iterator<PopupBase> popupIter = popups.iterator();
		while(popupIter.hasNext()) { 
			PopupBase popup = popupIter.next();
			if(popup instanceof PleaseWaitPopup) {
				getPopupLayout().removeView(popup.getBaseLayout(this));
				popupIter.remove();
			}
		}
	}

	/**
	 * Same pass for PlainMessagePopup entries, the type used for connection-error windows;
	 * ConnectionErrorTask calls this when the error is NO_ERROR.
	 */
	synchronized void removeConnectionErrorPopups() {
		Iterator<PopupBase> popupIter = popups.iterator();
		while(popupIter.hasNext()) { 
			PopupBase popup = popupIter.next();
			if(popup instanceof PlainMessagePopup) {
				getPopupLayout().removeView(popup.getBaseLayout(this));
				popupIter.remove();
			}
		}
	}

	/**
	 * @return the topmost popup that is not a loading, waiting or message popup, or null if there is none
	 */
	public PopupBase getTopPopup()
	{
		if(popups.size() >= 1){
			// size is the offset from the end of the list of the next candidate. With [ShopPopup,
			// LoadingPopup], the LoadingPopup at offset 1 is skipped and offset 2 gives ShopPopup,
			// which is returned. When only skipped types remain, the size check returns null
			// before indexing below zero.
			int size = 2;
			PopupBase topPopup = popups.get(popups.size() -1);

			while(topPopup instanceof LoadingPopup || topPopup instanceof PleaseWaitPopup || topPopup instanceof PlainMessagePopup || topPopup instanceof PopupMessage)
			{
				if(popups.size() < size)
					return null;
				topPopup = popups.get(popups.size() - size); 
				size++;
			}
			return topPopup;
		}
		return null;
	}

	//Обработчик полученных от сервера пакетов.
	public void handlePacket(PacketInput input) { 
		final PacketInput fInput = input;

		// Packets arrive from the network side, so processing is posted to the UI thread as a
		// PacketProcessRunnable.
		runOnUiThread(new PacketProcessRunnable(this, fInput));
	} 
	public void handleUidPacket(PacketUidInput uidPacket) {
		// Stores the uid from the packet in UserSettings for this context.
		UserSettings temp = new UserSettings(this);

		temp.setPokerUid(uidPacket.getUid());
	}

	/**
	 * Receives button ids that no popup handled, which is every id when no popup is open.
	 */
	protected abstract void onButtonNotHandled(int buttonId);
	/**
	 * Only the topmost popup gets the click, and lower popups never see it. With no popups the
	 * result stays WAS_NOT_PROCESSED, and the id goes to onButtonNotHandled.
	 */
	public void onButtonClicked(int buttonId) { 
		PopupBase popup = null;
		ButtonClickResult result = ButtonClickResult.WAS_NOT_PROCESSED;
		if(popups.size() != 0) {
			popup = popups.get(popups.size()-1);
			result = popup.handleButtonClick(buttonId, this);  
		} 

		if(result == ButtonClickResult.WAS_NOT_PROCESSED)
			onButtonNotHandled(buttonId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		sLog.logPair("MyLog", "click hard button "+ event.toString());
		// Back is always consumed. With popups open, it closes the topmost only when that popup
		// allows exit; otherwise nothing happens. With none open, exact-class checks mean a
		// GameTable asks to leave and a LobbyActivity asks to close, while subclasses of either do
		// neither. Other keys get the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(popups.size() != 0)
			{
				if(popups.get(popups.size() - 1).getExitButtonEnabled())
					removePopups(false);
			}
			else
			{
				if(this.getClass() == GameTable.class)
					((GameTable)this).showLeaveConfirm();

				if (this.getClass() == LobbyActivity.class)
					this.addPopup(PopupMessage.closeGameConfirm(this));
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}  

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		sLog.logPair("MyLog", "OnActivityResult "+requestCode+" "+resultCode);
		// Request 100 returns a picked image, and 1001 is handed to the billing helper.
		switch (requestCode) {
		case 100: 
			if (resultCode == Activity.RESULT_OK) {

				Uri selectedImageUri = data.getData();
				if(selectedImageUri != null)
				{
					// Resolves the content URI to a file path through the MediaStore DATA column.
					// A missing column gives a null path, which leads to the error popup below.
					String[] filePathColumn = {MediaStore.Images.Media.DATA};

					Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
					cursor.close();

					String selectedImage = picturePath;

					if(picturePath != null)
					{  
						// The first eight characters of the path are checked for "http"; a path
						// that starts with a web address is refused with an error popup.
						if(selectedImage.substring(0, 8).toLowerCase().contains("http"))
						{
							ArrayList<ButtonInfo> bInfo = new ArrayList<ButtonInfo>();
							bInfo.add(new ButtonInfo(getString(R.string.yes), buttonType.BLUE, new OkClickListener(this)));
							addPopup(PopupMessage.show(getString(R.string.errreg), IconInfo.iconNoPhoto, getString(R.string.errmessageavatar), false, bInfo));						
						}
						else
						{
							final BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(picturePath, options);

							// The decoded photo goes to the topmost popup only when its exact
							// class is RegistrationPopup or ProfilePopup2; otherwise the photo is
							// dropped.
							Bitmap bmp = loadScaledBitmap(picturePath);
							if(popups.size() > 0)
							{
								if(popups.get(popups.size() - 1).getClass() == RegistrationPopup.class)
								{
									if(popups.get(popups.size() - 1) != null)
										((RegistrationPopup)popups.get(popups.size() - 1)).setPhoto(bmp);
								}
								else if(popups.get(popups.size() - 1).getClass() == ProfilePopup2.class)
								{
									if(popups.get(popups.size() - 1) != null)
										((ProfilePopup2)popups.get(popups.size() - 1)).setPhoto(bmp);
								}
							}
						}
					}
					else
					{
						ArrayList<ButtonInfo> bInfo = new ArrayList<ButtonInfo>();
						bInfo.add(new ButtonInfo(getString(R.string.yes), buttonType.BLUE, new CancelClickListener(this)));
						addPopup(PopupMessage.show(getString(R.string.errreg), IconInfo.iconNoPhoto, getString(R.string.errmessageavatar), false, bInfo));
					}
				}else {
					// A result with no data URI gets the camera-specific message and a close
					// button.
					ArrayList<ButtonInfo> bInfo = new ArrayList<ButtonInfo>();
					bInfo.add(new ButtonInfo(getString(R.string.yes), buttonType.BLUE, new CloseClickListener(this)));
					addPopup(PopupMessage.show(getString(R.string.errreg), IconInfo.iconNoPhoto, getString(R.string.errmessageavatarfromcam), false, bInfo));
				}

			}	
		// Billing results are forwarded, together with this activity, to the helper bound in
		// onCreate.
		case 1001:
			lifecycleHelper.onActivityResult(requestCode, resultCode, data, this);
			break;

		}
	}

	/**
	 * Decodes the file twice: first the bounds only, to choose inSampleSize from the smaller side,
	 * then the pixels in RGB_565, which uses two bytes per pixel and no alpha. Example: a
	 * 3000x2000 image gives 2000/750 = 2.67, cast to 2. Its width exceeds 1000, so the sample size
	 * becomes 3.
	 */
	private Bitmap loadScaledBitmap(String picturePath) {
		final int reqSize = 750;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picturePath, options);

		int inSampleSize = (int)calcSampleScale(options, reqSize);
		options.inSampleSize = inSampleSize;

		// A side over 1000 pixels adds one more step of reduction to the truncated scale.
		if(options.outWidth > reqSize + 250 || options.outHeight > reqSize + 250)
			options.inSampleSize = inSampleSize + 1;

		// A smaller side under 750 truncates to 0, for example 600x400 gives 0.53. Raising it to 1
		// decodes such images unscaled.
		if(options.inSampleSize == 0)
			options.inSampleSize = options.inSampleSize + 1;

		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		Bitmap scaledBitmap = BitmapFactory.decodeFile(picturePath, options);

		return scaledBitmap;
	}

	/**
	 * Ratio of the smaller image side to reqSize, taken from bounds decoded beforehand. The result
	 * is fractional, so the caller truncates it.
	 */
	private float calcSampleScale(BitmapFactory.Options options, float reqSize) {
		return options.outWidth < options.outHeight ? options.outWidth / reqSize : options.outHeight / reqSize;
	}

	PopupActivity getSelf()
	{
		return this;
	}
	/**
	 * Before a restart from the splash screen: takes every popup off this activity, so the cached
	 * ones can be shown by the next.
	 */
	public void prepareRestart() {
		removePopups(true);
	}
	/**
	 * forceClose has no effect; every popup is removed in both cases.
	 */
	public void dismissAllPopups(boolean forceClose) {
		removePopups(true);
	}
	/**
	 * The user id is stored through setUserId. handleOtherClientConnected compares against that
	 * value.
	 */
	private void handleAutoRegistration(PacketAutoRegResponse autoReg) {
		int uId = autoReg.getUserId(); 
		String guestLogin = autoReg.getLogin();
		String guestPassword = autoReg.getPasswordHash();

		// The login from the packet becomes the nickname, and the stored credentials are saved
		// with the Guest profile type.
		UserProfile.getInstance().setUserId(uId );
		UserProfile.getInstance().setNickname(guestLogin );
		UserProfile.getInstance().setAvatarUrl(guestPassword);

		ProfileData data = new ProfileData();
		data.setPassword(guestPassword);
		data.setUserId(uId);
		data.setProfileType(ProfileType.Guest);

		SessionStorage.saveUserCredentials(data, ServerContext.getContext(), false);
		sLog.log("PACKET_AUTOREG UserId == " + uId);
		sLog.log("PACKET_AUTOREG Login == " + guestLogin);
		// The password is masked in the log, while the id and login are logged in full.
		sLog.log("PACKET_AUTOREG Password == ***");

	}
	/**
	 * Time in milliseconds when the last table invite was shown. Starting at 0 lets the first
	 * invite through, and a skipped invite leaves the value unchanged.
	 */
	private long lastInviteTime = 0;
	
	
	private void showTableInvite(PacketYouWereInvitedToTableInput packet) {
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(this.getString(R.string.cancel), buttonType.BLUE, new CancelClickListener(this)));
		buttons.add(new ButtonInfo(this.getString(R.string.accept_invite), buttonType.BLUE, new InvitedToTableClickListener(this, packet)));

		TableType type = packet.getTableType();
		// The third format value is twice the small blind, computed as a long so large blinds do
		// not overflow int. A small blind of 50 fills the format with "50" and "100".
		String message = String.format(this.getString(R.string.you_ware_invited_to_table_desc), packet.getInviterName(), ""+type.getSmallBlind(),"" + (type.getSmallBlind()*2L));
		sLog.logPair("replacer", "a="+AppBuildConfig.isAltVersion()+ " rmp="+ AppBuildConfig.isAltAvailable(this));
		
		if(AppBuildConfig.isAltVersion() && !AppBuildConfig.isAltAvailable(this))
		{
			sLog.logPair("replacer", message);
			message = message.replaceAll("$", "");
			message = message.replace("$", "");
				sLog.logPair("replacer", message);
		}
		PopupMessage popup = new PopupMessage(this.getString(R.string.you_ware_invited_to_table_title), packet.getInviterId(), message, true, buttons);

		UserSettings settings = new UserSettings(this);
		// Example: an invite 30 seconds after the last one shown fails the 60000 ms check and is
		// dropped without notice.
		long now = System.currentTimeMillis();
		
		// at the table invites are shown only if enabled, and at most once a minute
		if((this.getClass() != GameTable.class || settings.getInvites()) && now - this.lastInviteTime > 60000) {
			this.addPopup(popup);
			lastInviteTime = System.currentTimeMillis();
		}
	}

	private void handleNewLoginInfo(PacketNewLoginResponse packet)
	{
		sLog.logPair("Avatar", "PacketNewLoginInfoInput");
		// The saved credentials are loaded, overwritten with the packet's values and saved again;
		// the packet's isNew value is passed as the offline flag.
		ProfileData profile = SessionStorage.getUserCredentials(this);

		sLog.logPair("PACKET_NEW_LOGIN_INFO", packet.getLogin());
		profile.setPassword(packet.getLogin());
		profile.setProfileType(packet.getProfileType());
		profile.setUserId(packet.getUserId());
		boolean offline = packet.isNew();
		SessionStorage.saveUserCredentials(profile, getSelf(), offline);
	}

	/**
	 * Any failure while filling the shared UserProfile is rethrown as an Error naming the packet
	 * class and type, which ordinary catch (Exception) blocks do not stop.
	 */
	private void applyUserInfo(PacketUserInfoResponse packet) {
		try {
			packet.fillUser(UserProfile.getInstance());
		} catch (Exception e) {
			throw new Error("packet="+String.valueOf(packet.getClass())+" "+ packet.getPacketType(), e);
		}
	}

	private void handleOtherClientConnected(PacketOtherClientConnectedResponse packet)
	{
		int clientConnectedId = packet.getWasConnected();
		// The id must match the one stored through setUserId, for example by
		// handleAutoRegistration; a mismatch throws an Error instead of showing the popup. On a
		// match, the user can reconnect or exit the activity.
		if(clientConnectedId != UserProfile.getInstance().getUserId())
			throw new Error("Wrong user id et disconnect= "+packet.getWasConnected() +" "+ UserProfile.getInstance().getUserId());
		else
		{
			ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
			buttons.add(new ButtonInfo(this.getString(R.string.reconnect), buttonType.BLUE, new ProfileClickListener(this)));
			buttons.add(new ButtonInfo(this.getString(R.string.exit), buttonType.BLUE, new ExitClickListener(this)));
			addPopup(new UserInfoMessagePopup(this.getString(R.string.error_err), IconInfo.iconError, this.getString(R.string.err_auth_from_other_device), false, buttons));
		}
	}

	/**
	 * Returns false only for WRONG_LOGIN_OR_PASS on an Email account, after showing an
	 * enter-or-guest popup. Every other result returns true, including wrong credentials on other
	 * account types. isNeedPacket passes this result on.
	 */
	private boolean handleProfileCheck(PacketCheckProfileResponse input) {
		boolean ok = true;
		CheckProfileResult result = input.getResult();
		if(result == CheckProfileResult.WRONG_LOGIN_OR_PASS && SessionStorage.getActiveAccountType(this) == ProfileType.Email)
		{
			ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
			buttons.add(new ButtonInfo(getString(R.string.enter), buttonType.BLUE, new ShowPopupListener(this)));
			buttons.add(new ButtonInfo(getString(R.string.play_as_guest), buttonType.RED, new PlayAsGuestListener(this)));
			addPopup(new UserInfoMessagePopup(getString(R.string.error_err), IconInfo.iconError, getString(R.string.errlogpass), false, buttons));
			ok = false;
		}
		return ok;
	}

	private void showFriendInvite(PacketInviteFriendInput packet)
	{
		ArrayList<ButtonInfo> buttons;

		final PopupMessage popup;
		// Four actions get a popup; any other action shows nothing.
		switch (packet.getAction()) {

		case YOU_DECLINE_INVITATION:
			buttons = new ArrayList<ButtonInfo>();
			buttons.add(new ButtonInfo(getString(R.string.yes), buttonType.BLUE, new SendPacketClickListener(this)));
			popup = PopupMessage.show(getString(R.string.friendshipinvite), IconInfo.iconInviteConfirm, getString(R.string.youdeclaine)+" " + packet.getFriendName()+".", true, buttons);
			addPopup(popup);

			break;

		case YOU_INVITED_BY_THIS_PERSON:
			buttons = new ArrayList<ButtonInfo>();
			// Yes sends ACCEPT and No sends DECLINE for this friend id; both then close the
			// topmost popup.
			buttons.add(new ButtonInfo(getString(R.string.yes), buttonType.BLUE, new AcceptInviteListener(this, packet)));
			buttons.add(new ButtonInfo(getString(R.string.no), buttonType.RED, new DeclineInviteListener(this, packet)));


			popup = PopupMessage.show(getString(R.string.friendshipinvite), IconInfo.iconInviteConfirm, getString(R.string.userwantbefriend) + " " + packet.getFriendName() + ".", true, buttons);

			addPopup(popup);
			break;

		case YOU_ARE_FRIENDS:
			buttons = new ArrayList<ButtonInfo>();
			buttons.add(new ButtonInfo(getString(R.string.yes), buttonType.BLUE, new FriendsOkClickListener(this)));
			popup = PopupMessage.show(getString(R.string.friendshipinvite), IconInfo.iconInviteConfirm, getString(R.string.youarefriends)+ " " + packet.getFriendName()+".", true, buttons);
			addPopup(popup);

			break;

		case YOU_INVITATION_WAS_DECLINED:
			buttons = new ArrayList<ButtonInfo>();
			buttons.add(new ButtonInfo(getString(R.string.yes), buttonType.BLUE, new DismissClickListener(this)));
			popup = PopupMessage.show(getString(R.string.friendshipinvite), IconInfo.iconInviteConfirm, getString(R.string.youinvitevasdeclaine)+" " + packet.getFriendName()+".", true, buttons);

			addPopup(popup);
			break;
		}
	}

	private void showInviteResult(PacketSocialInviteFriendInput input) {


		ArrayList<ButtonInfo> buts = new ArrayList<ButtonInfo>();
		buts.add(new ButtonInfo(getString(R.string.ok), buttonType.BLUE, new CloseClickListener(this)));

		// Status 0 means delivered, and any other value shows the failure message. Both popups
		// close with the OK button.
		if(input.getStatus() == 0)
		{
			PopupMessage pop = PopupMessage.show(getString(R.string.invite), IconInfo.iconInviteConfirm, getString(R.string.invitedelievered), true, buts);
			addPopup(pop);
		}
		else
		{
			PopupMessage pop = PopupMessage.show(getString(R.string.error_err), IconInfo.iconError, getString(R.string.invitenotdelievered), true, buts);
			addPopup(pop);
		}
	}

	public void showVotePopup() {

		ArrayList<ButtonInfo> buts = new ArrayList<ButtonInfo>();
		buts.add(new ButtonInfo(getString(R.string.govote), buttonType.BLUE, new VoteClickListener(this)));
		buts.add(new ButtonInfo(getString(R.string.later), buttonType.RED, new SyncTimeClickListener(this)));
		// Where isAltAvailable is true, the prompt is skipped and the vote flag is stored as set.
		if(!AppBuildConfig.isAltAvailable(this)){

			PopupMessage pop = PopupMessage.show(getString(R.string.govote), IconInfo.iconGetMore, getString(R.string.voteourapp), true, buts);
			addPopup(pop);
		}
		else
		{
			UserSettings temp = new UserSettings(getSelf());
			temp.setVote(true);
		}

	}

	/**
	 * Handles the packet types this base class knows. It returns true for all of them and for any
	 * other type, and false only when the profile check fails. Each case casts input to the class
	 * that matches its type.
	 */
	boolean isNeedPacket(PacketInput input){
		sLog.logPair("LogPacket", "input= " + input.getPacketType());
		switch (input.getPacketType()) {
		case PACKET_CHANNEL_DISCONNECTED:
			PacketChannelDisconnectedInput disconnect = (PacketChannelDisconnectedInput)input;
			// A channel-disconnect packet is treated as a server timeout and goes through the same
			// error path as socket failures.
			handleDisconnect(disconnect);
			break;

		case PACKET_ANDROID_USER_IS_VOTE:
			sLog.logPair("serverinput", "user is vote=" + ((PacketAndroidUserIsVoteInput)input).isVote());
			if(!((PacketAndroidUserIsVoteInput)input).isVote())
				showVotePopup();
			break;
		case PACKET_TALBEVAN_BILLING_OPTIONS:

			// Billing options are kept in ShopPopup's static fields; billingOptionsReceived is set
			// last, after the options list is stored.
			ShopPopup.isOnlyGoogle = ((OptionsResponse)input).isFifthFlag();
			ShopPopup.billingOptions = ((OptionsResponse)input).getOptionItems();
			ShopPopup.billingOptionsReceived = true;			
			sLog.logPair("billingoptions", "isOnlyGoogle" + ShopPopup.isOnlyGoogle +" "+ ShopPopup.billingOptions.size());

			break;

		case PACKET_KIEVSTAR_OPTIONS:
			ShopPopup.marketItems = ((KievstarOptions)input).getOptions();
			break;

		case PACKET_AUTOREG:
			handleAutoRegistration((PacketAutoRegResponse)input);
			break;

		case PACKET_ERROR:

			// Server errors are only logged, and no popup is shown.
			sLog.logTagged(Tag.Error, "ErrorContex=t"+((PacketErrorInput)input).describeContext()+" getErrorReason="+ ((PacketErrorInput)input).describeReason());
			break;

		case PACKET_NEW_LOGIN_INFO:
			handleNewLoginInfo((PacketNewLoginResponse)input);				
			break;

		case PACKET_YOU_WARE_INVITED_TO_TABLE:
			showTableInvite((PacketYouWereInvitedToTableInput)input);
			break;


		case PACKET_USER_INFO:
			PacketUserInfoResponse pInput = (PacketUserInfoResponse)input;
			applyUserInfo(pInput);
			break;

		case PACKET_TOURNAMENT_WIN_INFO:
			// The tournament's total prize is stored as bonus chips on the shared profile.
			UserProfile.getInstance().setBonusChips(((TournamentWinInfoPacket)input).getTotalPrize());
			break;
			
		case PACKET_USER_WAS_CONNECTED_FROM_OTHER_CLIENT:
			handleOtherClientConnected((PacketOtherClientConnectedResponse)input);
			break;

		case PACKET_CHECK_PROFILE_DATA:
			boolean ok = handleProfileCheck((PacketCheckProfileResponse)input);

			if(!ok)
				return false;
			break;	
		case PACKET_INVITE_FRIEND:
			showFriendInvite((PacketInviteFriendInput)input);
			break;

		case VK_NEED_CAPTCHA:
			// Captcha, friend-list and invite-result packets each open a popup directly.
			addPopup(new CaptchaPopup((PacketVkNeedCaptchaInput)input));
			break;
			
		case PACKET_SOCIAL_FRIENDS_GET:
			addPopup(new PopupFriends(((PacketSocialFriendsGetInput)input).getFriends(), InviteType.INVITE_TO_GAME));
			break;

		case PACKET_SOCIAL_INVITE_FRIEND:
			showInviteResult((PacketSocialInviteFriendInput)input);
			break;
		}
		return true;
	}

	public void resetScreen()
	{
		// Removes every popup, then all other children of the popup layout, which leaves it blank
		// on a black background.
		removePopups(true);
		popups.clear();
		RelativeLayout rl = getPopupLayout();
		if(rl != null)
		{
			rl.removeAllViews();
			ResourceLoader.applyBackground(rl,null); 
			rl.setBackgroundColor(Color.BLACK);
			
		}
	}

	private void handleDisconnect(PacketChannelDisconnectedInput disconnect) {
		// Timeout is the error reported for every disconnect packet, whatever the packet contains.
		handleConnectionError(ConnectionError.DISCONNECT_FROM_SERVER_TIMEOUT);
	}
	/**
	 * Container to which every popup view is attached; addPopup returns without listing a popup
	 * when this is null.
	 */
	public abstract  RelativeLayout getPopupLayout();
	
	protected abstract void onPacket(PacketInput packet);

}
