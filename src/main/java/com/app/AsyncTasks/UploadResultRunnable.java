package com.app.AsyncTasks;

import com.app.popup.PopupMessage;
import com.app.server.PopupActivity;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

/**
 * Runs on the UI thread and applies the upload result: caches the avatar on success and shows a
 * popup if requested.
 */
class UploadResultRunnable implements Runnable
{
	final AvatarUploadThread uploadThread;
	final boolean success;
	
	UploadResultRunnable(AvatarUploadThread uploadThread, boolean success)
	{
		this.uploadThread = uploadThread;
		this.success = success;
	}
	

	@Override
	public void run()
	{
		if(success)
		{
			// The cached avatar changes only on success; a failed upload has already cleared the
			// request's bitmap.
			MyApp.getInstance().setAvatarBitmap(uploadThread.request.getBitmap());
			// Exact class comparison, so a subclass of LobbyActivity gets no refresh.
			if(uploadThread.owner.context.getClass() == LobbyActivity.class)
				MyApp.getInstance().refreshLobbyAvatar((LobbyActivity) uploadThread.owner.context);

			ArrayList<ButtonInfo> listButtons = new ArrayList<ButtonInfo>();
			listButtons.add(new ButtonInfo(uploadThread.owner.context.getResources().getString(R.string.ok), ButtonInfo.buttonType.BLUE, new UploadErrorButtonAction(this)));

			// The avatar is still updated when showPopup is false; only the message is skipped.
			if(uploadThread.showPopup)
				((PopupActivity)uploadThread.owner.context).addPopup(PopupMessage.show("", IconInfo.iconPhotoChange, uploadThread.owner.context.getString(R.string.avatarsedsucess), false, listButtons));
		}
		else
		{
			ArrayList<ButtonInfo> listButtons = new ArrayList<ButtonInfo>();
			listButtons.add(new ButtonInfo(uploadThread.owner.context.getResources().getString(R.string.ok), ButtonInfo.buttonType.BLUE, new UploadErrorButtonAction(this)));

			// The PopupActivity cast happens only when a popup is shown.
			if(uploadThread.showPopup)
				((PopupActivity)uploadThread.owner.context).addPopup(PopupMessage.show(uploadThread.owner.context.getString(R.string.error_err), IconInfo.iconNoPhoto, uploadThread.owner.context.getString(R.string.avatarsenderror), false, listButtons));
		}
	}
}
