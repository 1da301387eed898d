package com.app.ui.shootout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.app.popup.SitAndGoPopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.talbevan.bestpoker.host.Host;

/** The stake strip's selection: the scroll offset picks the label that sits at the snap point. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RateSelectorViewTest {

	/** Points the app at the stand-in and releases ACRA after the test. */
	@Rule
	public final Host host = new Host();

	@Test
	public void offsetSelectsTheNearestStake() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RateSelectorView strip = new RateSelectorView(activity,
				new String[] { "$ 1/2", "$ 5/10", "$ 25/50", "$ 100/200" }, 0, (SitAndGoPopup) null);
		// Two labels visible, 100 px each: label k is selected at offset 50 - 100k.
		strip.itemWidth = 100;
		strip.offset = 50;
		assertEquals(0, strip.getIndex());
		strip.offset = -150;
		assertEquals(2, strip.getIndex());
		strip.offset = -190;
		assertEquals(2, strip.getIndex());
		strip.offset = -210;
		assertEquals(3, strip.getIndex());
	}
}
