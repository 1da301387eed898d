package com.talbevan.bestpoker;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/**
 * DrawableIds hard-codes the drawable ids; aapt must give res/drawable exactly those names and
 * numbers.
 */
public class DrawableIdsTest {

	@Test
	public void everyHardCodedIdIsTheResourceIdOfItsName() throws Exception {
		int count = 0;
		for (Field f : DrawableIds.class.getFields()) {
			if (!Modifier.isStatic(f.getModifiers()))
				continue;
			assertEquals(f.getName(), R.drawable.class.getField(f.getName()).getInt(null), f.getInt(null));
			count++;
		}
		assertEquals(R.drawable.class.getFields().length, count);
	}
}
