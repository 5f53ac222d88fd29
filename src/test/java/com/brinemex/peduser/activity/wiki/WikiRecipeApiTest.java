/*
 * Checks what the wiki and recipe favourite handlers do when the server refuses a request, and
 * that a parsed page of articles keeps its size. Each handler test calls a RecipeAPI or WikiAPI
 * method with a handler subclass whose onFinish sets a Body flag. The test polls that flag with
 * TestHelper.waitFor, then reads the fragment's favourite state through its static accessors. The
 * @Before method prepares the server through TestHelper.server() before every test.
 */
package com.brinemex.peduser.activity.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.common.SimpleDetailActivity;
import com.brinemex.peduser.activity.recipes.fragment.RecipesDetailFragment;
import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.emoji.ToolbarFragment;
import com.brinemex.peduser.model.NewsList;
import com.brinemex.peduser.restapi.remote.RecipeAPI;
import com.brinemex.peduser.restapi.remote.WikiAPI;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RecipesDetailFavoriteHandler;
import unnamed.WikiFavoriteActionHandler;

/**
 * The favourite handlers of the wiki and recipe pages when the server refuses (the screens' tests
 * in WikiRecipeScreensTest take the paths that succeed), and a page of articles as parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiRecipeApiTest {
	/**
	 * The uid that logging in as 13700000003 gives in AccountJobsTest.
	 */
	private static final long USER = 3;

	/** Marks the reply in. */
	static class Body extends AsyncHttpResponseHandler {
		/**
		 * Set from handler callbacks and polled from the test; the overrides of onFinish below
		 * write the same field.
		 */
		boolean done;

		@Override
		public void onSuccess(int status, Header[] headers, byte[] bytes) {
			done = true;
		}

		@Override
		public void onFailure(int status, Header[] headers, byte[] bytes, Throwable error) {
			done = true;
		}
	}

	@Before
	public void server() {
		TestHelper.server();
	}

	@Test
	public void anUnreadableRecipeStateKeepsWhatThePageShowed() {
		RecipesDetailFragment detail = new RecipesDetailFragment();
		// the state of an unknown recipe can't be read: the page keeps what it showed
		RecipesDetailFragment.setFavorited(detail, true);
		Body check = new Body();
		// Recipe 999 is treated here as a recipe the server does not know.
		RecipeAPI.favoriteState(999, USER, new RecipesDetailFavoriteHandler(detail) {
			@Override
			public void onFinish() {
				check.done = true;
			}
		});
		TestHelper.waitFor(() -> check.done);
		assertTrue(RecipesDetailFragment.isFavorited(detail));
	}

	@Test
	public void aRecipeToggleTheServerRefusesIsTakenBack() {
		// The toggle is sent for a logged-in user, so a refusal from the server comes from the
		// missing recipe.
		TestHelper.login("13700000003", "abc123");
		RecipesDetailFragment detail = new RecipesDetailFragment();
		// Marks the page as loaded before the action, as it would be after a real load.
		RecipesDetailFragment.setPageLoaded(detail, true);
		// the page has no recipe id: the server knows no such recipe and refuses the toggle
		detail.onToolAction(ToolbarFragment.ToolAction.ACTION_FAVORITE);
		// The toggle is applied at once, before any reply comes back.
		assertTrue(RecipesDetailFragment.isFavorited(detail));
		// It is undone when the refusal arrives.
		TestHelper.waitFor(() -> !RecipesDetailFragment.isFavorited(detail));
		assertFalse(RecipesDetailFragment.isFavorited(detail));
		// Logs out so the shared AppContext does not carry the user into other tests.
		AppContext.getInstance().logout();
	}

	@Test
	public void aPageOfArticlesKeepsItsSize() {
		// Asks for a page of two items; the parsed NewsList must report that same size.
		JSONObject page = (JSONObject) TestHelper.reply(h -> WikiAPI.loadWikiList(-1, 0, 2, h)).getInfo().get("page");
		assertEquals(2, NewsList.parse(page, NewsList.CATALOG_WIKI).getPageSize());
	}

	@Test
	public void aToggleTheServerRefusesChangesNothing() {
		// Display type 1 with a wikiId makes SimpleDetailActivity host a WikiDetailFragment in
		// R.id.content; the cast below relies on it.
		Intent intent = new Intent().putExtra("wikiId", 606L).putExtra("BUNDLE_KEY_DISPLAY_TYPE", 1);
		SimpleDetailActivity activity = Robolectric.buildActivity(SimpleDetailActivity.class, intent).setup().get();
		WikiDetailFragment detail = (WikiDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
		TextView favourite = WikiDetailFragment.getFavoriteView(detail);
		// a toggle the server refuses changes nothing
		Body check = new Body();
		// The toggle names 999, not the 606 the page shows.
		WikiAPI.toggleFavorite(999, USER, new WikiFavoriteActionHandler(detail) {
			@Override
			public void onFinish() {
				check.done = true;
			}
		});
		TestHelper.waitFor(() -> check.done);
		assertFalse(WikiDetailFragment.isFavorited(detail));
		// The label stays at the not-yet-favourited text.
		assertEquals(activity.getString(R.string.wiki_favorite), favourite.getText().toString());
	}
}
