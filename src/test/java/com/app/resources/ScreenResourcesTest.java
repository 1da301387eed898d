package com.app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.app.main.AssetLoader;
import com.app.main.ResourceType;
import com.app.main.ScreenResolution;
import com.app.ui.Bounds;

import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Every screen's style table loads from the 800x480 assets, and each image the code draws from a
 * table entry ("+": also its pressed image) opens, decodes and has the size of its rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenResourcesTest {

	private static final Map<ActivityID, String> DRAWN = new EnumMap<>(ActivityID.class);
	static {
		DRAWN.put(ActivityID.iGameTable, ""
				+ "cash_table sitngo_table shootout_table top_smile_btn+ top_menu_btn+ "
				+ "bank_info_ground hand_info_ground player_balloon_central "
				+ "player_balloon_bottom_left player_balloon_top_left player_balloon_top_right "
				+ "player_balloon_bottom_right user_base_avatar user_standart_stroke "
				+ "user_active_stroke user_sit_icon user_invite_icon user_frend_wait_timer "
				+ "user_lock_icon user_winner user_name_stack_ground user_talisman_zone "
				+ "user_place_statement_ground deck_1_cards_front deck_2_cards_front "
				+ "deck_3_cards_front deck_4_cards_front deck_5_cards_front deck_6_cards_front "
				+ "rize_ground rize_button rize_info rize_btn btm_menu_center btm_menu_btn_1+ "
				+ "btm_menu_btn_2+ btm_menu_btn_3+ btm_menu_btn_4+ btm_menu_big_btn_1+ "
				+ "btm_menu_big_btn_2+ btm_menu_checkbox btm_menu_checkbox_check ");
		DRAWN.put(ActivityID.iGameTableX9, ""
				+ "x9_cash_table x9_sitngo_table x9_shootout_table x9_bank_info_ground "
				+ "x9_hand_info_ground x9_player_1_balloon x9_player_2_balloon x9_player_3_balloon "
				+ "x9_player_4_balloon x9_player_5_balloon x9_player_6_balloon x9_player_7_balloon "
				+ "x9_player_8_balloon x9_player_9_balloon x9_user_base_avatar "
				+ "x9_user_standart_stroke x9_user_active_stroke x9_user_sit_icon "
				+ "x9_user_invite_icon x9_user_frend_wait_timer x9_user_lock_icon x9_user_winner "
				+ "x9_user_name_stack_ground x9_user_talisman_zone x9_user_place_statement_ground "
				+ "x9_deck_1_cards_front x9_deck_2_cards_front x9_deck_3_cards_front "
				+ "x9_deck_4_cards_front x9_deck_5_cards_front x9_deck_6_cards_front ");
		DRAWN.put(ActivityID.iPlayer, ""
				+ "user_base_avatar user_standart_stroke user_menu_vip_icon user_menu_level_icon ");
		DRAWN.put(ActivityID.iStackControl, ""
				+ "stack_control_info_bar stack_control_slider_bar stack_control_slider ");
		DRAWN.put(ActivityID.iGiftSmileControl, ""
				+ "gift_smile_slot_ground+ gift_smile_price_ground gift_smile_vip ");
		DRAWN.put(ActivityID.iTables, ""
				+ "table_select_button_plus_icon ");
		DRAWN.put(ActivityID.iShop, ""
				+ "pokercoin_small pokershop_exit_btn+ shop_chips_name_ground "
				+ "shop_talisman_separator ");
		DRAWN.put(ActivityID.iHelp, ""
				+ "help_article_btn_vip help_article_btn_img ");
		DRAWN.put(ActivityID.iRegistration, ""
				+ "reg_ground_shadow reg_logo reg_big_btn reg_big_btn_prs reg_agreement_ground "
				+ "reg_error_icon reg_avatar_ground reg_avatar_mask reg_avatar_ground_before_load "
				+ "reg_load_foto_button reg_load_foto_button_prs reg_avatar_control_and_crop "
				+ "reg_gift_card_ground profie_button_ground ");
		DRAWN.put(ActivityID.iLobby, ""
				+ "top_bar_ground_tile top_bar_ground_avatar top_bar_ground_ballance "
				+ "top_bar_avatar top_bar_level_ground top_bar_vip_ground top_bar_stack_up_icon "
				+ "top_bar_mail_icon top_bar_setting_icon top_bar_profile_logout_icon "
				+ "frend_arrow_left frend_arrow_right frend_avatar_cover frend_standart_avatar ");
		DRAWN.put(ActivityID.iMessage, ""
				+ "message_light_ground ");
	}

	@Test
	public void everyScreenLoadsWithItsImages() {
		ScreenResolution.activityResource = null;
		ScreenResolution.popupResource = null;
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		String prefix = ScreenResolution.getResourceSize(ResourceType.POPUP, activity);
		assertEquals("800x480", prefix);
		for (ActivityID id : ActivityID.values()) {
			Hashtable<String, ResourceEntry> table = ResourceLoader.getScreenResources(activity, id);
			assertFalse(id.name(), table.isEmpty());
			String drawn = DRAWN.get(id);
			if (drawn == null) continue;
			for (String key : drawn.trim().split(" ")) {
				ResourceEntry entry = table.get(key.replace("+", ""));
				assertNotNull(id + " " + key, entry);
				assertDecodes(activity, prefix + entry.imagePath, entry.bounds);
				if (key.endsWith("+")) assertDecodes(activity, prefix + entry.pressedImagePath, entry.bounds);
			}
		}
		// the angle sheet is applied to the five-seat table
		assertEquals(-8f, ResourceLoader.getScreenResources(activity, ActivityID.iGameTable).get("card_zone_center_1").angle, 0f);
	}

	private static void assertDecodes(Activity activity, String path, Bounds bounds) {
		Drawable drawable = AssetLoader.loadDrawable(activity, path);
		assertNotNull(path, drawable);
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		assertNotNull(path, bitmap);
		assertEquals(path, bounds.width + "x" + bounds.height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}
}
