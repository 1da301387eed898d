/*
 * Builds the lobby's top bar from the lobby screen's resource bounds. It lays out a background row
 * of avatar ground, centered balance ground and tiles, then icon buttons placed at fractions of
 * the screen's long side, then text views for name, balance, mail count, level and VIP. The
 * constructor runs buildLayout once, and every setter depends on the text views it creates. The
 * bar's context must be an Activity for layout and a PopupActivity for the package's click
 * listeners, which open popups when tapped.
 */
package com.app.ui.lobby;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.ScreenResolution;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.TextFormatter;

import java.util.Hashtable;
import java.util.Locale;

public class LobbyTopBar extends RelativeLayout {
	/**
	 * Long side of the screen in pixels. The icon x margins scale from a 1770-wide design by this
	 * value.
	 */
	private int screenWidth =0; 
	private Hashtable<String, ResourceEntry> resourceMap;
	/**
	 * Text zones are made 1.6 times their resource height and raised by 0.4 of it. For a 50px
	 * zone, the view is 80px tall and starts 20px higher.
	 */
	private float heightScale = 1.6f;
	private float yOffset = 0.4f;
	
	private TextView nameText;
	private TextView balanceText;
	private TextView mailCountText;
	private TextView levelText;
	private TextView vipText;

	private ImageView avatarView;

	public LobbyTopBar(Context context){
		super(context);
		// Must be set before buildLayout, because the icon margins read it.
		screenWidth = ScreenResolution.getScreenLongSide();	
		buildLayout();
		sLog.logPair("bleat","w="+screenWidth);
	}
	public void setName(String name){
		TextFormatter.setTextAsync(name, nameText);
	}
	/**
	 * Measures the "$ "-prefixed formatted amount at the current size. If it is wider than the
	 * view, the size is scaled by the ratio, with a further 3% off outside English. Example: a
	 * 300px view, 400px of text and a 40px size give c=0.75, so 30px (29.1px non-English). The
	 * size is only ever reduced here, never restored.
	 */
	public void setBalance(long balance){
		if(balanceText.getWidth()>0){
			float tv=balanceText.getWidth();
			float ts=TextFormatter.measureTextWidth("$ "+TextFormatter.formatAmount(balance), balanceText.getTextSize(), getContext());
			if(ts>tv){
				float tsz=balanceText.getTextSize();
				float c=tv/ts;
				if(!Locale.getDefault().getLanguage().equals("en")){
					c*=0.97;
				}
				balanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tsz*c);
				sLog.logPair("resizebalance", "ts="+ts+" tv="+balanceText.getWidth()+" c="+c+" tsz="+tsz+"|"+balanceText.getTextSize()+"|"+(tsz*c));
			}
		}else{
			//not laid out yet, retry once the view has a width
			sLog.logPair("resizebalance", "else");
			// The text is still set below at the current size while the deferred update waits.
			post(new DeferredBalanceUpdate(this,balance));
		}
		// Runs in both branches, so the displayed amount always updates even when no resize was
		// possible.
		balanceText.setText(TextFormatter.makeScaledChipText(getContext(),"$ "+TextFormatter.formatAmount(balance),balanceText.getTextSize(),false));

	}
	
	public void setMailCount(int count){
		// Caps at 999 to fit the three-digit "000" placeholder. Negative counts pass through
		// unchanged.
		if(count>999){count=999;}
		mailCountText.setText(String.valueOf(count));
	}
	
	public void setLVL(int value){
		levelText.setText(String.valueOf(value));
	}
	public void setVIP(int value){
		vipText.setText(String.valueOf(value));
	}
	
	
	public ImageView getAvatarView(){
		return avatarView;
	}
	
	private void buildLayout(){
		// Every lookup below assumes its key exists. A missing entry fails with a
		// NullPointerException on .bounds.
		resourceMap = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iLobby);
		
		Bounds bd=resourceMap.get("top_bar_ground_tile").bounds;
		
		RelativeLayout topBarContainer=new RelativeLayout(getContext());
		// The container is as tall as the ground tile, and all row backgrounds and icons sit
		// inside it.
		LayoutParams p=new LayoutParams(LayoutParams.MATCH_PARENT, bd.height);
		p.setMargins(0, 0, 0, 0);
		topBarContainer.setLayoutParams(p);
		
		addView(topBarContainer);
		
		
		{
			//avatar background-ground
			ResourceEntry renti=resourceMap.get("top_bar_ground_avatar");
			Bounds bdi=renti.bounds;
			RelativeLayout bg=new RelativeLayout(getContext());
			LayoutParams pg=new LayoutParams(bdi.width, bdi.height);
			bg.setLayoutParams(pg);
			ResourceLoader.setBackgroundUncached(bg, renti.imagePath, (Activity) getContext());
			// Ids 1 and 2 let the tile anchor RIGHT_OF the avatar ground and LEFT_OF the balance
			// ground. The profile area also uses id 2.
			bg.setId(1);
			topBarContainer.addView(bg);
		}
		
		RelativeLayout balanceLayout;
		int butW;
		{
			//balance background-ground
			ResourceEntry renti=resourceMap.get("top_bar_ground_ballance");
			Bounds bdi=renti.bounds;
			balanceLayout=new RelativeLayout(getContext());
			LayoutParams pg=new LayoutParams(bdi.width, bdi.height);
			pg.addRule(RelativeLayout.CENTER_HORIZONTAL);//set center
			balanceLayout.setLayoutParams(pg);
			ResourceLoader.setBackgroundUncached(balanceLayout, renti.imagePath, (Activity) getContext());
			balanceLayout.setId(2);
			topBarContainer.addView(balanceLayout);
			balanceLayout.setOnClickListener(new BalanceClickListener(this));
			int balance_width=bdi.width;//width for balance background-ground
			Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int wWidth  = display.getWidth();
			// Half the width left over beside the centered balance ground, i.e. the room on its
			// right. Example: a 1920px display and a 600px ground give 660.
			butW=(wWidth-balance_width)/2;
		}
		
		ResourceEntry renti=resourceMap.get("top_bar_ground_tile");
		{
			//setting tile between avatar and balance backgrounds
			bd=renti.bounds;
			RelativeLayout bg=new RelativeLayout(getContext());
			LayoutParams pg=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bd.height);

			// Both rules together stretch the tile across the gap between the avatar and balance
			// grounds.
			pg.addRule(RelativeLayout.RIGHT_OF,1);
			pg.addRule(RelativeLayout.LEFT_OF,2);

			bg.setLayoutParams(pg);
			ResourceLoader.setBackgroundUncached(bg, renti.imagePath, (Activity) getContext());
			topBarContainer.addView(bg);
		}
		RelativeLayout lvl_bg;
		RelativeLayout vip_bg;
		RelativeLayout mali_bg;
		{
			//setting tile for icons ground
			bd=renti.bounds;
			LinearLayout layoutRight=new LinearLayout(getContext());
			
			LayoutParams parms=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bd.height);
			
			// Fills from the balance ground's right edge to the parent's end.
			parms.addRule(RelativeLayout.RIGHT_OF, 2);
			layoutRight.setLayoutParams(parms);
			ResourceLoader.setBackgroundUncached(layoutRight, renti.imagePath, (Activity) getContext());
			
			
		topBarContainer.addView(layoutRight);
		
			bd=resourceMap.get("top_bar_setting_icon").bounds;
			sLog.logPair("LTV", "butW="+butW+" fwx4="+bd.width*4);
			
			//enough room for four icons: fill the row with equal-weight cells
			if(butW>bd.width*4){
				for(int i=0;i<4;i++){
					RelativeLayout bgc=new RelativeLayout(getContext());
					bgc.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1));
					layoutRight.addView(bgc);
				}
			}else{
			
				//set right portion
				{
						// The fallback chain is built from the right: id 3 at the right edge, then
						// 4 left of 3, 5 left of 4, and a fourth left of 5.
						RelativeLayout layoutRight1 = new RelativeLayout(getContext());
						LayoutParams parms1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
						parms1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						layoutRight1.setLayoutParams(parms1);
						layoutRight1.setId(3);						
					topBarContainer.addView(layoutRight1);
	
				}
				
				
				{
						RelativeLayout layoutRight1 = new RelativeLayout(getContext());
						LayoutParams parms1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
						parms1.addRule(RelativeLayout.LEFT_OF,3);
						layoutRight1.setLayoutParams(parms1);
						layoutRight1.setId(4);
						topBarContainer.addView(layoutRight1);
						
				}
					
				
				{
								RelativeLayout layoutRight1 = new RelativeLayout(getContext());
								LayoutParams parms1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
								parms1.addRule(RelativeLayout.LEFT_OF, 4);
								layoutRight1.setLayoutParams(parms1);
								layoutRight1.setId(5);
								topBarContainer.addView(layoutRight1);
						
							
				}
				{
								RelativeLayout layoutRight1 = new RelativeLayout(getContext());
								LayoutParams parms1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
								parms1.addRule(RelativeLayout.LEFT_OF, 5);
								layoutRight1.setLayoutParams(parms1);
								topBarContainer.addView(layoutRight1);
			
					}
			
			}
		
			//avatar
			
			ResourceEntry btnAvatar=resourceMap.get("top_bar_avatar");
				
				bd=btnAvatar.bounds;
				// The avatar and the level and VIP grounds are added to the bar itself, not the
				// container, so their bounds margins place them over the row.
				avatarView=new ImageView(getContext());
				LayoutParams p2=new LayoutParams(bd.width, bd.height);
				p2.setMargins(bd.x, bd.y, 0, 0);
				avatarView.setLayoutParams(p2);
				ResourceLoader.setBackgroundUncached(avatarView, btnAvatar.imagePath, (Activity) getContext());
				addView(avatarView);
			
				//level background
				ResourceEntry lvl_ground=resourceMap.get("top_bar_level_ground");
				
				bd=lvl_ground.bounds;
				lvl_bg=new RelativeLayout(getContext());
				LayoutParams pl=new LayoutParams(bd.width, bd.height);
				pl.setMargins(bd.x, bd.y, 0, 0);
				lvl_bg.setLayoutParams(pl);
				ResourceLoader.setBackgroundUncached(lvl_bg, lvl_ground.imagePath, (Activity) getContext());
				addView(lvl_bg);
				//vip background
				ResourceEntry vip_ground=resourceMap.get("top_bar_vip_ground");
				
				bd=vip_ground.bounds;
				vip_bg=new RelativeLayout(getContext());
				LayoutParams pv=new LayoutParams(bd.width, bd.height);
				pv.setMargins(bd.x, bd.y, 0, 0);
				vip_bg.setLayoutParams(pv);
				ResourceLoader.setBackgroundUncached(vip_bg, vip_ground.imagePath, (Activity) getContext());
				addView(vip_bg);
			
			{
				//stack up icon
				ResourceEntry btnStackup=resourceMap.get("top_bar_stack_up_icon");
				
				bd=btnStackup.bounds;
				Button stu_ico=new Button(getContext());
				LayoutParams p3=new LayoutParams(bd.width, bd.height);
				// Example for screenWidth 1280: 1140*1280/1770 gives 824px. In the same way, mail
				// lands at 957, settings at 1068 and profile at 1171.
				p3.setMargins((int)(1140f*screenWidth/1770f), bd.y, 0, 0);
				stu_ico.setLayoutParams(p3);
				ResourceLoader.setBackgroundUncached(stu_ico, btnStackup.imagePath, (Activity) getContext());
				stu_ico.setOnClickListener(new StackUpClickListener(this));
				topBarContainer.addView(stu_ico);
			}
			
			//mail icon
			
			ResourceEntry btnMail=resourceMap.get("top_bar_mail_icon");
			
			bd=btnMail.bounds;
			// The mail icon is a RelativeLayout rather than a Button so that it can hold
			// mailCountText as a child.
			mali_bg=new RelativeLayout(getContext());
			LayoutParams pma=new LayoutParams(bd.width, bd.height);
			pma.setMargins((int)(screenWidth*1324/1770f), bd.y, 0, 0);
			mali_bg.setLayoutParams(pma);
			ResourceLoader.setBackgroundUncached(mali_bg, btnMail.imagePath, (Activity) getContext());
			mali_bg.setOnClickListener(new MailClickListener(this));
			topBarContainer.addView(mali_bg);
			
			//settings btn
				ResourceEntry btnSettings=resourceMap.get("top_bar_setting_icon");
				
				bd=btnSettings.bounds;
				Button set_ico=new Button(getContext());
				LayoutParams p4=new LayoutParams(bd.width, bd.height);
				p4.setMargins((int)(screenWidth*1477/1770f), bd.y, 0, 0);
				set_ico.setLayoutParams(p4);
				ResourceLoader.setBackgroundUncached(set_ico, btnSettings.imagePath, (Activity) getContext());
				set_ico.setOnClickListener(new SettingsClickListener(this));
			topBarContainer.addView(set_ico);
	
			//	profile btn
				ResourceEntry btnProfile=resourceMap.get("top_bar_profile_logout_icon");
				
				bd=btnProfile.bounds;
				Button profile_ico=new Button(getContext());
				LayoutParams p5=new LayoutParams(bd.width, bd.height);
				p5.setMargins((int)(screenWidth*1620/1770f), bd.y, 0, 0);
				profile_ico.setLayoutParams(p5);
				ResourceLoader.setBackgroundUncached(profile_ico, btnProfile.imagePath, (Activity) getContext());
				profile_ico.setOnClickListener(new ProfileLogoutClickListener(this));
			topBarContainer.addView(profile_ico);
		}
		
			//names
			{
				ResourceEntry currname=resourceMap.get("top_bar_username_text_zone");
				
				Bounds bdi=currname.bounds;
				nameText=new TextView(getContext());
				LayoutParams pa=new LayoutParams(bdi.width, (int)(bdi.height*heightScale));
				pa.setMargins(bdi.x, (int)(bdi.y-bdi.height*yOffset), 0, 0);
				nameText.setLayoutParams(pa);
				nameText.setGravity(Gravity.CENTER_VERTICAL);
				nameText.setPadding(0, 0, 0, 0);
				// -1 is opaque white.
				nameText.setTextColor(-1);
				nameText.setTextSize(PokerTextSize.spToPx(getContext(), 23));
				nameText.setText("Your Name");
				nameText.setTypeface(FontLoader.getTypeface((Activity) getContext()));
				// Replaces the zero padding set above with a left inset of about 3.3% of the zone
				// width.
				nameText.setPadding((int)(bdi.width*0.03255f), 0, 0, 0);
				addView(nameText);
			}
			
			//ballance 
			{
				{
					bd=resourceMap.get("top_bar_ballance_text_zone").bounds;
					
					balanceText=new TextView(getContext());
					LayoutParams pb=new LayoutParams(bd.width, (int)(bd.height*heightScale));
					// Balance is raised by only 0.3 of its height. Its margins are relative to
					// balanceLayout because the view is added there.
					pb.setMargins(bd.x, (int)(bd.y-bd.height*(yOffset-0.1f)), 0, 0);
					balanceText.setLayoutParams(pb);
					balanceText.setGravity(Gravity.CENTER);
					balanceText.setPadding(0, 0, 0, 0);
					balanceText.setTextColor(-12280);
					balanceText.setTextSize(PokerTextSize.spToPx(getContext(), 28));
					balanceText.setText("$ 0 000 000 000");
					balanceText.setTypeface(FontLoader.getTypeface((Activity) getContext()));
					// A TextView is not clickable by default, so taps on the amount reach
					// balanceLayout's shop listener.
					balanceLayout.addView(balanceText);
				}
			}
						
			{
				//mail count
				ResourceEntry currmail=resourceMap.get("top_bar_mailcount_text_zone");
				
				Bounds bdi=currmail.bounds;
				mailCountText=new TextView(getContext());
				LayoutParams pma=new LayoutParams(bdi.width, (int)(bdi.height*heightScale));
				pma.setMargins(bdi.x, (int)(bdi.y-bdi.height*yOffset), 0, 0);
				mailCountText.setLayoutParams(pma);
				mailCountText.setGravity(Gravity.CENTER);
				mailCountText.setPadding(0, 0, 0, 0);
				mailCountText.setTextColor(-1);
				mailCountText.setTextSize(PokerTextSize.spToPx(getContext(), 23));
				mailCountText.setText("000");
				mailCountText.setTypeface(FontLoader.getTypeface((Activity) getContext()));
				// Placed inside the mail icon, so its bounds margins are relative to that icon.
				mali_bg.addView(mailCountText);
			}
			{
				//level
				Bounds bdi=resourceMap.get("top_bar_level_text_zone").bounds;
				levelText=new TextView(getContext());
				LayoutParams pma=new LayoutParams(bdi.width, (int)(bdi.height*heightScale));
				pma.setMargins(bdi.x, (int)(bdi.y-bdi.height*yOffset), 0, 0);
				levelText.setLayoutParams(pma);
				levelText.setGravity(Gravity.CENTER);
				levelText.setPadding(0, 0, 0, 0);
				levelText.setTextColor(-1);
				levelText.setTextSize(PokerTextSize.spToPx(getContext(), 23));
				levelText.setText("0");
				levelText.setTypeface(FontLoader.getTypeface((Activity) getContext()));
				addView(levelText);
			}
			{
				//VIP
				Bounds bdi=resourceMap.get("top_bar_vip_text_zone").bounds;
				vipText=new TextView(getContext());
				LayoutParams pv=new LayoutParams(bdi.width, (int)(bdi.height*heightScale));
				pv.setMargins(bdi.x, (int)(bdi.y-bdi.height*yOffset), 0, 0);
				vipText.setLayoutParams(pv);
				vipText.setGravity(Gravity.CENTER);
				vipText.setPadding(0, 0, 0, 0);
				vipText.setTextColor(-1);
				vipText.setTextSize(PokerTextSize.spToPx(getContext(), 23));
				vipText.setText("0");
				vipText.setTypeface(FontLoader.getTypeface((Activity) getContext()));
				addView(vipText);
			}
		
		
		
		{
			// In this configuration the level and VIP grounds and texts are removed with GONE,
			// while setLVL and setVIP still update the hidden views.
			if(AppBuildConfig.isAltAvailable(getContext())){
				lvl_bg.setVisibility(View.GONE);
				vip_bg.setVisibility(View.GONE);
				levelText.setVisibility(View.GONE);
				vipText.setVisibility(View.GONE);
			}
		}
		
		//clickable area left of the balance background
		RelativeLayout r1=new RelativeLayout(getContext());
		// Reuses p for a full-height area LEFT_OF the balance ground. It is added last, so it
		// covers the earlier left-side container children and receives their taps.
		p=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		p.addRule(RelativeLayout.LEFT_OF, 2);
		r1.setLayoutParams(p);
		topBarContainer.addView(r1);
		r1.setOnClickListener(new ProfileClickListener(this));
	}
}
