/*
 * Walks the home, knowledge, recipe and favourites screens through Robolectric. Tests where the
 * user matters log in through TestHelper.login and log out at their end. List fragments are found
 * in a host's child fragment manager by class and catalog. Their rows are read as News ids, with
 * null for header rows so positions line up with taps, and waitFor polls until asynchronous loads
 * fill the adapters. Detail pages are opened from the home lists, and their WebView client's
 * onPageFinished is called by hand. Favourite state on the server is read directly through
 * RecipeAPI. Tests that toggle favourites toggle them back before ending.
 */
package com.brinemex.peduser.activity.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.common.SimpleDetailActivity;
import com.brinemex.peduser.activity.favorites.fragment.FavoritesViewPageFragment;
import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;
import com.brinemex.peduser.activity.news.fragment.NewsFragment;
import com.brinemex.peduser.activity.recipes.fragment.RecipesDetailFragment;
import com.brinemex.peduser.activity.recipes.fragment.RecipesMainListFragment;
import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.activity.wiki.fragment.WikiListFragment;
import com.brinemex.peduser.activity.wiki.fragment.WikiViewPageFragment;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.model.Comment;
import com.brinemex.peduser.model.News;
import com.brinemex.peduser.model.NewsList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.RecipeAPI;
import com.brinemex.peduser.restapi.remote.WikiAPI;
import com.brinemex.peduser.view.viewflow.ViewFlow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home, wiki, recipe and favourite jobs through their screens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiRecipeScreensTest {

	/**
	 * Every item is cast to News, so this suits the home adapters, which hold only articles or
	 * recipes.
	 */
	private static List<Long> ids(android.widget.Adapter adapter) {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ids.add(((News) adapter.getItem(i)).getId());
		}
		return ids;
	}

	private static Fragment page(android.support.v4.app.FragmentActivity activity, int container) {
		return activity.getSupportFragmentManager().findFragmentById(container);
	}

	private static void click(MainActivity main, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) main.findViewById(listId);
		// Clicks by adapter position with no row view and an id of 0.
		list.performItemClick(null, position, 0);
	}

	@Test
	public void homeShowsTodaysArticlesForTheUsersPeriodAndRecipesAndOpensEach() {
		TestHelper.login("13800000001", "123456");
		MainActivity main = TestHelper.mainTab(0);
		IndexMainFragmentV2 home = (IndexMainFragmentV2) main.getSupportFragmentManager().findFragmentByTag("首页");
		// Both home lists load asynchronously and must have rows before ids are compared.
		TestHelper.waitFor(() -> home.wikiAdapter.getCount() > 0 && home.recipesAdapter.getCount() > 0);
		// the user is pregnant: articles of that period, two of them; the two main recipes
		assertEquals(Arrays.asList(603L, 604L), ids(home.wikiAdapter));
		assertEquals(Arrays.asList(701L, 702L), ids(home.recipesAdapter));
		// The banner ViewFlow has at least one item.
		assertTrue(((ViewFlow) main.findViewById(R.id.indexViewFlow)).getAdapter().getCount() > 0);

		// Row 1 of the article list is 604, as asserted above.
		click(main, R.id.indexWikiList, 1);
		SimpleDetailActivity article = TestHelper.next(main, SimpleDetailActivity.class);
		assertTrue(page(article, R.id.content) instanceof WikiDetailFragment);
		assertEquals(604L, article.getIntent().getLongExtra("wikiId", 0));
		click(main, R.id.indexRecipeList, 0);
		SimpleDetailActivity recipe = TestHelper.next(main, SimpleDetailActivity.class);
		assertTrue(page(recipe, R.id.content) instanceof RecipesDetailFragment);
		assertEquals(701L, recipe.getIntent().getLongExtra("articleId", 0));

		((EditText) main.findViewById(R.id.searchKeyword)).setText("发热");
		main.findViewById(R.id.searchButton).performClick();
		SimpleBackActivity search = TestHelper.next(main, SimpleBackActivity.class);
		assertEquals("发热", page(search, R.id.container).getArguments().getString("search_key"));
		// Logs out so later tests in the process start without this user.
		AppContext.getInstance().logout();
	}

	@Test
	public void homeSearchWithoutAKeywordAsksForOne() {
		MainActivity main = TestHelper.mainTab(0);
		main.findViewById(R.id.searchButton).performClick();
		// Without a keyword the field's hint asks for one and no page is started.
		assertEquals("请输入关键字", ((EditText) main.findViewById(R.id.searchKeyword)).getHint().toString());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** The list page of a pager that shows the catalog. */
	private static BaseListFragment list(Fragment host, Class<?> cls, int catalog) {
		// Returns null until the pager has created the page for that catalog, so callers wait on
		// it first.
		for (Fragment f : host.getChildFragmentManager().getFragments()) {
			if (cls.isInstance(f) && f.getArguments().getInt("BUNDLE_KEY_CATALOG") == catalog) {
				return (BaseListFragment) f;
			}
		}
		return null;
	}

	/** The ids the list shows, once it has some; a tap on the row of the id. */
	private static AdapterView<?> listView(Fragment f) {
		// Unwraps the PullToRefreshListView to its inner list, whose adapter includes header rows.
		return ((PullToRefreshListView) f.getView().findViewById(R.id.refreshable_view)).getRefreshableView();
	}

	private static List<Long> rows(Fragment f) {
		AdapterView<?> view = listView(f);
		// Waits until the adapter is set and holds at least one News row.
		TestHelper.waitFor(() -> view.getAdapter() != null && rowsWithHeaders(view).stream().anyMatch(i -> i != null));
		List<Long> ids = rowsWithHeaders(view);
		// Drops the header entries, so [null, 603, 604] becomes [603, 604].
		ids.removeIf(i -> i == null);
		return ids;
	}

	private static void tap(Fragment f, long id) {
		AdapterView<?> view = listView(f);
		// The position comes from the list with headers, so it matches the adapter position the
		// click expects.
		view.performItemClick(null, rowsWithHeaders(view).indexOf(id), 0);
	}

	private static List<Long> rowsWithHeaders(AdapterView<?> view) {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			// Non-News items, such as headers, are recorded as null so indices still match adapter
			// positions.
			ids.add(item instanceof News ? ((News) item).getId() : null);
		}
		return ids;
	}

	private static WebView web(Fragment f, int id) {
		WebView web = (WebView) f.getView().findViewById(id);
		return web;
	}

	@Test
	public void theKnowledgeTabShowsRecommendedArticlesThenACategorysAndOpensOne() {
		MainActivity main = TestHelper.mainTab(2);
		// Tab 2 hosts the knowledge pager, found by its tag.
		WikiViewPageFragment wiki = (WikiViewPageFragment) main.getSupportFragmentManager().findFragmentByTag("知识");
		ViewPager pager = (ViewPager) main.findViewById(R.id.wiki_page_vp);
		// Waits for the pager and for the list of catalog -1, the first page.
		TestHelper.waitFor(() -> pager.getAdapter() != null && list(wiki, WikiListFragment.class, -1) != null);
		assertEquals("推荐", pager.getAdapter().getPageTitle(0));
		assertEquals("孕期", pager.getAdapter().getPageTitle(2));
		// The first page lists these four articles in this order.
		assertEquals(Arrays.asList(601L, 603L, 606L, 608L), rows(list(wiki, WikiListFragment.class, -1)));

		// Page 2 holds the list for catalog 2, which is created when it is shown.
		pager.setCurrentItem(2);
		TestHelper.waitFor(() -> list(wiki, WikiListFragment.class, 2) != null);
		assertEquals(Arrays.asList(603L, 604L), rows(list(wiki, WikiListFragment.class, 2)));
		tap(list(wiki, WikiListFragment.class, 2), 604L);
		SimpleDetailActivity article = TestHelper.next(main, SimpleDetailActivity.class);
		WikiDetailFragment detail = (WikiDetailFragment) page(article, R.id.content);
		// The detail page loads the article's web page, whose URL ends with the article id.
		assertTrue(shadowOf(web(detail, R.id.wv_wiki_detail)).getLastLoadedUrl().endsWith("web/wiki/article/604"));
	}

	/** Opens the article from the home page's list as a user does and lets its page finish. */
	private static SimpleDetailActivity article(int row) {
		MainActivity main = TestHelper.mainTab(0);
		IndexMainFragmentV2 home = (IndexMainFragmentV2) main.getSupportFragmentManager().findFragmentByTag("首页");
		// Waits until the home list has that row.
		TestHelper.waitFor(() -> home.wikiAdapter.getCount() > row);
		click(main, R.id.indexWikiList, row);
		SimpleDetailActivity article = TestHelper.next(main, SimpleDetailActivity.class);
		WebView web = web(page(article, R.id.content), R.id.wv_wiki_detail);
		// The shadow WebView loads nothing, so the client's onPageFinished is called by hand with
		// the last loaded URL.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		return article;
	}

	@Test
	public void anArticlesCommentIsWrittenAndShownAndItsFavouriteKeptOnTheServer() {
		TestHelper.login("13900000002", "654321");
		SimpleDetailActivity article = article(0);
		WikiDetailFragment detail = (WikiDetailFragment) page(article, R.id.content);
		long id = article.getIntent().getLongExtra("wikiId", 0);
		TextView favourite = (TextView) article.findViewById(R.id.tv_wiki_favorite);
		// Waits until the favourite label has been filled in from the server's state.
		TestHelper.waitFor(() -> favourite.getText().length() > 0);
		assertEquals(article.getString(R.string.wiki_favorite), favourite.getText().toString());

		// an empty comment is not sent
		article.findViewById(R.id.comfirm_post_button).performClick();
		// The tip toast shows an empty comment is refused.
		assertEquals(article.getString(R.string.tip_comment_content_empty), ShadowToast.getTextOfLatestToast());
		((EditText) article.findViewById(R.id.post_edit)).setText("很有用");
		article.findViewById(R.id.comfirm_post_button).performClick();
		ListView comments = (ListView) article.findViewById(R.id.lv_wiki_commentlistview);
		TestHelper.waitFor(() -> comments.getAdapter().getCount() > 0);
		// The posted comment shows first in the comment list once the reply is in.
		assertEquals("很有用", ((Comment) comments.getAdapter().getItem(0)).getContent());

		favourite.performClick();
		// The label changes only after the server confirms the favourite.
		TestHelper.waitFor(() -> favourite.getText().toString().equals(article.getString(R.string.wiki_favorited)));
		// opened again, the page reads both from the server
		SimpleDetailActivity again = article(0);
		assertEquals(id, again.getIntent().getLongExtra("wikiId", 0));
		TextView favourite2 = (TextView) again.findViewById(R.id.tv_wiki_favorite);
		ListView comments2 = (ListView) again.findViewById(R.id.lv_wiki_commentlistview);
		TestHelper.waitFor(() -> comments2.getAdapter().getCount() > 0
				&& favourite2.getText().toString().equals(again.getString(R.string.wiki_favorited)));
		assertEquals("很有用", ((Comment) comments2.getAdapter().getItem(0)).getContent());
		assertEquals(again.getString(R.string.wiki_favorited), favourite2.getText().toString());
		favourite2.performClick();
		// Toggling again puts the server back as it was for other tests.
		TestHelper.waitFor(() -> favourite2.getText().toString().equals(again.getString(R.string.wiki_favorite)));
		AppContext.getInstance().logout();
	}
	@Test
	public void theRecipeListFiltersByTypeAndOpensARecipe() {
		MainActivity main = TestHelper.mainTab(0);
		// Position 3 of the home grid opens the recipe list page.
		click(main, R.id.indexGrid, 3);
		SimpleBackActivity host = TestHelper.next(main, SimpleBackActivity.class);
		RecipesMainListFragment recipes = (RecipesMainListFragment) page(host, R.id.container);
		TextView type = (TextView) host.findViewById(R.id.tv_recipes_type);
		// The list starts on the early-pregnancy type with only recipe 701.
		assertEquals("孕早期", type.getText().toString());
		assertEquals(Arrays.asList(701L), rows(recipes));

		type.performClick();
		// Item 3 of the type popup switches to the confinement meals type.
		RecipesMainListFragment.getListPopup(recipes).performItemClick(3);
		assertEquals("月子餐", type.getText().toString());
		// The list reloads asynchronously, so the test waits until 704 appears before comparing.
		TestHelper.waitFor(() -> rows(recipes).contains(704L));
		assertEquals(Arrays.asList(704L, 705L), rows(recipes));
		tap(recipes, 705L);
		SimpleDetailActivity recipe = TestHelper.next(host, SimpleDetailActivity.class);
		assertEquals(705L, recipe.getIntent().getLongExtra("articleId", 0));
	}

	/** Opens the recipe from the home page's list as a user does and lets its page finish. */
	private static SimpleDetailActivity recipe(int row) {
		MainActivity main = TestHelper.mainTab(0);
		IndexMainFragmentV2 home = (IndexMainFragmentV2) main.getSupportFragmentManager().findFragmentByTag("首页");
		TestHelper.waitFor(() -> home.recipesAdapter.getCount() > row);
		click(main, R.id.indexRecipeList, row);
		SimpleDetailActivity recipe = TestHelper.next(main, SimpleDetailActivity.class);
		// Recipe pages use wv_web_page instead of the article WebView.
		WebView web = web(page(recipe, R.id.content), R.id.wv_web_page);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		return recipe;
	}

	@Test
	public void aRecipesFavouriteIsKeptOnTheServer() {
		TestHelper.login("13700000003", "abc123");
		SimpleDetailActivity recipe = recipe(1);
		assertEquals(702L, recipe.getIntent().getLongExtra("articleId", 0));
		View star = recipe.findViewById(R.id.favor_btn);
		assertFalse(star.isSelected());
		recipe.findViewById(R.id.btn_container_favor).performClick();
		// The star turns on at once, before the server replies.
		assertTrue(star.isSelected());
		// The test polls the server until the favourite is stored there.
		TestHelper.waitFor(() -> favourited(702));
		assertTrue(favourited(702));

		// opened again, the page reads the state from the server; a second tap takes it back
		SimpleDetailActivity again = recipe(1);
		View star2 = again.findViewById(R.id.favor_btn);
		// The second page reads the state asynchronously, so the test waits for the star.
		TestHelper.waitFor(() -> star2.isSelected());
		assertTrue(star2.isSelected());
		again.findViewById(R.id.btn_container_favor).performClick();
		// A second tap clears the star at once, and the server is then polled until it agrees.
		assertFalse(star2.isSelected());
		TestHelper.waitFor(() -> !favourited(702));
		assertFalse(favourited(702));
		AppContext.getInstance().logout();
	}

	@Test
	public void linksInAPageOpenTheArticleTheRecipeOrTheBrowser() throws Exception {
		SimpleDetailActivity article = article(0);
		WebView web = web(page(article, R.id.content), R.id.wv_wiki_detail);
		// the first link of the page the server sent: another article of its category
		String html;
		// Reads the HTML of the page the WebView was pointed at, straight from that URL.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Takes the first href in the page.
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		assertTrue(link.find());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// True means the page handled the link itself and did not let the WebView load it.
		assertTrue(client.shouldOverrideUrlLoading(web, link.group(1)));
		SimpleDetailActivity next = TestHelper.next(article, SimpleDetailActivity.class);
		assertTrue(page(next, R.id.content) instanceof WikiDetailFragment);
		// The greedy replaceAll strips everything through the last slash, so a link ending in
		// /article/604 yields 604.
		assertEquals(Long.parseLong(link.group(1).replaceAll(".*/", "")), next.getIntent().getLongExtra("wikiId", 0));

		// A recipe link opens the recipe page with its id, here 703.
		client.shouldOverrideUrlLoading(web, "http://www.childcare.example/web/wiki/recipe/703");
		next = TestHelper.next(article, SimpleDetailActivity.class);
		assertTrue(page(next, R.id.content) instanceof RecipesDetailFragment);
		assertEquals(703L, next.getIntent().getLongExtra("articleId", 0));

		// A link to another host is handed to the system as an ACTION_VIEW intent carrying the
		// same URL.
		client.shouldOverrideUrlLoading(web, "https://www.elsewhere.example/page");
		Intent browser = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.elsewhere.example/page", browser.getDataString());
	}

	@Test
	public void theFavouritesPageListsTheUsersArticlesAndRecipes() {
		TestHelper.login("13700000003", "abc123");
		long user = AppContext.getInstance().getLoginUid();
		// Each slot is set by its own Done once that toggle's reply arrives.
		boolean[] done = new boolean[2];
		WikiAPI.toggleFavorite(607, user, new Done(done, 0));
		RecipeAPI.toggleFavorite(705, user, new Done(done, 1));
		// Both toggles run at once, and the test waits for both replies.
		TestHelper.waitFor(() -> done[0] && done[1]);

		MainActivity main = TestHelper.mainTab(3);
		// The Me tab's security row opens the favourites page.
		main.findViewById(R.id.securityLayout).performClick();
		SimpleBackActivity host = TestHelper.next(main, SimpleBackActivity.class);
		Fragment favourites = page(host, R.id.container);
		assertTrue(favourites instanceof FavoritesViewPageFragment);
		TestHelper.waitFor(() -> list(favourites, NewsFragment.class, NewsList.CATALOG_WIKI_FAV) != null);
		assertEquals(Arrays.asList(607L), rows(list(favourites, NewsFragment.class, NewsList.CATALOG_WIKI_FAV)));
		tap(list(favourites, NewsFragment.class, NewsList.CATALOG_WIKI_FAV), 607L);
		assertEquals(607L, TestHelper.next(host, SimpleDetailActivity.class).getIntent().getLongExtra("wikiId", 0));

		((ViewPager) host.findViewById(R.id.favorites_home_page_vp)).setCurrentItem(2);
		TestHelper.waitFor(() -> list(favourites, NewsFragment.class, NewsList.CATALOG_RECIPE_FAV) != null);
		assertEquals(Arrays.asList(705L), rows(list(favourites, NewsFragment.class, NewsList.CATALOG_RECIPE_FAV)));
		tap(list(favourites, NewsFragment.class, NewsList.CATALOG_RECIPE_FAV), 705L);
		assertEquals(705L, TestHelper.next(host, SimpleDetailActivity.class).getIntent().getLongExtra("articleId", 0));

		WikiAPI.toggleFavorite(607, user, new Done(done, 0));
		RecipeAPI.toggleFavorite(705, user, new Done(done, 1));
		// Toggling both favourites again leaves the server as it was.
		TestHelper.waitFor(() -> done[0] && done[1]);
		AppContext.getInstance().logout();
	}

	/** The server's favourite state of the recipe for the logged-in user. */
	private static boolean favourited(long recipeId) {
		// A one-element array lets the callbacks hand the body back to the polling lambda.
		byte[][] body = new byte[1][];
		RecipeAPI.favoriteState(recipeId, AppContext.getInstance().getLoginUid(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] bytes) {
				body[0] = bytes;
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] bytes, Throwable error) {
				// A failure stores an empty body so the wait still ends.
				body[0] = new byte[0];
			}
		});
		TestHelper.waitFor(() -> body[0] != null);
		// Boolean.TRUE.equals yields false whether favorited is missing or not a Boolean.
		return Boolean.TRUE.equals(ApiResponse.paseFromByteArray(body[0]).getInfo().get("favorited"));
	}

	/** Marks its slot when the reply is in. */
	static class Done extends AsyncHttpResponseHandler {
		final boolean[] done;
		final int slot;

		Done(boolean[] done, int slot) {
			this.done = done;
			this.slot = slot;
			// Resets the slot on construction, so reusing the same array for a second round waits
			// for the new reply rather than the old one.
			done[slot] = false;
		}

		@Override
		public void onSuccess(int status, Header[] headers, byte[] bytes) {
			done[slot] = true;
		}

		@Override
		public void onFailure(int status, Header[] headers, byte[] bytes, Throwable error) {
			done[slot] = true;
		}
	}
}
