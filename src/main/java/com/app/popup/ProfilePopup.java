/*
 * Shows a profile popup with the user's nickname, a Send button and a text area that logs
 * connection test replies. Send writes a test packet and stamps lastSendTime. processPacket later
 * takes each PACKET_TEST_CONNECTION reply and appends its ping number and the time since that
 * stamp. getInstance decides whether a cached instance is reused.
 */
package com.app.popup;

import android.graphics.Color;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.Dimensions;
import com.app.main.sLog;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.R;
import simple_client.models.UserProfile;
import simple_client.paket.model.connection.PacketTestConnectionInput;
import simple_client.paket.model.base.PacketInput;

public class ProfilePopup extends PopupBase {
	
	private TextView responseView;
	
	/**
	 * A cached popup that getInstance may reuse or clear.
	 */
	private static ProfilePopup instance;

	/**
	 * Read only by getInstance. Nothing shown changes it, so it stays true.
	 */
	private static boolean alwaysRecreate = true;

	/**
	 * With alwaysRecreate true, a trial build clears the cache and returns a new popup on each
	 * call. Other builds create one popup on the first call and return it afterwards. With it
	 * false, every call clears the cache and returns a new popup.
	 */
	public static ProfilePopup getInstance() {
		ProfilePopup pp = instance;
		if(alwaysRecreate) {
			if (Dimensions.isTrialBuild()) {
				instance = null;
				pp = new ProfilePopup();
			} else {
				if(pp == null) { 
					pp = new ProfilePopup();
					instance = pp;
				}
			}
		} else {
			instance = null;
			pp = new ProfilePopup();
		}
		return pp;
	}
	
	/**
	 * Set by ProfileSendClickListener just after the test packet is written, which is why it is
	 * package-private.
	 */
	long lastSendTime;
	
	public ProfilePopup() {
		sLog.log("PopupProf Cash");
	}
	
	@Override
	public void initialize(PopupActivity activity) {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public boolean isActive() {
		return true;
	}
	
	@Override
	public ProcessResult processPacket(PacketInput input) {
		switch (input.getPacketType()) {
		case PACKET_TEST_CONNECTION: {
			// responseView is assigned only in createBaseLayout, so a reply handled here needs the
			// layout built first.
			PacketTestConnectionInput p = (PacketTestConnectionInput)input;
			int index = p.getPingNumber();
			// This is the time since the most recent Send, not since the request this reply
			// answers. For example, a stamp at 1000 and a reply at 1120 append "index = 3delay =
			// 120" for ping number 3.
			long delay = System.currentTimeMillis() - lastSendTime;
			
			responseView.setText(responseView.getText() + "index = " + index + "delay = " + delay + "\n");
			break;
		}
		default:
			break;
	}
		return null;
	}
	
	@Override
	protected ButtonClickResult onButtonClick(int id, PopupActivity activity) {
	
		return null;
	}

	
	
	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity) {
		Bounds bounds = ResourceLoader.loadPopupView(activity, "/Popup/images/popup_light_ground.png");
		
		RelativeLayout res = buildPopup(activity, bounds.getWidth(), bounds.getHeight(), false, true, activity.getString(R.string.profile));
        RelativeLayout lay = getActiveLayout();
	
        // The background is set on the active layout after buildPopup, using the same image whose
        // bounds sized the popup.
        ResourceLoader.setBackgroundCached(lay, "/Popup/images/popup_light_ground.png", activity);
        
        UserProfile profile = UserProfile.getInstance();
        
        TextView txtLogin = new TextView(activity);
        RelativeLayout.LayoutParams txtLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        txtLoginParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        txtLoginParams.setMargins(10, 0, 10, 0);
        txtLogin.setLayoutParams(txtLoginParams);
        txtLogin.setText("Login:");
        // Ids 1 and 2 let the RIGHT_OF and BELOW rules point at these views, so they must stay
        // distinct within the layout.
        txtLogin.setId(1);
        txtLogin.setTextColor(Color.BLACK);
        txtLogin.setTextSize(PokerTextSize.spToPx(activity, 23));
        lay.addView(txtLogin);
        
        RelativeLayout.LayoutParams loginValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginValueParams.addRule(RelativeLayout.RIGHT_OF, txtLogin.getId());
        TextView txtLoginValue = new TextView(activity);
        txtLoginValue.setLayoutParams(loginValueParams);
        txtLoginValue.setText(profile.getNickname());
        txtLoginValue.setTextSize(PokerTextSize.spToPx(activity, 23));
        txtLoginValue.setTextColor(Color.BLACK);
        lay.addView(txtLoginValue);
        
        Button btnSend = new Button(activity);
        btnSend.setId(2);
        RelativeLayout.LayoutParams sendBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sendBtnParams.addRule(RelativeLayout.BELOW, txtLogin.getId());
        btnSend.setLayoutParams(sendBtnParams);
        btnSend.setText("Send");
        lay.addView(btnSend);
        // The response area spans the layout width below Send and grows with each appended reply.
        responseView = new TextView(activity);
        RelativeLayout.LayoutParams responseViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        responseViewParams.addRule(RelativeLayout.BELOW, btnSend.getId());
        responseView.setLayoutParams(responseViewParams);
        responseView.setTextColor(Color.BLACK);
        responseView.setBackgroundColor(0x55FFFFFF);
        lay.addView(responseView);
        btnSend.setOnClickListener(new ProfileSendClickListener(this));

		return res;
	}
	
}
