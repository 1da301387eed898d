package com.app.resources;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Parcel;

import com.app.ui.Bounds;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ResourceLoader keeps parsed sheets in a parcel file; what it wrote must come back whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HashTableParcelTest {

	@Test
	public void tableWrittenToFileReadsBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Hashtable<String, ResourceEntry> table = new Hashtable<String, ResourceEntry>();
		for (int i = 0; i < 40; i++) {
			ResourceEntry e = new ResourceEntry();
			e.setBounds(new Bounds(i, i + 1, 100 + i, 50 + i));
			e.setImage("/GameTableNew/images/key" + i + ".png");
			e.setPressedImage("/GameTableNew/images/key" + i + "_prs.png");
			e.setDisabledImage("/GameTableNew/images/key" + i + "_dsb.png");
			e.setAngle(i * 1.5f);
			table.put("key" + i, e);
		}
		Parcel out = Parcel.obtain();
		new HashTableParcel(table).writeToParcel(out, 0);
		ParcelFileStorage.writeParcel(out, "test.resource.html.htable", activity);

		Parcel in = ParcelFileStorage.readParcel("test.resource.html.htable", activity, 256);
		Hashtable<String, ResourceEntry> back = HashTableParcel.CREATOR.createFromParcel(in).getTable();

		assertEquals(40, back.size());
		ResourceEntry e = back.get("key7");
		assertEquals(7, e.bounds.x);
		assertEquals(8, e.bounds.y);
		assertEquals(107, e.bounds.width);
		assertEquals(57, e.bounds.height);
		assertEquals("/GameTableNew/images/key7.png", e.imagePath);
		assertEquals("/GameTableNew/images/key7_prs.png", e.pressedImagePath);
		assertEquals("/GameTableNew/images/key7_dsb.png", e.disabledImagePath);
		assertEquals(10.5f, e.angle, 0f);
	}
}
