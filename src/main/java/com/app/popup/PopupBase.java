/*
 * Provides the shared base for popups shown in a PopupActivity. Subclasses supply the layout,
 * button handling, packet processing and lifecycle through abstract methods, while this class
 * caches the built root and offers builders for a framed popup and a vertical player menu. The
 * builders fill the shared fields backgroundLayout, contentLayout, zoneLayout, uiElements and
 * exitButtonEnabled, which getBaseLayout, getContentLayout and getActiveLayout then read. The
 * frame helpers depend on buildFullPopup having created backgroundLayout and loaded uiElements
 * before they run.
 */
package com.app.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.main.FontLoader;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.sTextOutline.StrokeType;
import simple_client.paket.model.base.PacketInput;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class PopupBase {

   /**
    * Subclasses build their whole view tree here. getBaseLayout stores the returned view as the
    * root, while getContentLayout calls it only for the side effect of the builders assigning
    * contentLayout.
    */
   protected abstract RelativeLayout createBaseLayout(PopupActivity popupActivity);

   /**
    * Reached only through handleButtonClick; the returned value tells the caller whether the
    * subclass consumed the button id.
    */
   protected abstract PopupBase.ButtonClickResult onButtonClick(int buttonId, PopupActivity popupActivity);

   public abstract void initialize(PopupActivity popupActivity);

   public abstract boolean isActive();

   public abstract void dispose();

   /**
    * The returned ProcessResult reports whether this popup consumed the given packet.
    */
   public abstract PopupBase.ProcessResult processPacket(PacketInput packet);

   /**
    * Layout entries of the current screen keyed by element name, loaded by buildFullPopup or
    * buildPlayerMenu. The frame helpers read popup_content_overlay from it, so they need it loaded
    * before they run.
    */
   private Hashtable<String, ResourceEntry> uiElements;
   /**
    * Root view for the framed popup: the full-screen layer created in buildFullPopup, also cached
    * by getBaseLayout.
    */
   private RelativeLayout backgroundLayout;
   /**
    * Area where content goes; getActiveLayout prefers it over the root. In the player menu it is
    * the same object as contentLayout.
    */
   private RelativeLayout zoneLayout;
   /**
    * Frame container inside the root, holding the frame pieces, the zone, the exit button and the
    * title.
    */
   private RelativeLayout contentLayout;
   /**
    * Set from withExitButton by buildFullPopup and forced to true by buildPlayerMenu; it can also
    * be changed through setExitButtonEnabled.
    */
   private boolean exitButtonEnabled = false;
   // Never set to true here, so the drawable-based frame is used by default.
   private boolean useAltLayout = false;


   /**
    * Forwards straight to the subclass's onButtonClick with no handling of its own.
    */
   public PopupBase.ButtonClickResult handleButtonClick(int buttonId, PopupActivity popupActivity) {
      return this.onButtonClick(buttonId, popupActivity);
   }

   /**
    * Builds lazily: the first call runs createBaseLayout and stores the result, and later calls
    * return that same root even if a different activity is passed.
    */
   public RelativeLayout getBaseLayout(PopupActivity popupActivity) {
      if(this.backgroundLayout == null) {
         this.backgroundLayout = this.createBaseLayout(popupActivity);
      }

      return this.backgroundLayout;
   }

   /**
    * Builds the layout ahead of its first showing (the splash screen's cache step).
    */
   public void prepare(PopupActivity popupActivity) {
      this.getBaseLayout(popupActivity);
   }

   /**
    * When contentLayout is still null, createBaseLayout runs only so that the builders assign
    * contentLayout. The root it returns is not stored here, and the result stays null if the
    * subclass's layout never sets contentLayout.
    */
   public RelativeLayout getContentLayout(PopupActivity popupActivity) {
      if(this.contentLayout == null) {
         this.createBaseLayout(popupActivity);
      }

      return this.contentLayout;
   }

   /**
    * Returns where content should be placed: the zone when one was built, otherwise the root.
    * Before any builder has run, both fields are null and so is the result.
    */
   public RelativeLayout getActiveLayout() {
      return this.zoneLayout != null?this.zoneLayout:this.backgroundLayout;
   }

   public void setExitButtonEnabled(boolean enabled) {
      this.exitButtonEnabled = enabled;
   }

   public boolean getExitButtonEnabled() {
      return this.exitButtonEnabled;
   }

   // Full-screen translucent layer that hosts the popup.
   protected RelativeLayout createBackground(Activity activity) {
      RelativeLayout background = new RelativeLayout(activity);
      // Both -1 values are MATCH_PARENT, so the layer covers its whole parent.
      background.setLayoutParams(new LayoutParams(-1, -1));
      background.setBackgroundColor(-2013265920);
      // Clicks on the layer go to PopupBackgroundClickListener. buildFullPopup with an exit button
      // and buildPlayerMenu each replace this listener on their layer.
      background.setOnClickListener(new PopupBackgroundClickListener(this));
      return background;
   }

   /**
    * Same as buildPopup, but the created title view is also added to titleViews; nothing is added
    * when title is null.
    */
   protected RelativeLayout buildPopupWithList(Activity activity, int width, int height, boolean hasBottomButton, boolean withExitButton, String title, ArrayList<ChipTextView> titleViews) {
      return this.buildFullPopup(activity, width, height, hasBottomButton, withExitButton, title, titleViews, null);
   }

   /**
    * Plain framed popup with no title list and no list of middle pieces.
    */
   protected RelativeLayout buildPopup(Activity activity, int width, int height, boolean hasBottomButton, boolean withExitButton, String title) {
      return this.buildFullPopup(activity, width, height, hasBottomButton, withExitButton, title, null, null);
   }

   // Nine-piece frame built from pre-scaled bitmaps.
   private RelativeLayout buildImageFrame(Activity activity, int width, int height, boolean hasBottomButton, ArrayList<ImageView> middleViews) {
      // Unlike buildDrawableFrame, width and height here are outer sizes, so the overlay width is
      // subtracted twice to get the stretched centre. For example, width 600 with an overlay width
      // of 20 scales the top centre to 560 pixels.
      Bounds overlay = this.uiElements.get("popup_content_overlay").bounds;
      Bitmap topLeft = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_top_left.png");
      Bitmap topCenterRaw = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_top_center.png");
      Bitmap topCenter = Bitmap.createScaledBitmap(topCenterRaw, width - overlay.width * 2, topCenterRaw.getHeight(), false);
      Bitmap topRight = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_top_right.png");
      Bitmap middleLeftRaw = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_middle_left.png");
      // The side pieces keep their own width and stretch only in height; the four corners are
      // never scaled.
      Bitmap middleLeft = Bitmap.createScaledBitmap(middleLeftRaw, middleLeftRaw.getWidth(), height - overlay.width * 2, false);
      Bitmap centerRaw = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_center.png");
      Bitmap center = Bitmap.createScaledBitmap(centerRaw, width - overlay.width * 2, height - overlay.width * 2, false);
      Bitmap middleRightRaw = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_middle_right.png");
      Bitmap middleRight = Bitmap.createScaledBitmap(middleRightRaw, middleRightRaw.getWidth(), height - overlay.width * 2, false);
      Bitmap bottomLeft;
      Bitmap bottomCenterRaw;
      Bitmap bottomCenter;
      Bitmap bottomRight;
      // The bottom row has two image sets, chosen by whether the popup reserves space for a bottom
      // button.
      if(hasBottomButton) {
         bottomLeft = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_bottom_w_button_left.png");
         bottomCenterRaw = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_bottom_w_button_centre.png");
         bottomCenter = Bitmap.createScaledBitmap(bottomCenterRaw, width - overlay.width * 2, bottomCenterRaw.getHeight(), false);
         bottomRight = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_bottom_w_button_right.png");
      } else {
         bottomLeft = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_bottom_left.png");
         bottomCenterRaw = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_bottom_centre.png");
         bottomCenter = Bitmap.createScaledBitmap(bottomCenterRaw, width - overlay.width * 2, bottomCenterRaw.getHeight(), false);
         bottomRight = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_bottom_right.png");
      }

      RelativeLayout frame = new RelativeLayout(activity);
      // The frame size is the sum of its pieces: top-row widths across and left-column heights
      // down. For example, two 40-wide corners plus a 560 top centre give 640.
      LayoutParams frameParams = new LayoutParams(topLeft.getWidth() + topCenter.getWidth() + topRight.getWidth(), topLeft.getHeight() + middleLeft.getHeight() + bottomLeft.getHeight());
      // Rule 13 centres the frame in backgroundLayout, which must already exist; buildFullPopup
      // creates it before calling this.
      frameParams.addRule(13);
      frame.setLayoutParams(frameParams);
      this.backgroundLayout.addView(frame);
      ImageView topLeftView = new ImageView(activity);
      LayoutParams topLeftParams = new LayoutParams(-2, -2);
      topLeftView.setLayoutParams(topLeftParams);
      topLeftView.setImageBitmap(topLeft);
      // Ids 1 to 9 only need to be unique inside this frame. The rules 1 (right of) and 3 (below)
      // refer to them to lay the pieces out as a three by three grid.
      topLeftView.setId(1);
      frame.addView(topLeftView);
      ImageView topCenterView = new ImageView(activity);
      LayoutParams topCenterParams = new LayoutParams(-2, -2);
      topCenterParams.addRule(1, topLeftView.getId());
      topCenterView.setLayoutParams(topCenterParams);
      topCenterView.setImageBitmap(topCenter);
      topCenterView.setId(2);
      frame.addView(topCenterView);
      ImageView topRightView = new ImageView(activity);
      LayoutParams topRightParams = new LayoutParams(-2, -2);
      topRightParams.addRule(1, topCenterView.getId());
      topRightView.setLayoutParams(topRightParams);
      topRightView.setImageBitmap(topRight);
      topRightView.setId(3);
      frame.addView(topRightView);
      ImageView middleLeftView = new ImageView(activity);
      LayoutParams middleLeftParams = new LayoutParams(-2, -2);
      middleLeftParams.addRule(3, topLeftView.getId());
      middleLeftView.setLayoutParams(middleLeftParams);
      middleLeftView.setImageBitmap(middleLeft);
      middleLeftView.setId(4);
      frame.addView(middleLeftView);
      ImageView centerView = new ImageView(activity);
      LayoutParams centerParams = new LayoutParams(-2, -2);
      // All three middle pieces sit below the top-left corner and chain rightwards from the
      // middle-left piece.
      centerParams.addRule(3, topLeftView.getId());
      centerParams.addRule(1, middleLeftView.getId());
      centerView.setLayoutParams(centerParams);
      centerView.setImageBitmap(center);
      centerView.setId(5);
      frame.addView(centerView);
      ImageView middleRightView = new ImageView(activity);
      LayoutParams middleRightParams = new LayoutParams(-2, -2);
      middleRightParams.addRule(3, topLeftView.getId());
      middleRightParams.addRule(1, centerView.getId());
      middleRightView.setLayoutParams(middleRightParams);
      middleRightView.setImageBitmap(middleRight);
      middleRightView.setId(6);
      frame.addView(middleRightView);
      // A caller passing a list receives the three stretched middle pieces in left, centre, right
      // order.
      if(middleViews != null) {
         middleViews.add(middleLeftView);
         middleViews.add(centerView);
         middleViews.add(middleRightView);
      }

      ImageView bottomLeftView = new ImageView(activity);
      LayoutParams bottomLeftParams = new LayoutParams(-2, -2);
      // The bottom row anchors below the middle-left piece, so it follows that piece's stretched
      // height.
      bottomLeftParams.addRule(3, middleLeftView.getId());
      bottomLeftView.setLayoutParams(bottomLeftParams);
      bottomLeftView.setImageBitmap(bottomLeft);
      bottomLeftView.setId(7);
      frame.addView(bottomLeftView);
      ImageView bottomCenterView = new ImageView(activity);
      LayoutParams bottomCenterParams = new LayoutParams(-2, -2);
      bottomCenterParams.addRule(3, middleLeftView.getId());
      bottomCenterParams.addRule(1, bottomLeftView.getId());
      bottomCenterView.setLayoutParams(bottomCenterParams);
      bottomCenterView.setImageBitmap(bottomCenter);
      bottomCenterView.setId(8);
      frame.addView(bottomCenterView);
      ImageView bottomRightView = new ImageView(activity);
      LayoutParams bottomRightParams = new LayoutParams(-2, -2);
      bottomRightParams.addRule(3, middleLeftView.getId());
      bottomRightParams.addRule(1, bottomCenterView.getId());
      bottomRightView.setLayoutParams(bottomRightParams);
      bottomRightView.setImageBitmap(bottomRight);
      bottomRightView.setId(9);
      frame.addView(bottomRightView);
      return frame;
   }

   // Nine-piece frame built from drawables stretched with FIT_XY.
   private RelativeLayout buildDrawableFrame(Activity activity, int innerWidth, int innerHeight, boolean hasBottomButton, ArrayList<ImageView> middleViews) {
      // Here innerWidth and innerHeight are already the stretched sizes. The bitmaps are loaded
      // only to measure the corners and bottom row, while the views get drawables that FIT_XY
      // stretches to their layout params.
      Bitmap topLeft = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_top_left.png");
      int leftWidth = topLeft.getWidth();
      Bitmap topRight = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_top_right.png");
      // For example, 40-wide corners and innerWidth 560 give a 640 frame. The height is the top
      // corner's height plus innerHeight plus the height of the chosen bottom piece.
      int frameWidth = leftWidth + innerWidth + topRight.getWidth();
      int upperHeight = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_top_left.png").getHeight() + innerHeight;
      int frameHeight;
      if(hasBottomButton) {
         frameHeight = upperHeight + ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_bottom_w_button_left.png").getHeight();
      } else {
         frameHeight = upperHeight + ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_bottom_left.png").getHeight();
      }

      RelativeLayout frame = new RelativeLayout(activity);
      LayoutParams frameParams = new LayoutParams(frameWidth, frameHeight);
      frameParams.addRule(13);
      frame.setLayoutParams(frameParams);
      this.backgroundLayout.addView(frame);
      ImageView topLeftView = new ImageView(activity);
      LayoutParams topLeftParams = new LayoutParams(-2, -2);
      topLeftView.setLayoutParams(topLeftParams);
      topLeftView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_top_left.png"));
      topLeftView.setScaleType(ScaleType.FIT_XY);
      topLeftView.setId(1);
      frame.addView(topLeftView);
      ImageView topCenterView = new ImageView(activity);
      // Only the centre column gets a fixed width and only the middle row a fixed height; the
      // corners wrap their drawable's natural size.
      LayoutParams topCenterParams = new LayoutParams(innerWidth, -2);
      topCenterParams.addRule(1, topLeftView.getId());
      topCenterView.setLayoutParams(topCenterParams);
      topCenterView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_top_center.png"));
      topCenterView.setScaleType(ScaleType.FIT_XY);
      topCenterView.setId(2);
      frame.addView(topCenterView);
      ImageView topRightView = new ImageView(activity);
      LayoutParams topRightParams = new LayoutParams(-2, -2);
      topRightParams.addRule(1, topCenterView.getId());
      topRightView.setLayoutParams(topRightParams);
      topRightView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_top_right.png"));
      topRightView.setScaleType(ScaleType.FIT_XY);
      topRightView.setId(3);
      frame.addView(topRightView);
      ImageView middleLeftView = new ImageView(activity);
      LayoutParams middleLeftParams = new LayoutParams(-2, innerHeight);
      middleLeftParams.addRule(3, topLeftView.getId());
      middleLeftView.setLayoutParams(middleLeftParams);
      middleLeftView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_middle_left.png"));
      middleLeftView.setScaleType(ScaleType.FIT_XY);
      middleLeftView.setId(4);
      frame.addView(middleLeftView);
      ImageView centerView = new ImageView(activity);
      LayoutParams centerParams = new LayoutParams(innerWidth, innerHeight);
      centerParams.addRule(3, topLeftView.getId());
      centerParams.addRule(1, middleLeftView.getId());
      centerView.setLayoutParams(centerParams);
      centerView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_center.png"));
      centerView.setScaleType(ScaleType.FIT_XY);
      centerView.setId(5);
      frame.addView(centerView);
      ImageView middleRightView = new ImageView(activity);
      LayoutParams middleRightParams = new LayoutParams(-2, innerHeight);
      middleRightParams.addRule(3, topLeftView.getId());
      middleRightParams.addRule(1, centerView.getId());
      middleRightView.setLayoutParams(middleRightParams);
      middleRightView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_middle_right.png"));
      middleRightView.setScaleType(ScaleType.FIT_XY);
      middleRightView.setId(6);
      frame.addView(middleRightView);
      if(middleViews != null) {
         middleViews.add(middleLeftView);
         middleViews.add(centerView);
         middleViews.add(middleRightView);
      }

      ImageView bottomLeftView = new ImageView(activity);
      LayoutParams bottomLeftParams = new LayoutParams(-2, -2);
      bottomLeftParams.addRule(3, middleLeftView.getId());
      bottomLeftView.setLayoutParams(bottomLeftParams);
      bottomLeftView.setScaleType(ScaleType.FIT_XY);
      bottomLeftView.setId(7);
      frame.addView(bottomLeftView);
      ImageView bottomCenterView = new ImageView(activity);
      LayoutParams bottomCenterParams = new LayoutParams(innerWidth, -2);
      bottomCenterParams.addRule(3, middleLeftView.getId());
      bottomCenterParams.addRule(1, bottomLeftView.getId());
      bottomCenterView.setLayoutParams(bottomCenterParams);
      bottomCenterView.setScaleType(ScaleType.FIT_XY);
      bottomCenterView.setId(8);
      frame.addView(bottomCenterView);
      ImageView bottomRightView = new ImageView(activity);
      LayoutParams bottomRightParams = new LayoutParams(-2, -2);
      bottomRightParams.addRule(3, middleLeftView.getId());
      bottomRightParams.addRule(1, bottomCenterView.getId());
      bottomRightView.setLayoutParams(bottomRightParams);
      bottomRightView.setScaleType(ScaleType.FIT_XY);
      bottomRightView.setId(9);
      frame.addView(bottomRightView);
      // The bottom pieces get their drawables after being added. The set chosen here follows the
      // same hasBottomButton test as the frame height measured at the start.
      if(hasBottomButton) {
         bottomLeftView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_bottom_w_button_left.png"));
         bottomCenterView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_bottom_w_button_centre.png"));
         bottomRightView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_bottom_w_button_right.png"));
      } else {
         bottomLeftView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_bottom_left.png"));
         bottomCenterView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_bottom_centre.png"));
         bottomRightView.setImageDrawable(ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_ground_bottom_right.png"));
      }

      return frame;
   }

   /**
    * Creates the root layer, loads the popup screen's resources, frames a width by height zone,
    * then adds the exit button and title as requested. It returns backgroundLayout and leaves
    * contentLayout and zoneLayout set for the getters.
    */
   protected RelativeLayout buildFullPopup(Activity activity, int width, int height, boolean hasBottomButton, boolean withExitButton, String title, ArrayList<ChipTextView> titleViews, ArrayList<ImageView> middleViews) {
      // Order matters: the root and uiElements must exist before either frame helper runs, because
      // both helpers attach the frame to backgroundLayout and read overlay sizes.
      this.backgroundLayout = this.createBackground(activity);
      this.exitButtonEnabled = withExitButton;
      this.uiElements = ResourceLoader.getScreenResources(activity, ActivityID.iUPopup);
      Bounds overlay = this.uiElements.get("popup_content_overlay").bounds;
      // For example, width 600, height 400 and an overlay width of 20 give a 560 by 360 inner
      // area.
      int innerWidth = width - overlay.width * 2;
      int innerHeight = height - overlay.width * 2;
      int cornerWidth = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_top_left.png").getWidth();
      int cornerHeight = ResourceLoader.loadBitmap(activity, "/UniPopup/images/popup_ground_top_left.png").getHeight();
      // useAltLayout selects the pre-scaled bitmap frame, which takes the outer size. The default
      // drawable frame takes the inner size, so both produce the same centre area.
      if(this.useAltLayout) {
         this.contentLayout = this.buildImageFrame(activity, width, height, hasBottomButton, middleViews);
      } else {
         this.contentLayout = this.buildDrawableFrame(activity, innerWidth, innerHeight, hasBottomButton, middleViews);
      }

      this.zoneLayout = new RelativeLayout(activity);
      LayoutParams zoneParams = new LayoutParams(width, height);
      // The zone starts one overlay width before the corner ends, so it overlaps the frame edge.
      // For example, a 40 by 50 corner with overlay 20 places it at 20, 30.
      zoneParams.setMargins(cornerWidth - overlay.width, cornerHeight - overlay.width, 0, 0);
      this.zoneLayout.setLayoutParams(zoneParams);
      this.contentLayout.addView(this.zoneLayout);
      if(withExitButton) {
         Bitmap exitBitmap = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_exit_button.png")).getBitmap();
         // Right-aligns the exit button with the end of the centre column. For example, corner 40,
         // inner 560 and a 50-wide button give a left margin of 550.
         int exitLeftMargin = cornerWidth + innerWidth - exitBitmap.getWidth();
         StateListDrawable exitDrawable = new StateListDrawable();
         // The negative value marks the not-pressed state and the positive value the pressed
         // state, so the second image shows while the button is held.
         exitDrawable.addState(new int[]{-16842919}, ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_exit_button.png"));
         exitDrawable.addState(new int[]{16842919}, ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_exit_button_prs.png"));
         Button exitButton = new Button(activity);
         LayoutParams exitParams = new LayoutParams(exitBitmap.getWidth(), exitBitmap.getHeight());
         exitParams.setMargins(exitLeftMargin, 0, 0, 0);
         exitButton.setLayoutParams(exitParams);
         ResourceLoader.applyBackground(exitButton, exitDrawable);
         exitButton.setOnClickListener(new PopupCloseListener2(this));
         // With an exit button present, the backdrop and the frame each get their own listener,
         // replacing the one set in createBackground.
         this.backgroundLayout.setOnClickListener(new PopupDismissListener2(this));
         this.contentLayout.setOnClickListener(new PopupContentClickListener(this));
         this.contentLayout.addView(exitButton);
         exitBitmap.recycle();
      }

      if(title != null) {
         Bounds topCenterBounds = this.uiElements.get("popup_ground_top_center").bounds;
         ResourceEntry zoneMargin = this.uiElements.get("popup_content_zone_margin");
         Bounds titleBounds = new Bounds();
         // For PopupFriends the title is narrowed by the exit button's width; every other popup
         // spans the full inner width.
         if(this.getClass() == PopupFriends.class) {
            titleBounds.width = innerWidth - ((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity, "/UniPopup/images/popup_exit_button.png")).getBitmap().getWidth();
         } else {
            titleBounds.width = innerWidth;
         }

         // The title height is 43/61 of the corner height; a 61-pixel corner gives 43.
         titleBounds.height = cornerHeight * 43 / 61;
         // x comes from the popup_ground_top_center entry and y is 0, placing the title in the
         // frame's top band.
         titleBounds.x = topCenterBounds.x;
         titleBounds.y = 0;
         // contentLayout is passed as the first argument and no addView is called here; the
         // titleViews list only receives a reference.
         ChipTextView titleView = new ChipTextView(this.contentLayout, activity, title, titleBounds, TextSize.dp32, StrokeType.type_4, -1057077, -16777216, FontLoader.getTypeface(activity), Gravity.CENTER, false);
         if(titleViews != null) {
            titleViews.add(titleView);
         }
      }

      return this.backgroundLayout;
   }

   /**
    * Builds a vertical menu sized for buttonCount buttons from the player screen's resources: a
    * top image, a stretched centre and a bottom image, plus an exit button. The zone is the menu
    * itself, and the returned layer is not stored in backgroundLayout.
    */
   protected RelativeLayout buildPlayerMenu(Activity activity, int buttonCount) {
      RelativeLayout background = this.createBackground(activity);
      this.exitButtonEnabled = true;
      this.uiElements = ResourceLoader.getScreenResources(activity, ActivityID.iPlayer);
      Bounds buttonZone = this.uiElements.get("player_menu_button_zone").bounds;
      ResourceEntry buttonMerge = this.uiElements.get("player_menu_button_merge");
      Bitmap top = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity, "/PlayerMenu/images/player_menu_ground_top.png")).getBitmap();
      Bitmap center = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity, "/PlayerMenu/images/player_menu_ground_center.png")).getBitmap();
      Bitmap bottom = ((BitmapDrawable)ResourceLoader.loadPopupDrawable(activity, "/PlayerMenu/images/player_menu_ground_bottom.png")).getBitmap();
      // Adds both end images and, per button, the button zone plus the merge gap, then subtracts
      // one gap and both overlays. For example, top 60, bottom 40, zone 80, merge 10, overlays of
      // 15 and 3 buttons give 60+40+270-10-30 = 330.
      int menuHeight = top.getHeight() + bottom.getHeight() + (buttonZone.height + buttonMerge.bounds.height) * buttonCount - buttonMerge.bounds.height - this.uiElements.get("player_menu_button_top_overlay").bounds.height - this.uiElements.get("player_menu_button_bottom_overlay").bounds.height;
      // The centre takes the remaining height: 330-60-40 = 230 in the example above. With too few
      // buttons the value drops to zero or below, and createScaledBitmap throws
      // IllegalArgumentException.
      Bitmap scaledCenter = Bitmap.createScaledBitmap(center, center.getWidth(), menuHeight - top.getHeight() - bottom.getHeight(), false);
      this.contentLayout = new RelativeLayout(activity);
      LayoutParams menuParams = new LayoutParams(top.getWidth(), menuHeight);
      menuParams.addRule(13);
      this.contentLayout.setLayoutParams(menuParams);
      background.addView(this.contentLayout);
      // Zone and content are the same view here, so getActiveLayout returns the menu itself.
      this.zoneLayout = this.contentLayout;
      ImageView topView = new ImageView(activity);
      LayoutParams topParams = new LayoutParams(-2, -2);
      topView.setLayoutParams(topParams);
      topView.setImageBitmap(top);
      topView.setId(1);
      this.contentLayout.addView(topView);
      ImageView centerView = new ImageView(activity);
      LayoutParams centerParams = new LayoutParams(-2, -2);
      centerParams.addRule(3, topView.getId());
      centerView.setLayoutParams(centerParams);
      centerView.setImageBitmap(scaledCenter);
      centerView.setId(2);
      this.contentLayout.addView(centerView);
      ImageView bottomView = new ImageView(activity);
      LayoutParams bottomParams = new LayoutParams(-2, -2);
      bottomParams.addRule(3, centerView.getId());
      bottomView.setLayoutParams(bottomParams);
      bottomView.setImageBitmap(bottom);
      bottomView.setId(3);
      this.contentLayout.addView(bottomView);
      StateListDrawable exitDrawable = new StateListDrawable();
      exitDrawable.addState(new int[]{-16842919}, ResourceLoader.loadPopupDrawable(activity, "/PlayerMenu/images/player_menu_exit_btn_small.png"));
      exitDrawable.addState(new int[]{16842919}, ResourceLoader.loadPopupDrawable(activity, "/PlayerMenu/images/player_menu_exit_btn_small_prs.png"));
      // Unlike the framed popup, the exit button's size and position come straight from the
      // player_menu_exit_btn_small entry.
      Bounds exitBounds = this.uiElements.get("player_menu_exit_btn_small").bounds;
      Button exitButton = new Button(activity);
      LayoutParams exitParams = new LayoutParams(exitBounds.width, exitBounds.height);
      exitParams.setMargins(exitBounds.x, exitBounds.y, 0, 0);
      exitButton.setLayoutParams(exitParams);
      ResourceLoader.applyBackground(exitButton, exitDrawable);
      exitButton.setOnClickListener(new PopupBaseCloseListenerA(this));
      // The backdrop and the menu body get separate listeners, replacing the one set in
      // createBackground.
      background.setOnClickListener(new PopupBaseCloseListenerB(this));
      this.contentLayout.setOnClickListener(new PopupContentClickListener(this));
      this.contentLayout.addView(exitButton);
      return background;
   }
   

    /**
     * Returned by button handling to say whether the popup consumed the click.
     */
    public enum ButtonClickResult {

       WAS_PROCESSED,
       WAS_NOT_PROCESSED

    }

    /**
     * Returned by processPacket to say whether the popup consumed the packet.
     */
    public enum ProcessResult {

       WAS_PROCESSED,
       WAS_NOT_PROCESSED

    }
}
