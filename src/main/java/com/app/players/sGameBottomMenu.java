/*
 * Builds and drives the bottom action bar of the game table: six slots, each a touch button with a
 * centered outlined label, plus a check box in the first five. Slots 0 to 3 form a row of small
 * buttons, and slots 4 and 5 are two big ones that replace that row in two-choice states. The
 * constructor loads the shared label texts and builds a full-screen layout. setMenuState then
 * shows or hides slots, sets labels and check boxes, and toggles buttons 0 to 3 around DISABLED,
 * while updateBalance rewrites slot 1's label.
 */
package com.app.players;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.buttons.BtnIdGameTable;
import com.app.main.FontLoader;
import com.app.main.ScreenResolution;
import com.app.main.sLog;
import com.app.main.sLog.Tag;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.ServerContext;
import com.app.ui.AvatarFactory;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.CheckBox2;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.TextFormatter;
import com.app.ui.TouchImageButton;
import com.app.ui.VisibilityUtil;
import com.app.ui.sTextOutline;
import com.app.ui.sTextOutline.StrokeType;
import com.talbevan.bestpoker.R;

import java.util.Hashtable;

import simple_client.models.GameType;

public class sGameBottomMenu {

	///////////////////////////////////////////////////////////////
	// Members

	private TouchImageButton[] buttons;
	private CheckBox2[] checkBoxes;
	private ChipTextView[] menuButtons;
	private RelativeLayout menuLayout;
	private sGameBottomMenu.MenuState menuState;

	/**
	 * menuWidth is set while slot 1 is built and is the width its balance label is fitted into.
	 */
	private float menuWidth = 0;
	private long balance = 0;
	
	/**
	 * Label texts are static, so every instance shares them and each new instance reloads them
	 * from the activity's resources.
	 */
	private static String foldText;
	private static String checkText;
	private static String checkFoldText;
	private static String callText;
	private static String callAllText;
	private static String betText;
	private static String raiseText;
	private static String allInText;
	
	///////////////////////////////////////////////////////////////
	// Constructors

	public sGameBottomMenu(
			Activity activity,
			Context context,
			Hashtable<String, ResourceEntry> resourceMap

	) {

		loadTexts(activity);
		menuLayout = buildLayout(activity, context, resourceMap);
	}

	///////////////////////////////////////////////////////////////
	// Methods

	public long getBalance() {

		return balance;		
	}
	
	/**
	 * A positive balance shows as +$ and the amount, with decimals allowed only for non-cash
	 * games, scaled from the label's average text size and fitted to menuWidth; zero or less shows
	 * the check text. The field is stored before the check, so getBalance also returns
	 * non-positive values.
	 */
	public void updateBalance(
			long balanceValue,
			Context context,
			GameType gameType
	) {

		balance = balanceValue;
		sLog.logPair("gtbotmenu", "lb="+balance +"|"+balanceValue);
		if (balanceValue > 0) {
			boolean decimals = (gameType != GameType.CASH);
			String balanceString = "+$" + TextFormatter.formatAmountOrDecimal(balanceValue, decimals);

			CharSequence textFormatted = TextFormatter.makeScaledChipText(ServerContext.getContext(), balanceString,
					getMenuButton(1).getAverageTextSize(), decimals);
			getMenuButton(1).setText(textFormatted);
			getMenuButton(1).fitToWidth(context, menuWidth);
		} else
			getMenuButton(1).setText(checkText);
	}

	public RelativeLayout getMenuLayout() {

		return menuLayout;		
	}
	
	/**
	 * Only ids 0 to 5 have slots; 6 and above are ignored.
	 */
	public void setSlotVisible(int id, boolean slotVisible) {

		if (id < 6) {

			getButton(id).setVisible(slotVisible);
			getMenuButton(id).setVisible(slotVisible);
		}
	}
	
	public void setMenuVisible(boolean menuVisible) {

		menuLayout.setVisibility(VisibilityUtil.toVisibility(menuVisible));
	}
	
	public void setMenuState(sGameBottomMenu.MenuState aMenuState) {

		sLog.logTagged(sLog.Tag.bottomMenu, "setMenuState="+aMenuState + " current="+getMenuState());

		// Slots 1 and 2 are reset to dp24 with no padding on every call, because the auto state
		// shrinks slot 2's text and pads it; without the reset, later states would keep that look.
		getMenuButton(1).setTextSize(PokerTextSize.TextSize.dp24);
		getMenuButton(2).setTextSize(PokerTextSize.TextSize.dp24);
		getMenuButton(2).getContainer().setPadding(0,0,0,0);
		boolean newEnabledState = true;
		switch (aMenuState) {
			case AUTO_CHECKFOLD_CALL_ALLIN:
				// The auto state ticks the first four check boxes and clears the fifth, and unlike
				// the other states it leaves check box enabling untouched.
				setCheckBoxChecked(0,true);
				setCheckBoxChecked(1,true);
				setCheckBoxChecked(2,true);
				setCheckBoxChecked(3,true);
				setCheckBoxChecked(4,false);
				setSlotVisible(4, false);
				setSlotVisible(5, false);
				getMenuButton(0).setText(checkFoldText);
				getMenuButton(1).setText(checkText);
				// Spaces in the call-all text become line breaks so it wraps inside slot 2, which
				// also gets a smaller size and a 10sp top pad.
				getMenuButton(2).setText(callAllText.replace(" ","\n"));
				getMenuButton(2).setTextSize(PokerTextSize.TextSize.dp22);
				getMenuButton(3).setText(allInText);
				sLog.logPair("gtbotmenu", "toppad="+(int)PokerTextSize.spToPx(ServerContext.getContext(),10));
				getMenuButton(2).getContainer().setPadding(0, (int)PokerTextSize.spToPx(ServerContext.getContext(),10), 0, 0);
				break;
			case FOLD_CHECK_BET_ALLIN:
				setAllCheckBoxesChecked(false);
				setAllCheckBoxesEnabled(false);
				setSlotVisible(4, false);
				setSlotVisible(5, false);
				getMenuButton(0).setText(foldText);
				getMenuButton(1).setText(checkText);
				getMenuButton(2).setText(betText);
				getMenuButton(3).setText(allInText);
				break;
			case FOLD_CHECK_ALLIN:
				setAllCheckBoxesChecked(false);
				setAllCheckBoxesEnabled(false);
				setSlotVisible(4, false);
				setSlotVisible(5, true);
				getMenuButton(0).setText(foldText);
				getMenuButton(1).setText(checkText);
				getMenuButton(5).setText(allInText);
				break;
			case FOLD_CALL_RAISE_ALLIN:
				setAllCheckBoxesChecked(false);
				setAllCheckBoxesEnabled(false);
				setSlotVisible(4, false);
				setSlotVisible(5, false);
				getMenuButton(0).setText(foldText);
				getMenuButton(1).setText(callText);
				getMenuButton(2).setText(raiseText);
				getMenuButton(3).setText(allInText);
				break;
			case FOLD_CALL_ALLIN:
				setAllCheckBoxesChecked(false);
				setAllCheckBoxesEnabled(false);
				setSlotVisible(4, false);
				setSlotVisible(5, true);
				getMenuButton(0).setText(foldText);
				getMenuButton(1).setText(callText);
				getMenuButton(5).setText(allInText);
				break;
			case FOLD_CALL:
				// FOLD_CALL shows the big slots but keeps whatever check marks were already set.
				setSlotVisible(4, true);
				setSlotVisible(5, true);
				setAllCheckBoxesEnabled(false);
				getMenuButton(4).setText(foldText);
				getMenuButton(5).setText(callText);
				break;
			case FOLD_ALLIN:
				setSlotVisible(4, true);
				setSlotVisible(5, true);
				setAllCheckBoxesChecked(false);
				setAllCheckBoxesEnabled(false);
				getMenuButton(4).setText(foldText);
				getMenuButton(5).setText(allInText);
				break;
			case DISABLED:
				setAllCheckBoxesChecked(false);
				setAllCheckBoxesEnabled(false);
				setSlotVisible(4, false);
				setSlotVisible(5, false);
				newEnabledState = false;
		}

		// Buttons 0 to 3 change their enabled state only when entering or leaving DISABLED. The
		// first state is FOLD_ALLIN from buildLayout, so the first DISABLED call disables them.
		// Buttons 4 and 5 are never disabled here.
		if ((aMenuState == sGameBottomMenu.MenuState.DISABLED && menuState != sGameBottomMenu.MenuState.DISABLED ) ||
				(aMenuState != sGameBottomMenu.MenuState.DISABLED && menuState == sGameBottomMenu.MenuState.DISABLED)
				)
		{
			getButton(0).setEnabled(newEnabledState);
			getButton(1).setEnabled(newEnabledState);
			getButton(2).setEnabled(newEnabledState);
			getButton(3).setEnabled(newEnabledState);
		}
		menuState = aMenuState;
	}
	
	public sGameBottomMenu.MenuState getMenuState() {

		return menuState;
	}
	
	/**
	 * Check box ids run from 0 to 4; 5 and above are ignored, since slot 5 has none.
	 */
	public void setCheckBoxChecked(int id, boolean checked) {

		if (id < 5) {

			getCheckBox(id).setChecked(checked);
		}
	}
	
	public void setAllCheckBoxesEnabled(boolean enabled) {

		int i;
		for(i = 0; i < 5; i++) {

			getCheckBox(i).setEnabled(enabled);
		}
	}
	
	public void setAllCheckBoxesChecked(boolean checked) {

		int i;
		for(i = 0; i < 5; i++) {

			getCheckBox(i).setChecked(checked);
		}
	}
	
	public void setCheckBoxEnabled(int id, boolean enabled) {

		if (id < 5) {

			getCheckBox(id).setEnabled(enabled);
		}
	}

	private void loadTexts(Activity activity) {

		foldText = activity.getString(R.string.game_bottom_menu_text_fold);
		checkText = activity.getString(R.string.game_bottom_menu_text_check);
		checkFoldText = activity.getString(R.string.game_bottom_menu_text_check_fold);
		callText = activity.getString(R.string.game_bottom_menu_text_call);
		callAllText = activity.getString(R.string.game_bottom_menu_text_call_all);
		betText = activity.getString(R.string.game_bottom_menu_text_bet);
		raiseText = activity.getString(R.string.game_bottom_menu_text_raise);
		allInText = activity.getString(R.string.game_bottom_menu_text_allin);
	}

	private RelativeLayout buildLayout(
			Activity activity,
			Context context,
			Hashtable<String, ResourceEntry> resourceMap
	) {

		RelativeLayout layout = new RelativeLayout(context);
		// The root covers the screen's long side by the activity height, so it can reach beyond
		// the activity width.
		Bounds bounds = new Bounds(0, 0, ScreenResolution.getScreenLongSide(), ScreenResolution.getActivityHeight());
		layout.setLayoutParams(LayoutFactory.toLayoutParams(bounds));

		buttons = new TouchImageButton[6];
		menuButtons = new ChipTextView[6];
		checkBoxes = new CheckBox2[5];
		// The arrays must exist before addMenuSlot fills them, and setMenuState compares against
		// this initial FOLD_ALLIN.
		menuState = sGameBottomMenu.MenuState.FOLD_ALLIN;

		// xOffset is how much wider the screen's long side is than the activity. For example, 2340
		// and 2220 give 120, which widens the background and later shifts the right-hand slots.
		int xOffset = ScreenResolution.getScreenLongSide() - ScreenResolution.getActivityWidth();

		ResourceEntry bkg = resourceMap.get("btm_menu_center");
		Bounds bkgBounds = Bounds.copy(bkg.bounds);
		bkgBounds.width = xOffset + bkgBounds.width;
		ImageView bg = ImageViewFactory.createScaledImageView(context, bkgBounds, ResourceLoader.loadPopupDrawable(activity, bkg.imagePath));
		layout.addView(bg);

		// Slots are built in order 0 to 5. The label bounds of slots 1, 2, 4 and 5 read the
		// entries of slots 0 and 3, which must be in resourceMap.
		addMenuSlot(activity, context, resourceMap, layout, new Bounds(), 0);
		addMenuSlot(activity, context, resourceMap, layout, new Bounds(), 1);
		addMenuSlot(activity, context, resourceMap, layout, new Bounds(), 2);
		addMenuSlot(activity, context, resourceMap, layout, new Bounds(), 3);
		addMenuSlot(activity, context, resourceMap, layout, new Bounds(), 4);
		addMenuSlot(activity, context, resourceMap, layout, new Bounds(), 5);

		return layout;
	}
	
	private void addMenuSlot(
			Activity activity,
			Context context,
			Hashtable<String, ResourceEntry> resourceMap,
			RelativeLayout layout,
			Bounds bounds,
			int id
	) {

		bounds.width = ScreenResolution.getScreenLongSide();

		String imageName = getButtonImageName(id);
		ResourceEntry imageRes = resourceMap.get(imageName);

		// padX and padY become the button's x and y in the image-sized case, and the bounds
		// argument is replaced by Bounds.copy of the slot entry's bounds.
		int x = imageRes.padX;
		int y = imageRes.padY;
		bounds = Bounds.copy(imageRes.bounds);

		boolean sizingByImage = true;
		Drawable image = null;
		Drawable imagePressed = null;

		int xOffset = ScreenResolution.getScreenLongSide() - ScreenResolution.getActivityWidth();

		// When the screen and activity widths differ, slots 2, 3 and 5 are built directly from
		// their normal and pressed images and moved right by xOffset. Every other case goes
		// through AvatarFactory.createButton without a shift.
		if (ScreenResolution.getScreenLongSide() != ScreenResolution.getActivityWidth()) {

			switch (id) {

				case 2:
				case 3:
				case 5:

					sizingByImage = true;
					image = ResourceLoader.loadPopupDrawable(activity, imageRes.imagePath);
					imagePressed = ResourceLoader.loadPopupDrawable(activity, imageRes.pressedImagePath);
					bounds.x = bounds.x + xOffset;
					break;

				default:
					sizingByImage = false;
					break;
			}
		} else {

			sizingByImage = false;
		}

		if (sizingByImage) {

			TouchImageButton button = new TouchImageButton(
					context,
					bounds,
					getButtonId(id),
					image,
					imagePressed,
					null,
					true,
					x,
					y
			);

			if (button != null) {

				button.addToLayout(layout);
			}

			setButton(id, button);
		} else {

			TouchImageButton button = AvatarFactory.createButton(layout, activity, context, imageRes, getButtonId(id), true, false);
			setButton(id, button);
		}

		// The label row's bounds start from the slot's entry and are reshaped per slot below.
		Bounds cbRelBounds = Bounds.copy(resourceMap.get(getButtonImageName(id)).bounds);

		Bounds tvRelBounds;
		if (id == 1) {

			// Slot 1's row takes slot 0's width. menuWidth removes about 18.6% plus 5 px, so width
			// 220 gives 220 - 41 - 5 = 174.
			cbRelBounds.width = Bounds.copy(resourceMap.get(getButtonImageName(0)).bounds).width;

			float compensation = cbRelBounds.width * 0.18636364f;
			menuWidth = (cbRelBounds.width - compensation) - 5;

			sLog.logPair("mwid", "w="+menuWidth + " d"+cbRelBounds.width);

		} else if (id == 2) {

			Bounds allIn = Bounds.copy(resourceMap.get(getButtonImageName(3)).bounds);

			// Slot 2's row is right-aligned inside its button with slot 3's width. For example, x
			// 1000, width 300, all-in width 200 and xOffset 0 give x 1100 and width 200.
			int relX = cbRelBounds.x + (cbRelBounds.width - allIn.width);
			relX = relX + xOffset;
			int relW = allIn.width;

			cbRelBounds.x = relX;
			cbRelBounds.width = relW;

		} else if (id == 4) { // fold

			tvRelBounds = Bounds.copy(resourceMap.get(getButtonImageName(0)).bounds);

			// Slot 4's row keeps its x but is twice slot 0's width.
			cbRelBounds.width = tvRelBounds.width * 2;

		} else if (id == 5) {

			Bounds allIn = Bounds.copy(resourceMap.get(getButtonImageName(3)).bounds);

			// Slot 5's row is right-aligned at twice slot 3's width. For example, x 1000, width
			// 500 and all-in width 200 give x 1100 and width 400 before xOffset.
			int relX = cbRelBounds.x + (cbRelBounds.width - (2 * allIn.width));
			relX = relX + xOffset;
			int relW = 2 * allIn.width;

			cbRelBounds.x = relX;
			cbRelBounds.width = relW;

		} else {

			// Slots 0 and 3 use the button bounds, which for slot 3 already include any xOffset
			// shift.
			cbRelBounds = Bounds.copy(bounds) ;
		}

		// The row centers a check box wrapper followed by a text wrapper; each wrapper holds a
		// RelativeLayout that becomes the parent of the check box or the label.
		LinearLayout cbRel = LayoutFactory.createLinearLayout(context, cbRelBounds, true);
		cbRel.setGravity(Gravity.CENTER);

		LinearLayout checkBoxLayout = LayoutFactory.createLinearLayoutWrap(context, true);
		LinearLayout textLayout = LayoutFactory.createLinearLayoutWrap(context, true);

		RelativeLayout checkBoxContainer = LayoutFactory.createWrapLayout(context);
		RelativeLayout textContainer = LayoutFactory.createWrapLayout(context);

		checkBoxLayout.addView(checkBoxContainer);
		textLayout.addView(textContainer);

		cbRel.addView(checkBoxLayout);
		cbRel.addView(textLayout);

		layout.addView(cbRel);

		addCheckBox(activity, context, resourceMap, checkBoxContainer, id);

		// Labels are white with a black outline at dp24; setMenuState and updateBalance set their
		// text.
		ChipTextView textView = new ChipTextView(
				textContainer,
				context,
				"Btn" + id,
				new Bounds(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
				PokerTextSize.TextSize.dp24,
				sTextOutline.StrokeType.type_8,
				Color.WHITE,
				Color.BLACK,
				FontLoader.getTypeface(activity),
				Gravity.CENTER,
				false
		);

		setMenuButton(id, textView);
	}
	
	private void addCheckBox(
			Activity activity,
			Context context,
			Hashtable<String, ResourceEntry> resourceMap,
			RelativeLayout layout,
			int id
	) {


		// Slot 5 gets no check box, so checkBoxes has five entries and every check box accessor is
		// limited to ids below 5.
		if (id < 5) {

			CheckBox2 cb = new CheckBox2(
					layout,
					activity,
					context,
					new Bounds(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
					resourceMap.get(checkBoxImageName()),
					resourceMap.get(checkBoxCheckedImageName())
			);

			setCheckBox(id, cb);

		} else {

			sLog.log("Wrong CheckBox id == " + String.valueOf(id));
		}
	}
	
	private String checkBoxImageName() {

		return "btm_menu_checkbox";
	}
	
	private String checkBoxCheckedImageName() {

		return "btm_menu_checkbox_check";
	}
	
	/**
	 * Returns the resource key for each slot's button. Ids outside 0 to 5 return null, and looking
	 * up null in the Hashtable throws NullPointerException.
	 */
	private String getButtonImageName(int id) {

		String ret = null;

		switch (id) {

			case 0:

				ret = "btm_menu_btn_1";
				break;

			case 1:

				ret = "btm_menu_btn_2";
				break;

			case 2:

				ret = "btm_menu_btn_3";
				break;

			case 3:

				ret = "btm_menu_btn_4";
				break;

			case 4:

				ret = "btm_menu_big_btn_1";
				break;

			case 5:

				ret = "btm_menu_big_btn_2";
				break;
		}

		return ret;
	}
	
	/**
	 * Maps a slot to its BtnIdGameTable id; unknown slots get 0.
	 */
	private int getButtonId(int id) {

		int ret = 0;

		switch (id) {

			case 0:

				ret = BtnIdGameTable.btm_menu_btn_1_id.getId();
				break;

			case 1:

				ret = BtnIdGameTable.btm_menu_btn_2_id.getId();
				break;

			case 2:

				ret = BtnIdGameTable.btm_menu_btn_3_id.getId();
				break;

			case 3:

				ret = BtnIdGameTable.btm_menu_btn_4_id.getId();
				break;

			case 4:

				ret = BtnIdGameTable.btm_menu_btn_big_1_id.getId();
				break;

			case 5:

				ret = BtnIdGameTable.btm_menu_btn_big_2_id.getId();
				break;
		}

		return ret;
	}
	
	private TouchImageButton getButton(int id) {

		return buttons[id];
	}
	
	private void setButton(int id, TouchImageButton button) {

		buttons[id] = button;
	}
	
	private CheckBox2 getCheckBox(int id) {

		return checkBoxes[id];
	}
	
	private void setCheckBox(int id, CheckBox2 checkBox) {

		checkBoxes[id] = checkBox;
	}
	
	private ChipTextView getMenuButton(int id) {

		return menuButtons[id];
	}
	
	private void setMenuButton(int id, ChipTextView textView) {

		menuButtons[id] = textView;
	}

	/**
	 * Each state name lists the actions it labels. DISABLED hides the big slots, clears and
	 * disables the check boxes, and disables buttons 0 to 3.
	 */
	public enum MenuState {
	    FOLD_CHECK_BET_ALLIN,
	    FOLD_CALL_RAISE_ALLIN,
	    FOLD_CALL_ALLIN,
	    FOLD_ALLIN,
	    AUTO_CHECKFOLD_CALL_ALLIN,
	    FOLD_CALL,
	    DISABLED,
	    FOLD_CHECK_ALLIN
	}
}
