package com.app.AsyncTasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import com.app.help.ImageRequest;
import com.app.main.sLog;
import com.app.players.PlayerSeats;
import com.app.server.ServerUrls;
import simple_client.models.UserProfile;

public class AvatarManager
{
	/**
	 * Both URLs are fixed when constructed, so a later change of the current server URL does not
	 * reach this instance.
	 */
	private final String uploadUrl, resizeUrl;
	private String defaultWidth;
	Context	context;
	
	public AvatarManager(Context context)
	{
		uploadUrl	= ServerUrls.getCurrentUrl() + "/ImageUploadServlet?file=";
		resizeUrl	= ServerUrls.getCurrentUrl() + "/ImageResizer?file=";
		// Fallback width for views not yet laid out, whose getWidth() is still 0.
		defaultWidth = "300";

		this.context = context;
	}
	
	public void uploadAvatar(Bitmap bitmap, boolean showMessage)
	{
		ImageRequest imgRequest		= new ImageRequest();
		imgRequest.setBitmap(bitmap);
		
		// The id is appended after "file=", e.g. 42 gives ".../ImageUploadServlet?file=42".
		int playerId				= UserProfile.getInstance().getUserId();
		imgRequest.setUrl(uploadUrl + playerId);
		
		new AvatarUploadThread(this, imgRequest, showMessage).start();
	}
	
	/**
	 * Asks the server for an image resized to the view's current width, or to defaultWidth if the
	 * view has no width yet.
	 */
	public void loadImage(String souresPath, ImageView imv, Bitmap def)
	{
		String width = defaultWidth;
		if(imv.getWidth() > 0)
			width	= String.valueOf(imv.getWidth());
		
		// E.g. path "a.jpg" and width 120 give resizeUrl + "a.jpg&width=120".
		String url		= resizeUrl + souresPath + "&width=" + width;
		
		sLog.logPair("", "start load=" + url + " to imv");
		new LooperImageThread(this, url, def, imv).start();		
	}
	
	public void loadImageByUrl(String url, ImageView imv, Bitmap def)
	{
		sLog.logPair("", "start loadByUrl=" + url + " to imv");
		new ImageLoadThread(this, url, def, imv).start();
	}
	
	/**
	 * Seat images always use defaultWidth, since no view width is available here.
	 */
	public void loadPlayerImage(String souresPath, PlayerSeats pSeats, int id, Bitmap def)
	{
		String url		= resizeUrl + souresPath + "&width=" + defaultWidth;
		
		sLog.logPair("", "start load=" + url + " to pmanager " + id);
		new PlayerImageThread(this, url, def, pSeats, id).start();
	}

	/**
	 * Output has topBmp's size; botBmp is scaled to match, then drawn with DST_ATOP, so its alpha
	 * clips the result and topBmp stays drawn over it.
	 */
	public Bitmap overlayBitmap(Bitmap topBmp, Bitmap botBmp)
	{
		Bitmap bmOverlay = Bitmap.createBitmap(topBmp.getWidth(), topBmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		Bitmap temp	= Bitmap.createScaledBitmap(botBmp, topBmp.getWidth(), topBmp.getHeight(), false);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		//draw bottom
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		if(topBmp != null)
		{
			canvas.drawBitmap(topBmp, 0, 0, null);
			canvas.drawBitmap(temp, 0, 0, paint);
		}
		//end draw
		return bmOverlay;
	}
	
}
