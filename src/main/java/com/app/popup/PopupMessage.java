/*
 * Builds a message popup with an icon area, a title, a message text and a row of buttons. show
 * keeps one static instance. On the first call show constructs it. On later calls show overwrites
 * the instance's fields and updates its views in place, so those later calls assume
 * createBaseLayout has already run on it. showState swaps the icon area between a static icon or
 * avatar and a waiting animation. layoutButtons rebuilds the button row to fill the width computed
 * in createBaseLayout. The static factories each build a two-button list with click listeners and
 * route it through show.
 */
package com.app.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.animation.CardLoaderAnimation;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.ChipTextView;
import com.app.ui.Bounds;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.app.ui.message.MessageButton;
import com.app.ui.sTextOutline.StrokeType;
import com.talbevan.bestpoker.LobbyActivity;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.game.TournamentWinInfoPacket;

/**
 * Message   
 **/                                
public class PopupMessage extends PopupBase {

	private Hashtable< String, ResourceEntry > resources;
	private ChipTextView messageLabel;
	private ChipTextView titleLabel;
	private RelativeLayout buttonsLayout;
	private String message = "Error message";
	private String title = "Error!";
	private RelativeLayout iconZone;
	private ImageView iconView;
	private boolean cancelable;
    /**
     * Each ButtonInfo gets its width written back by layoutButtons.
     */
    private ArrayList<ButtonInfo> buttons;
    private CardLoaderAnimation waitAnimation;
    private static PopupMessage instance;  
    /**
     * The default applies only to popups built with an avatar id, and even there showState uses it
     * only when avatarId is 0.
     */
    IconInfo icon = IconInfo.iconError;
    /**
     * 0 means the icon is drawn; any other value loads that avatar.
     */
    private int  avatarId = 0;
    /**
     * buttonHeight and buttonsWidth are set in createBaseLayout and read by layoutButtons, so the
     * layout must be built first.
     */
    int buttonHeight = 0;
    int buttonsWidth = 0;
          
	public PopupMessage(String message, int avatarId, String title, boolean cancelable, ArrayList<ButtonInfo> buttons){
		this.message = message;
		this.title = title;
		this.cancelable = cancelable;
		this.buttons = buttons;
		this.avatarId = avatarId;
	}
	
	public PopupMessage(String message, IconInfo icon ,String title, boolean cancelable, ArrayList<ButtonInfo> buttons){
		this.message = message;
		this.title = title;
		this.cancelable = cancelable;
		this.buttons = buttons;
		this.icon = icon;
	}

	public static  PopupMessage show(String message, IconInfo  avid,
			String title, boolean cancelable, ArrayList<ButtonInfo> buttons) {
		
		if (instance == null) {
			instance = new PopupMessage(message, avid, title, cancelable, buttons);
		}	else {
			instance.message = message;
			instance.title = title;
			instance.cancelable = cancelable;
			instance.buttons = buttons;
			instance.icon = avid;
	 
			// A cached instance must be icon-based; one carrying an avatar id stops show with an
			// Error.
			if (instance.avatarId != 0) {
				throw new Error ("uid message from cache");
			}
			// iconView, messageLabel and titleLabel exist only after createBaseLayout, so a second
			// show before the layout is built fails on null.
			ResourceLoader. setBackgroundUncached(instance.iconView, avid.getText(), 
					(Activity)ServerContext.getContext());
			instance.messageLabel.setText(message);

			instance.titleLabel.setText(title);
			// This rebuilds the button row from the new list, replacing the old buttons.
			instance.layoutButtons();
			for (ButtonInfo  bi : buttons) {
			}
		}
		
		return instance;
	}

	@Override
	public void initialize( final PopupActivity context ) {}
	@Override
	public PopupBase.ProcessResult processPacket(PacketInput packet) {
		return PopupBase.ProcessResult.WAS_NOT_PROCESSED;
	}
	@Override
	public void dispose() {}
	@Override
	public boolean isActive() {return false;}
	@Override
	protected RelativeLayout createBaseLayout(final PopupActivity activity)
	{
		resources = ResourceLoader.getScreenResources( activity, ActivityID.iMessage );
		
		Drawable clearDrawable = ResourceLoader.loadPopupDrawable(activity, "/Message/images/message_light_ground.png");
		Bitmap clearPopupBitmap = ((BitmapDrawable) clearDrawable).getBitmap();
		

        ArrayList<ChipTextView> labels = new ArrayList<ChipTextView>();
        // buildPopupWithList fills labels, and the first entry is the message text label.
        RelativeLayout base = buildPopupWithList(activity, clearPopupBitmap.getWidth(), clearPopupBitmap.getHeight(), true, cancelable, message, labels);
        messageLabel  = labels.get(0);   

        RelativeLayout lay = getActiveLayout();
		sLog.logPair("MyLog", "create message...");
		
		ResourceLoader.setBackgroundUncached( getActiveLayout(), "/Message/images/message_light_ground.png" , activity );
		
		Bounds b = resources.get( "message_icon_zone" ).bounds;
		iconZone = new RelativeLayout(activity);
		LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams( b.width, b.height );
		iconLayoutParams.setMargins( b.x, b.y, 0, 0 );
		iconZone.setLayoutParams( iconLayoutParams );
		lay.addView(iconZone);
		// iconZone and resources must already be set at this point because showState uses both.
		showState(PopupMessage.popupStates.ICON);
		 
		
		Bounds textZoneBounds = resources.get("message_text_zone").bounds;


		titleLabel = new ChipTextView(lay, activity, title,textZoneBounds, TextSize.dp24,   StrokeType.type_0, Color.BLACK,Color.BLACK
				, FontLoader.getTypeface(activity), 16, false);
  
		
		// The height of this entry is the button row height. Its width is both the row's bottom
		// margin and the gap between buttons.
		final Bounds margin = resources.get( "message_button_margin" ).bounds;

		buttonsLayout = new RelativeLayout(activity);
		LayoutParams buttonsLayoutParams = new RelativeLayout.LayoutParams(clearPopupBitmap.getWidth(),margin.height);
		buttonHeight = margin.height;
		buttonsWidth = clearPopupBitmap.getWidth();
		buttonsLayoutParams.setMargins(0,0,0,margin.width);
		// The row is pinned to the bottom of the content and centered horizontally.
		buttonsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 
		buttonsLayout.setLayoutParams(buttonsLayoutParams);
		this.getContentLayout(activity).addView(buttonsLayout);
		layoutButtons();
		return base;
	}

	// spreads the free width evenly over the buttons, each keeping room for its own label
	private void layoutButtons() {
		// A default Paint measures each label; only the widths relative to each other matter
		// below.
		Paint labelPaint = new Paint();
		float[] buttonWidths = new float[buttons.size()];
		float mempa = 0;
		for(int i = 0; i < buttons.size(); i ++){
			buttonWidths[i] = labelPaint.measureText(buttons.get(i).getText());
			mempa += buttonWidths[i];
		}
		
		final ResourceEntry margin = resources.get("message_button_margin");
		// The width of n buttons with n - 1 gaps filling the row is computed first in integer
		// arithmetic. For example, a row 600 wide with gap 20 and 2 buttons gives 620 / 2 - 20 =
		// 290.
		float newwidth = (buttonsWidth + margin.bounds.width)/buttons.size() - margin.bounds.width;
		float newpace =  (buttonsWidth + margin.bounds.width)/buttons.size();
		float[] newbwidth = new float[buttons.size()];
		for(int i = 0; i < buttons.size(); i ++){
			
			// Each button gets its own label width plus an equal share of the space left after all
			// labels. For example, labels 40 and 60 give (580 - 100) / 2 = 240, so the widths are
			// 280 and 300, and with the gap they fill exactly 600.
			newbwidth[i] = (newwidth*buttons.size() - mempa)/(float)buttons.size() + buttonWidths[i];
			
		}
		
		// The old buttons are removed first so a repeat call from show does not stack rows.
		buttonsLayout.removeAllViews();
		

		float deltax = 0;
		
		// deltax is each button's left offset: the sum of earlier widths and gaps, so with the
		// example above the second button starts at 280 + 20 = 300.
		for(int i = 0, size = buttons.size(); i < size; i ++){
			buttons.get(i).setWidth((int)newbwidth[i]);
			MessageButton btn = new MessageButton( buttonsLayout.getContext());
			LayoutParams layoutParametersButton = new RelativeLayout.LayoutParams((int)newbwidth[i],buttonHeight);
			layoutParametersButton.setMargins((int)deltax, 0, 0, 0);
			 
			btn.setLayoutParams(layoutParametersButton);
			btn.setButtonInfo(buttons.get(i));
			buttonsLayout.addView(btn);
			 
			deltax+=newbwidth[i] + margin.bounds.width;
		}
		
	}
	
	@Override
	protected PopupBase.ButtonClickResult onButtonClick(final int id,final PopupActivity activity) {
		return null;
	}
	
	public void showState(PopupMessage.popupStates state){
		// A running animation is cleared first and the zone is emptied, so the two states never
		// overlap.
		if (waitAnimation!=null) 
			waitAnimation.clear();

		iconZone.removeAllViews();
		PopupActivity context = (PopupActivity)ServerContext.getContext();
		switch (state)
		{
			case ICON:
				Bounds b = resources.get( "message_icon_zone" ).bounds;
				
				iconView = new ImageView(context);
				LayoutParams layoutparams = new RelativeLayout.LayoutParams(b.width , b.height);
				iconView.setLayoutParams( layoutparams );
				// Avatar popups first show the standard avatar image, then loadAvatarById is given
				// that image's bitmap along with the view and id.
				if (avatarId  == 0){ 
					ResourceLoader. setBackgroundUncached(iconView, icon.getText(), context);
				} else {
					ResourceLoader. setBackgroundUncached(iconView, "/Lobby/images/frend_standart_avatar.png", context);
					MyApp.getInstance().loadAvatarById(iconView, avatarId, 
							((BitmapDrawable) ResourceLoader.loadPopupDrawable(context, "/Lobby/images/frend_standart_avatar.png")).getBitmap(),
							context);
				}

				iconZone.addView( iconView );
				break;
			case WAIT:	 
				// The wait zone is sized to the loader rotor and centered in the icon area.
				// waitAnimation is kept so the next showState can clear it.
				RelativeLayout waitZone = new RelativeLayout(context);
				LayoutParams wzlayoutparams = new RelativeLayout.LayoutParams(CardLoaderAnimation.getRotorWidth(context), CardLoaderAnimation.getRotorHeight(context));
				
				wzlayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
				waitZone.setLayoutParams(wzlayoutparams);

				iconZone.addView( waitZone );
				waitAnimation = new CardLoaderAnimation(context, waitZone);
				break;
		}
		}
			

	 public static PopupMessage showNoMoneyForTable( final PopupActivity context )
	  {
	        return createMoneyPopup( context, context.getString( R.string.popup_message_no_money ), context.getString( R.string.popup_message_money_table ) );
	    }
	    
	    public static PopupMessage showNoMoneyForGift( final PopupActivity context )
	    {
	        return createMoneyPopup( context, context.getString( R.string.popup_message_no_money ), context.getString( R.string.popup_message_money_gift ) );
	    }
	    
	    /**
	     * Both money popups put a red buy button that opens the chip shop next to a blue button
	     * that closes, use the balance icon and allow canceling.
	     */
	    private static PopupMessage createMoneyPopup( final PopupActivity context, String message, String title )
	    {
	    	ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
			buttons.add(new ButtonInfo(context.getString(R.string.popup_message_button_buy), ButtonInfo.buttonType.RED, new ChipsShopClickListener()));
			buttons.add(new ButtonInfo(context.getString(R.string.popup_message_button_no_buy), ButtonInfo.buttonType.BLUE, new CloseClickListener()));
	        
			return PopupMessage.show( message, IconInfo.iconBalanceNoChange, title, true, buttons );
	    }
	    
	    /**
	     * This builds a SitAndGoResultsPopup from the packet alone and does not touch the shared
	     * message instance.
	     */
	    public static  SitAndGoResultsPopup createGiftPopup( final PopupActivity context, TournamentWinInfoPacket tirnement, boolean b ) {
	    	return new SitAndGoResultsPopup( tirnement );
	    }


		
		/**
		 * OK is wired to LogoffClickListener and No to LobbyCloseClickListener; both go through
		 * show, so they reuse the shared instance.
		 */
		public static PopupMessage leaveGameConfirm(LobbyActivity activity) {
		
				ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
				buttons.add( new ButtonInfo( activity.getString( R.string.ok ), ButtonInfo.buttonType.RED, new LogoffClickListener() ) );
				buttons.add( new ButtonInfo( activity.getString( R.string.no ), ButtonInfo.buttonType.BLUE, new LobbyCloseClickListener() ) );
				return PopupMessage.show(activity.getString(R.string.leave_game),IconInfo.iconExitConfirm,
						activity.getString(R.string.leaveguestcreation),true, buttons);
				
				 
		}

		/**
		 * Yes is wired to YesClickListener and No to DismissClickListener, under the exit-confirm
		 * icon.
		 */
		public static PopupMessage closeGameConfirm(PopupActivity activity) {
			
			
			ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
			
			buttons.add( new ButtonInfo( activity.getString( R.string.yes ), ButtonInfo.buttonType.RED,   new YesClickListener() ) );
			buttons.add( new ButtonInfo( activity.getString( R.string.no  ), ButtonInfo.buttonType.BLUE,  new DismissClickListener()  ) );
			return PopupMessage.show(  activity.getString( R.string.leave_game ), IconInfo.iconExitConfirm,
					activity.getString(R.string.closegame), true, buttons);
			
			 
		}

	 

	/**
	 * ICON shows the static icon or avatar, and WAIT shows the card loader animation.
	 */
	public enum popupStates { 
		ICON,
		WAIT
	}
}
