package com.brinemex.peduser.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Links in the wiki and recipe pages: which ones open a page of the app, and which page.
 */
public class URLsTest {

	@Test
	public void wikiAndRecipeLinksOpenTheirPages() {
		URLs wiki = URLs.parseURL("http://www.childcare.example/web/wiki/article/42/comments");
		assertEquals(URLs.URL_OBJ_TYPE_WIKI, wiki.getObjType());
		assertEquals(42, wiki.getObjId());

		URLs recipe = URLs.parseURL("http://www.childcare.example/web/wiki/recipe/7");
		assertEquals(URLs.URL_OBJ_TYPE_PRECIPES, recipe.getObjType());
		assertEquals(7, recipe.getObjId());
	}

	@Test
	public void otherLinksOfTheSiteKeepTheAddressAndForeignOnesAreNotOurs() {
		String page = "https://www.childcare.example/about?from=app";
		URLs other = URLs.parseURL(page);
		assertEquals(URLs.URL_OBJ_TYPE_OTHER, other.getObjType());
		assertEquals(page, other.getObjKey());

		assertEquals(URLs.URL_OBJ_TYPE_OTHER,
				URLs.parseURL("http://www.childcare.example/web/help").getObjType());
		assertNull(URLs.parseURL("http://www.elsewhere.example/web/wiki/article/42"));
		assertNull(URLs.parseURL(""));
		assertNull(URLs.parseURL("http://[bad"));
	}
}
