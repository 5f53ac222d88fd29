/*
 * Shows the wiki article list as a web page, with a loading and error view over it. reloadPage
 * resets that view, blocks network images, installs a new WikiWebListWebViewClient built with this
 * fragment and loads the list URL.
 */
package com.brinemex.peduser.activity.wiki.fragment;

import android.view.View;
import android.webkit.WebView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.brinemex.peduser.view.empty.EmptyLayout;

import unnamed.WikiWebListRefreshListener;
import unnamed.WikiWebListWebViewClient;

/**
 * The wiki's article list as a web page; its links open in the app.
 */
public class WikiWebListFragment extends BaseFragment {

	private WebView webView;
	private EmptyLayout emptyLayout;

	public static EmptyLayout getEmptyLayout(WikiWebListFragment f) {
		return f.emptyLayout;
	}

	/**
	 * Static so the retry listener, given this fragment, can start the load again. It requires
	 * initViews to have set both fields.
	 */
	public static void reloadPage(WikiWebListFragment f) {
		f.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		f.webView.getSettings().setBlockNetworkImage(true);
		f.webView.setWebViewClient(new WikiWebListWebViewClient(f));
		f.webView.loadUrl(ApiHttpClient.getAbsoluteApiUrl("web/wiki/list"));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_web_page;
	}

	@Override
	protected void initViews(View view) {
		webView = (WebView) view.findViewById(R.id.wv_web_page);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		emptyLayout.setOnLayoutClickListener(new WikiWebListRefreshListener(this));
		// The first load starts only after both fields are set.
		reloadPage(this);
	}

	@Override
	public void onClick(View v) {
	}
}
