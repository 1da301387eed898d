package com.app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talbevan.bestpoker.host.Host;

/**
 * Help articles: the server's JSON becomes typed items, and a cached article reads back the same.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleParserTest {

	/** Points the app at the stand-in and releases ACRA after the test. */
	@Rule
	public final Host host = new Host();

	private static final String ARTICLE = "{\"type\":\"article\",\"info\":{\"id\":12,\"name\":\"Rules\",\"version\":1,\"lang\":\"en\",\"vip\":true},"
			+ "\"content\":[{\"type\":\"h1\",\"content\":\"Title\"},{\"type\":\"monogram\"},"
			+ "{\"type\":\"img\",\"align\":\"right\",\"size\":\"120\",\"url\":\"a.png\"},"
			+ "{\"type\":\"flist\",\"content\":[\"a\",\"b\"]},"
			+ "{\"type\":\"text\",\"content\":\"x\",\"style\":\"bold italic\",\"color\":\"#ff0000\"},"
			+ "{\"type\":\"link\",\"content\":\"4\"}]}";

	@Test
	public void eachItemTypeIsParsed() throws Exception {
		Article article = new ArticleParser().parseArticle(new JSONObject(ARTICLE), null);

		assertEquals(6, article.getItemCount());
		int[] types = {0, 3, 4, 5, 6, 7};
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], article.getItem(i).getType());
		}
		assertEquals("Title", article.getItem(0).getText());
		ArticleItem image = article.getItem(2);
		assertEquals(12002, image.getImageId());
		assertEquals("right", image.getAlignment());
		assertEquals(120, image.getMinHeight());
		assertEquals("a.png", image.getUrl());
		assertEquals("a,b", article.getItem(3).getText());
		assertEquals("<font color=#ff0000><b><i>x</i></b></font>", article.getItem(4).getText());
		assertEquals("4", article.getItem(5).getText());

		ArticleList list = new ArticleParser().parseArticleList(new JSONObject(
				"{\"version\":1,\"lang\":\"en\",\"articlelist\":[{\"id\":12,\"name\":\"Rules\",\"description\":\"How to\",\"version\":1,\"vip\":true}]}"));
		ArticleSmall small = list.getArticles().get(0);
		assertEquals(12, small.getId());
		assertEquals("Rules", small.getTitle());
		assertEquals("How to", small.getSubtitle());
		assertTrue(small.isVip());
	}

	@Test
	public void imagesOfTwoArticlesGetTwoFileNames() throws Exception {
		// article 12's image at item 2 and article 1's at item 22 would both be 122 if id and index were joined
		Article other = new ArticleParser().parseArticle(new JSONObject(ARTICLE.replace("\"id\":12", "\"id\":1")
				.replace("{\"type\":\"monogram\"},", "{\"type\":\"monogram\"},".repeat(21))), null);
		assertNotEquals(new ArticleParser().parseArticle(new JSONObject(ARTICLE), null).getItem(2).getImageId(), other.getItem(22).getImageId());
	}

	@Test
	public void cachedArticleAndListReadBack() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		new ArticleWriter().writeArticle(new ArticleParser().parseArticle(new JSONObject(ARTICLE), context), context);
		new ArticleWriter().writeArticleList(new ArticleParser().parseArticleList(new JSONObject(
				"{\"version\":1,\"lang\":\"en\",\"articlelist\":[{\"id\":12,\"name\":\"Rules\",\"description\":\"\",\"version\":1,\"vip\":false},"
						+ "{\"id\":13,\"name\":\"Chips\",\"description\":\"More\",\"version\":2,\"vip\":true}]}")), context);

		ArticleReader reader = new ArticleReader();
		reader.setContext(context);
		assertTrue(reader.hasArticleFile(12, "en"));
		Article article = reader.readArticle(12, "en", context);
		assertEquals(12, article.getId());
		assertEquals(6, article.getItemCount());
		assertEquals("right", article.getItem(2).getAlignment());
		assertEquals("4", article.getItem(5).getText());

		ArticleList list = reader.readArticleList("en", context);
		assertEquals(2, list.getArticles().size());
		assertEquals("Chips", list.getArticles().get(1).getTitle());
		assertEquals("More", list.getArticles().get(1).getSubtitle());
		assertTrue(list.getArticles().get(1).isVip());
	}
}
