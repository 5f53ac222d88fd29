/*
 * Loads one recipe page into a WebView and drives the toolbar's favourite button. favorited is
 * what the button shows; confirmedFavorited is what the server last agreed to. onToolAction flips
 * favorited, redraws and sends the toggle. onFavoriteSucceeded then copies favorited into
 * confirmedFavorited, while onFavoriteFailed or revertFavorite copies it back and redraws.
 * setFavorited sets both fields together. initViews asks for the stored state only when a user is
 * logged in.
 */
package com.brinemex.peduser.activity.recipes.fragment;

import android.view.View;
import android.webkit.WebView;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.emoji.ToolbarFragment;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.brinemex.peduser.restapi.remote.RecipeAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import unnamed.PageLauncher;
import unnamed.RecipesDetailFavoriteHandler;
import unnamed.RecipesDetailToggleHandler;
import unnamed.RecipesDetailRetryListener;
import unnamed.RecipesDetailWebViewClient;
import unnamed.ToolbarActionListener;
import unnamed.ToolbarFragmentHost;

/**
 * A recipe (the activity's "articleId") in a web view, with the favourite button of the bottom
 * toolbar. A toggle shows at once and is taken back when the server refuses it.
 */
public class RecipesDetailFragment extends BaseFragment implements ToolbarFragmentHost, ToolbarActionListener {

	private long articleId;
	private WebView webView;
	private EmptyLayout emptyLayout;
	private ToolbarFragment toolbarFragment;
	/**
	 * Cleared on every reload and set from outside through setPageLoaded; favourite taps are
	 * ignored while it is false.
	 */
	private boolean pageLoaded;
	private boolean favorited;
	/** The state the server last confirmed. */
	private boolean confirmedFavorited;
	/** The server sends no count of favourites: the toolbar shows none. */
	private int favoriteCount;

	private AsyncHttpResponseHandler favoriteHandler = new RecipesDetailFavoriteHandler(this);
	private AsyncHttpResponseHandler toggleHandler = new RecipesDetailToggleHandler(this);

	public static EmptyLayout getEmptyLayout(RecipesDetailFragment f) {
		return f.emptyLayout;
	}

	public static void setPageLoaded(RecipesDetailFragment f, boolean loaded) {
		f.pageLoaded = loaded;
	}

	/** The toggle was accepted. */
	public static void onFavoriteSucceeded(RecipesDetailFragment f) {
		// The shown state becomes the confirmed one, so a later revert returns to it.
		f.confirmedFavorited = f.favorited;
	}

	public static void onFavoriteFailed(RecipesDetailFragment f) {
		revertFavorite(f);
	}

	public static void revertFavorite(RecipesDetailFragment f) {
		// Drops any unconfirmed flip and redraws from confirmedFavorited.
		f.favorited = f.confirmedFavorited;
		updateFavoriteView(f, f.favorited, f.favoriteCount);
	}

	public static void setFavorited(RecipesDetailFragment f, boolean favorited) {
		f.favorited = favorited;
		// Both fields are set together, so a later revert cannot fall back to an older state.
		f.confirmedFavorited = favorited;
	}

	public static boolean isFavorited(RecipesDetailFragment f) {
		return f.favorited;
	}

	public static int getFavoriteCount(RecipesDetailFragment f) {
		return f.favoriteCount;
	}

	public static void updateFavoriteView(RecipesDetailFragment f, boolean favorited, int count) {
		// Nothing is drawn until setToolbarFragment has supplied a toolbar.
		if (f.toolbarFragment != null) {
			f.toolbarFragment.setFavorited(favorited);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_web_page;
	}

	@Override
	protected void initViews(View view) {
		// The id comes from the hosting activity's intent, not from the fragment's arguments; a
		// missing extra gives 0.
		articleId = getActivity().getIntent().getLongExtra("articleId", 0);
		webView = (WebView) view.findViewById(R.id.wv_web_page);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		emptyLayout.setOnLayoutClickListener(new RecipesDetailRetryListener(this));
		reload();
		// Without a login, no favourite state is requested, so favorited keeps its default false.
		if (AppContext.getInstance().isLoggedIn()) {
			RecipeAPI.favoriteState(articleId, AppContext.getInstance().getLoginUid(), favoriteHandler);
		}
	}

	public void reload() {
		pageLoaded = false;
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		webView.getSettings().setBlockNetworkImage(true);
		// Each reload installs a new RecipesDetailWebViewClient, bound to this fragment, before
		// loadUrl.
		webView.setWebViewClient(new RecipesDetailWebViewClient(this));
		// For example, articleId 12 loads the absolute URL built from web/wiki/recipe/12.
		webView.loadUrl(ApiHttpClient.getAbsoluteApiUrl("web/wiki/recipe/" + articleId));
	}

	@Override
	public void setToolbarFragment(ToolbarFragment toolbarFragment) {
		this.toolbarFragment = toolbarFragment;
		toolbarFragment.setChangeVisible(false);
		toolbarFragment.setFavoriteVisible(true);
		toolbarFragment.setActionListener(this);
	}

	@Override
	public void onToolAction(ToolbarFragment.ToolAction action) {
		// Only the favourite action is handled, and only once the page has loaded.
		if (action != ToolbarFragment.ToolAction.ACTION_FAVORITE || !pageLoaded) {
			return;
		}
		if (!AppContext.getInstance().isLoggedIn()) {
			PageLauncher.openLogin(getActivity());
			return;
		}
		// The flip happens before the request. For example, from false the button shows true at
		// once, and a later onFavoriteFailed sets it back to the confirmed false.
		favorited = !favorited;
		updateFavoriteView(this, favorited, favoriteCount);
		RecipeAPI.toggleFavorite(articleId, AppContext.getInstance().getLoginUid(), toggleHandler);
	}

	@Override
	public void onClick(View v) {
	}
}
