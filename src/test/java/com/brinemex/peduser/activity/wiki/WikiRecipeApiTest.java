package com.brinemex.peduser.activity.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.common.SimpleDetailActivity;
import com.brinemex.peduser.activity.index.adapter.IndexRecipesAdapter;
import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;
import com.brinemex.peduser.activity.news.fragment.NewsFragment;
import com.brinemex.peduser.activity.recipes.fragment.RecipesDetailFragment;
import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.activity.wiki.fragment.WikiListFragment;
import com.brinemex.peduser.model.News;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.IndexNewsPageHandler;
import unnamed.RecipesDetailFavoriteHandler;
import unnamed.WikiFavoriteActionHandler;
import unnamed.WikiFavoriteStatusHandler;

/**
 * Wiki articles and recipes from the server stand-in, read by the handlers and parsers of their
 * screens: lists by category and type, and a favourite set and taken back.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiRecipeApiTest {
	private static final long USER = 3;

	/** The reply's body, for the list screens' parsers. */
	static class Body extends AsyncHttpResponseHandler {
		byte[] body;
		boolean done;

		@Override
		public void onSuccess(int status, Header[] headers, byte[] bytes) {
			body = bytes;
			done = true;
		}

		@Override
		public void onFailure(int status, Header[] headers, byte[] bytes, Throwable error) {
			body = bytes;
			done = true;
		}
	}

	@Before
	public void server() {
		TestHelper.server();
	}

	private static List<Long> ids(Object list) {
		List<Long> ids = new ArrayList<Long>();
		for (News news : ((NewsList) list).getList()) {
			ids.add(news.getId());
		}
		return ids;
	}

	private static List<Long> wikis(int category) {
		Body h = new Body();
		WikiAPI.loadWikiList(category, 0, 20, h);
		TestHelper.waitFor(() -> h.done);
		return ids(new WikiListFragment().parseEntityFromBytes(h.body));
	}

	private static List<Long> favourites(boolean wiki) {
		Body h = new Body();
		if (wiki) {
			WikiAPI.loadFavoriteWiki(USER, 0, 20, h);
		} else {
			RecipeAPI.loadFavoriteRecipe(USER, 0, 20, h);
		}
		TestHelper.waitFor(() -> h.done);
		return ids(new NewsFragment().parseEntityFromBytes(h.body));
	}

	@Test
	public void listsByCategoryAndByType() {
		assertEquals(Arrays.asList(603L, 604L), wikis(2));
		assertEquals(Arrays.asList(601L, 603L, 606L, 608L), wikis(-1));
		// an unknown category: the list is empty
		assertTrue(wikis(99).isEmpty());

		IndexMainFragmentV2 home = new IndexMainFragmentV2();
		home.recipesAdapter = new IndexRecipesAdapter();
		RecipeAPI.loadRecipeList("7", -1, 0, 10, new IndexNewsPageHandler(home));
		TestHelper.waitFor(() -> home.recipesAdapter.getCount() == 2);
		assertEquals(704L, ((News) home.recipesAdapter.getItem(0)).getId());
		assertEquals(705L, ((News) home.recipesAdapter.getItem(1)).getId());
	}

	@Test
	public void aRecipeFavouriteSetAndTakenBack() {
		RecipesDetailFragment detail = new RecipesDetailFragment();
		for (boolean expected : new boolean[] { true, false }) {
			Body toggle = new Body();
			RecipeAPI.toggleFavorite(702, USER, toggle);
			TestHelper.waitFor(() -> toggle.done);
			RecipeAPI.favoriteState(702, USER, new RecipesDetailFavoriteHandler(detail));
			TestHelper.waitFor(() -> RecipesDetailFragment.isFavorited(detail) == expected);
			assertEquals(expected, RecipesDetailFragment.isFavorited(detail));
			assertEquals(expected, favourites(false).contains(702L));
		}
		// the state of an unknown recipe can't be read: the page keeps what it showed
		RecipesDetailFragment.setFavorited(detail, true);
		Body check = new Body();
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
	public void aWikiFavouriteSetAndTakenBack() {
		Intent intent = new Intent().putExtra("wikiId", 606L).putExtra("BUNDLE_KEY_DISPLAY_TYPE", 1);
		SimpleDetailActivity activity = Robolectric.buildActivity(SimpleDetailActivity.class, intent).setup().get();
		WikiDetailFragment detail = (WikiDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
		TextView favourite = WikiDetailFragment.getFavoriteView(detail);
		Body state = new Body();
		WikiAPI.favoriteState(606, USER, new WikiFavoriteStatusHandler(detail) {
			@Override
			public void onFinish() {
				state.done = true;
			}
		});
		TestHelper.waitFor(() -> state.done);
		assertFalse(WikiDetailFragment.isFavorited(detail));

		for (boolean expected : new boolean[] { true, false }) {
			WikiAPI.toggleFavorite(606, USER, new WikiFavoriteActionHandler(detail));
			TestHelper.waitFor(() -> WikiDetailFragment.isFavorited(detail) == expected);
			assertEquals(expected, WikiDetailFragment.isFavorited(detail));
			assertEquals(activity.getString(expected ? R.string.wiki_favorited : R.string.wiki_favorite),
					favourite.getText().toString());
			assertEquals(expected, favourites(true).contains(606L));
		}
		// a toggle the server refuses changes nothing
		Body check = new Body();
		WikiAPI.toggleFavorite(999, USER, new WikiFavoriteActionHandler(detail) {
			@Override
			public void onFinish() {
				check.done = true;
			}
		});
		TestHelper.waitFor(() -> check.done);
		assertFalse(WikiDetailFragment.isFavorited(detail));
		assertEquals(activity.getString(R.string.wiki_favorite), favourite.getText().toString());
		assertFalse(favourites(true).contains(606L));
	}
}
