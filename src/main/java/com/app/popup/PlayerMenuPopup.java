/*
 * Builds the popup shown for another player. It stacks a gift button and an add or remove friend
 * button, then places the avatar, frame, optional VIP and level icons, and the name, balance and
 * level texts from the iPlayer screen resources. Player data comes in through the constructor and
 * is read while the layout is built. The nickname, id and seat stay package-visible for the button
 * listeners, which close this menu and open follow-up popups. No packets are handled here.
 */
package com.app.popup;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.helper.CountryList;
import com.app.main.AppBuildConfig;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.checkbox.CheckBoxButton;
import com.app.ui.sTextOutline;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.social.FriendshipStatus;

public class PlayerMenuPopup extends PopupBase {

    /**
     * Looked up through CountryList to build the prefix of the name text.
     */
    private short countryCode;
    /**
     * Shown only outside the alternative version, formatted with a dollar sign in front.
     */
    private long balance;
    private int level;
    /**
     * Shows the VIP icon, unless the alternative build is available.
     */
    private boolean isVip;
    private long playerUid;
    private Hashtable<String ,ResourceEntry> menuElements;
    /**
     * May be null, in which case the default avatar image from resources is set as the starting
     * background.
     */
    private Drawable avatar;

    /**
     * Read by FriendButtonListener for the confirmation text, and shown in the name line.
     */
    String nickname;
    /**
     * Target of the friend invite messages, and the key for the friendship status and avatar
     * lookups.
     */
    int playerId;
    /**
     * Handed to the gift panel as the target seat by GiftClickListener.
     */
    int seatIndex;

    public  PlayerMenuPopup(short countryCode,String nickname,long balance,int level,boolean isVip,long playerUid,int playerId, int seatIndex,Drawable avatar){
        this.countryCode = countryCode;
        this.nickname = nickname;
        this.balance = balance;
        this.level = level;
        this.isVip = isVip;
        this.playerUid = playerUid;
        this.playerId = playerId;
        this.seatIndex = seatIndex;
        this.avatar = avatar;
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
    public ProcessResult processPacket(PacketInput pakIn) {
        // Returns null for every packet instead of a ProcessResult.
        return null;
    }

    @Override
    protected ButtonClickResult onButtonClick(int id, PopupActivity activity) {
            return null;
    }

    @Override
    protected RelativeLayout createBaseLayout(PopupActivity activity) {

        RelativeLayout win = buildPlayerMenu(activity, 2);
        RelativeLayout activeLayout = getActiveLayout();
        sLog.logPair("MyLog", "create opponent popup...");

        Bounds buttonBounds = new Bounds();
        // Every key looked up below must exist in these resources, or the bounds access throws.
        menuElements = ResourceLoader.getScreenResources(activity, ActivityID.iPlayer);

        Bounds buttonZone =menuElements.get("player_menu_button_zone").bounds;

        ResourceEntry mergeZone =menuElements.get("player_menu_button_merge");

        buttonBounds.height = buttonZone.height;
        buttonBounds.width = buttonZone.width;
        buttonBounds.x = buttonZone.x;
        // The gift button starts where the top ground image ends, pulled up by the overlay height.
        // For example, a 200-pixel top image and a 20-pixel overlay give y = 180.
        buttonBounds.y=((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity,"/PlayerMenu/images/player_menu_ground_top.png")).getBitmap().getHeight()-menuElements.get("player_menu_button_top_overlay").bounds.height;

        CheckBoxButton giftButton=new CheckBoxButton(activity,false,activity.getString(R.string.dogift));
        RelativeLayout.LayoutParams paramsButton=new RelativeLayout.LayoutParams(buttonBounds.width,buttonBounds.height);
        paramsButton.setMargins(buttonBounds.x,buttonBounds.y,0,0);
        giftButton.setLayoutParams(paramsButton);

        giftButton.setOnClickListener(new GiftClickListener(this));

        activeLayout.addView(giftButton);

        // The same Bounds object is reused, and the friend button sits one zone height plus the
        // merge gap lower. With a zone of 60 and a merge of 10, y moves from 180 to 250.
        buttonBounds.y=buttonBounds.y+buttonZone.height+mergeZone.bounds.height;

        // The status is read once and passed to both the label choice and the listener, so the two
        // always agree.
        FriendshipStatus friendshipStatus = MyApp.getInstance().getFriendshipStatus(playerId);
        CheckBoxButton friendButton;

        // Friends see the remove-friend label; every other status sees the add-friend label.
        if (friendshipStatus == FriendshipStatus.YOU_ARE_FRIENDS)
            friendButton=new CheckBoxButton(activity,false,activity.getString(R.string.friendoff));
        else
            friendButton=new CheckBoxButton(activity,false,activity.getString(R.string.frindship));

        RelativeLayout.LayoutParams paramsButton1=new RelativeLayout.LayoutParams(buttonBounds.width,buttonBounds.height);
        paramsButton1.setMargins(buttonBounds.x,buttonBounds.y,0,0);
        friendButton.setLayoutParams(paramsButton1);

        friendButton.setOnClickListener(new FriendButtonListener(this,friendshipStatus));

        activeLayout.addView(friendButton);

        //add avatar
        Bounds avatarBounds = menuElements.get("user_base_avatar").bounds;

        ImageView avatarImage=new ImageView(activity);
        RelativeLayout.LayoutParams paramsAvatar=new RelativeLayout.LayoutParams(avatarBounds.width,avatarBounds.height);
        paramsAvatar.setMargins(avatarBounds.x,avatarBounds.y,0,0);
        avatarImage.setLayoutParams(paramsAvatar);

        // A given drawable is shown at once; otherwise the default image from resources is used.
        if(avatar!=null){
            ResourceLoader.applyBackground(avatarImage,avatar);
        }
        else{
            ResourceLoader.setBackgroundUncached(avatarImage, "/PlayerMenu/images/user_base_avatar.png", activity);
        }
        activeLayout.addView(avatarImage);

        // An avatar load by player id is then started on the same view, given the lobby top bar
        // avatar bitmap.
        MyApp.getInstance().loadAvatarById(avatarImage, playerId, ((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity,"/Lobby/images/top_bar_avatar.png")).getBitmap(), activity);

        Bounds strokeBounds = menuElements.get("user_standart_stroke").bounds;

        ImageView strokeImage = new ImageView(activity);
        RelativeLayout.LayoutParams paramstroke=new RelativeLayout.LayoutParams(strokeBounds.width,strokeBounds.height);
        paramstroke.setMargins(strokeBounds.x,strokeBounds.y,0,0);
        strokeImage.setLayoutParams(paramstroke);
        ResourceLoader.setBackgroundUncached(strokeImage, "/PlayerMenu/images/user_standart_stroke.png", activity);

        // Added after the avatar, so the frame is drawn over it.
        activeLayout.addView(strokeImage);

        // The VIP icon needs both the VIP flag and an alternative build that is not available.
        if(isVip&&!AppBuildConfig.isAltAvailable(activity)){
            Bounds vipBounds = menuElements.get("user_menu_vip_icon").bounds;
            ImageView vipImage=new ImageView(activity);
            RelativeLayout.LayoutParams paramsvip=new RelativeLayout.LayoutParams(vipBounds.width,vipBounds.height);
            paramsvip.setMargins(vipBounds.x,vipBounds.y,0,0);
            vipImage.setLayoutParams(paramsvip);
            ResourceLoader.setBackgroundUncached(vipImage, "/PlayerMenu/images/user_menu_vip_icon.png", activity);
           activeLayout.addView(vipImage);
        }

        Bounds levelIconBounds = menuElements.get("user_menu_level_icon").bounds;

        ImageView levelIcon = new ImageView(activity);
        RelativeLayout.LayoutParams paramslevelicon=new RelativeLayout.LayoutParams(levelIconBounds.width,levelIconBounds.height);
        paramslevelicon.setMargins(levelIconBounds.x,levelIconBounds.y,0,0);
        levelIcon.setLayoutParams(paramslevelicon);
        ResourceLoader.setBackgroundUncached(levelIcon, "/PlayerMenu/images/user_menu_level_icon.png", activity);

        activeLayout.addView(levelIcon);

        Bounds balanceTextBounds = menuElements.get("player_menu_ballance_text_zone").bounds;
        // The balance and level texts are skipped in the alternative version, but the level icon
        // above is still added.
        if (!AppBuildConfig.isAltVersion()) {
            // The balance is formatted, prefixed with "$ " and scaled to the dp22 text size before
            // going into its zone.
            ChipTextView balanceTextView = new ChipTextView(activeLayout,activeLayout.getContext(), TextFormatter.makeScaledChipText(ServerContext.getContext(),"$ "+TextFormatter.formatAmount(balance),PokerTextSize.getTextSize(PokerTextSize.TextSize.dp22),false), balanceTextBounds, PokerTextSize.TextSize.dp22,
                    sTextOutline.StrokeType.type_4, Color.WHITE, Color.BLACK,
                    FontLoader.getTypeface(activity), Gravity.LEFT, false);

            Bounds levelTextBounds = menuElements.get("player_menu_level_text_zone").bounds;
            ChipTextView levelTextView = new ChipTextView(activeLayout,activeLayout.getContext(), String.valueOf(level), levelTextBounds, PokerTextSize.TextSize.dp22,
                    sTextOutline.StrokeType.type_4, Color.WHITE, Color.BLACK,
                    FontLoader.getTypeface(activity), Gravity.RIGHT, false);
        }

        Bounds nameTextBounds = menuElements.get("player_menu_name_text_zone").bounds;
        // The name line is the formatted country code, three spaces, then the nickname, centred in
        // its zone.
        ChipTextView nameTextView = new ChipTextView(activeLayout,activeLayout.getContext(),
                CountryList.formatCountryCode(CountryList.getCountryById(countryCode))+"   "+nickname,
                nameTextBounds, PokerTextSize.TextSize.dp24,
                sTextOutline.StrokeType.type_8, 0xffaaccaa, Color.BLACK,
                FontLoader.getTypeface(activity), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, false);

        return win;
    }

    }
