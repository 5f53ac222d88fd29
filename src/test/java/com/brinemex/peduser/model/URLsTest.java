package com.brinemex.peduser.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Links in the wiki and recipe pages that open no page of the app, and links without a scheme
 * (the links that open a page are followed in WikiRecipeScreensTest).
 */
public class URLsTest {

	@Test
	public void otherLinksOfTheSiteKeepTheAddressAndForeignOnesAreNotOurs() {
		String page = "https://www.childcare.example/about?from=app";
		URLs other = URLs.parseURL(page);
		assertEquals(URLs.URL_OBJ_TYPE_OTHER, other.getObjType());
		// A site link that opens no app page keeps the whole address as its key, query included.
		assertEquals(page, other.getObjKey());

		assertEquals(URLs.URL_OBJ_TYPE_OTHER,
				URLs.parseURL("http://www.childcare.example/web/help").getObjType());
		// Other hosts, the empty string and addresses that cannot be parsed all give null, not a
		// type.
		assertNull(URLs.parseURL("http://www.elsewhere.example/web/wiki/article/42"));
		assertNull(URLs.parseURL(""));
		assertNull(URLs.parseURL("http://[bad"));
	}

	@Test
	public void aLinkWithoutASchemeStillOpensItsArticle() {
		URLs article = URLs.parseURL("www.childcare.example/web/wiki/article/42");
		assertEquals(URLs.URL_OBJ_TYPE_WIKI, article.getObjType());
		assertEquals(42, article.getObjId());
	}
}
