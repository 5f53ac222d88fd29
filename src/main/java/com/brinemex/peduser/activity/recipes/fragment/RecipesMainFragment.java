/*
 * Loads the recipes' home page into a WebView, with an error view and a list button. initViews
 * finds both views, attaches the helper listeners and then calls reloadPage. reloadPage and
 * openRecipeList are static hooks that take the fragment.
 */
package com.brinemex.peduser.activity.recipes.fragment;

import android.view.View;
import android.webkit.WebView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.brinemex.peduser.view.empty.EmptyLayout;

import unnamed.PageLauncher;
import unnamed.RecipesMainRetryListener;
import unnamed.RecipesMainMoreListener;
import unnamed.RecipesMainWebViewClient;

/**
 * The recipes' home as a web page: a tap on the error view loads it again, the list button opens
 * the recipe list.
 */
public class RecipesMainFragment extends BaseFragment {

	private WebView webView;
	private EmptyLayout emptyLayout;

	public static EmptyLayout getEmptyLayout(RecipesMainFragment f) {
		return f.emptyLayout;
	}

	public static void reloadPage(RecipesMainFragment f) {
		// Every load shows the loading state and installs a new RecipesMainWebViewClient before
		// loadUrl.
		f.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		f.webView.setWebViewClient(new RecipesMainWebViewClient(f));
		f.webView.loadUrl(ApiHttpClient.getAbsoluteApiUrl("web/wiki/recipes"));
	}

	public static void openRecipeList(RecipesMainFragment f, View v) {
		// The recipe list starts from the context of the tapped view.
		PageLauncher.openRecipes(v.getContext());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_web_page;
	}

	@Override
	protected void initViews(View view) {
		webView = (WebView) view.findViewById(R.id.wv_web_page);
		// Network images are blocked once here, not on each reload.
		webView.getSettings().setBlockNetworkImage(true);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		emptyLayout.setOnLayoutClickListener(new RecipesMainRetryListener(this));
		View listButton = view.findViewById(R.id.btn_web_page_more);
		listButton.setVisibility(View.VISIBLE);
		listButton.setOnClickListener(new RecipesMainMoreListener(this));
		// reloadPage uses webView and emptyLayout, so it runs only after both have been found.
		reloadPage(this);
	}

	@Override
	public void onClick(View v) {
	}
}
