/*
 * Shows sit-and-go tournament results from a TournamentWinInfoPacket. The popup takes its size
 * from its background image, and a TournamentResultsView that fills the active layout renders the
 * packet. A blue OK button pinned to the bottom of the content layout closes popups through
 * OkClickListener. The packet is held from construction until createBaseLayout runs; processPacket
 * and onButtonClick just return null.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.main.sLog;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.MessageButton;
import com.app.ui.shootout.TournamentResultsView;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.game.TournamentWinInfoPacket;

public class SitAndGoResultsPopup extends PopupBase {
	
	/**
	 * Packet handed to the results view when the layout is built.
	 */
	private TournamentWinInfoPacket results;

	private Hashtable<String, ResourceEntry> zones;
	
	public  SitAndGoResultsPopup(TournamentWinInfoPacket packet)
	{
		this.results = packet;
	}
	
	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void initialize(PopupActivity activity) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		return null;
	}

	@Override
	protected ButtonClickResult onButtonClick(int index,PopupActivity activity) {
		return null;
	}

	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity)
	{
		Drawable background = ResourceLoader.loadPopupDrawable(activity, "/SitnGoResults/images/tournir_result_ground.png");
		Bitmap bg =((BitmapDrawable) background).getBitmap();
		
		RelativeLayout base = buildPopup(activity, bg.getWidth(), bg.getHeight(), true, true, activity.getString(R.string.sitngoresults));
		
		RelativeLayout baseLayout = getActiveLayout();
		sLog.logPair("MyLog", "create results...");


		TournamentResultsView tr = new TournamentResultsView(activity, results);
		tr.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		baseLayout.addView(tr);
		
		
		//init
		zones = ResourceLoader.getScreenResources(activity,ActivityID.iMessage);

		//buttons
		ButtonInfo inf = new ButtonInfo(activity.getString(R.string.ok), ButtonInfo.buttonType.BLUE, new OkClickListener(this));

		inf.setWidth(bg.getWidth());
		Bounds bounds =	zones.get("message_button_margin").bounds;
		
		MessageButton btn = new MessageButton(activity);

		btn.setLayoutParams(new RelativeLayout.LayoutParams(bg.getWidth(), bounds.height));
		btn.setButtonInfo(inf);

		RelativeLayout bl = new RelativeLayout(activity);
		RelativeLayout.LayoutParams paramslb =new RelativeLayout.LayoutParams(bg.getWidth(), bounds.height);

		// The zone's width is used as the bottom margin and its height as the row height.
		paramslb.setMargins(0, 0, 0, bounds.width);
		paramslb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramslb.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bl.setLayoutParams(paramslb);

		// The button row goes into the content layout rather than the active layout, aligned to
		// its bottom and centred.
		getContentLayout(activity).addView(bl);
		bl.addView(btn);
		
		return base;
	}

}
