package com.app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.junit.Test;

/**
 * A sheet's "#a-b_c {" rule becomes entry "a_bc": "_" dropped, "-" turned into "_". Only the
 * first style block counts and ":active" rules are skipped.
 */
public class StyleSheetParserTest {

	private static final String SHEET = "<html><head>\n"
			+ "<style type=\"text/css\">\n"
			+ "#reg-text-zone-1 {\n"
			+ "left:12px;\n"
			+ "top:34px;\n"
			+ "width:200px;\n"
			+ "height:40px;\n"
			+ "}\n"
			+ "#reg-text-zone-1:active {\n"
			+ "left:99px;\n"
			+ "}\n"
			+ "#btn_ok {\n"
			+ "left:5px;\n"
			+ "angle:45.5;\n"
			+ "}\n"
			+ "</style>\n"
			+ "<style type=\"text/css\">\n"
			+ "#second-block {\n"
			+ "left:1px;\n"
			+ "}\n"
			+ "</style></head></html>\n";

	@Test
	public void rulesBecomeEntriesWithBoundsAndImagePaths() {
		Hashtable<String, ResourceEntry> table = new Hashtable<String, ResourceEntry>();
		StyleSheetParser.parseStyles(table, new ByteArrayInputStream(SHEET.getBytes(StandardCharsets.UTF_8)), "/Registration/images");

		assertEquals(2, table.size());
		ResourceEntry zone = table.get("reg_text_zone_1");
		assertEquals(12, zone.bounds.x);
		assertEquals(34, zone.bounds.y);
		assertEquals(200, zone.bounds.width);
		assertEquals(40, zone.bounds.height);
		assertEquals("/Registration/images/reg_text_zone_1.png", zone.imagePath);
		assertEquals("/Registration/images/reg_text_zone_1_prs.png", zone.pressedImagePath);

		ResourceEntry ok = table.get("btnok");
		assertEquals(5, ok.bounds.x);
		assertEquals(45.5f, ok.angle, 0f);
		assertNull(table.get("btn_ok"));
	}
}
