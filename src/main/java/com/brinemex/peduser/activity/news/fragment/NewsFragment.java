/*
 * Shows a paged, cached list of the logged-in user's favourites, either wiki articles or recipes
 * depending on catalog. loadData runs the base loading only while a user is logged in; otherwise
 * it sets needLogin and shows the error view with a login message. While needLogin is set,
 * onResume restarts from page 0, so returning after a login fills the list. A receiver registered
 * for the LOGOUT broadcast lives from onCreate to onDestroy. The static accessors expose
 * emptyLayout, needLogin, page and loadMode to code outside the class.
 */
package com.brinemex.peduser.activity.news.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.news.adapter.NewsAdapter;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.model.News;
import com.brinemex.peduser.model.NewsList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.RecipeAPI;
import com.brinemex.peduser.restapi.remote.WikiAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;

import java.io.Serializable;

import unnamed.ApiParamHelper;
import unnamed.NewsFragmentReceiver;
import unnamed.NewsFragmentRetryListener;
import unnamed.PageLauncher;

/**
 * The user's favourite wiki articles (catalog 4) or recipes (catalog 5). It needs a logged-in
 * user, loads again after a login, and asks for one after a logout.
 */
public class NewsFragment extends BaseListFragment {

	private boolean needLogin;
	/**
	 * This receiver is registered in onCreate and unregistered in onDestroy, both on
	 * getActivity(). The two calls must stay paired, or the activity leaks the receiver.
	 */
	private BroadcastReceiver logoutReceiver = new NewsFragmentReceiver(this);

	public static EmptyLayout getEmptyLayout(NewsFragment f) {
		return f.emptyLayout;
	}

	public static void setNeedLogin(NewsFragment f, boolean needLogin) {
		f.needLogin = needLogin;
	}

	public static void setCurrentPage(NewsFragment f, int page) {
		f.page = page;
	}

	public static void setLoadMode(NewsFragment f, int loadMode) {
		f.loadMode = loadMode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().registerReceiver(logoutReceiver, new IntentFilter("com.brinemex.peduser.LOGOUT"));
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		// The retry listener gets this fragment and replaces whatever click handling the base
		// class set on the empty view.
		emptyLayout.setOnLayoutClickListener(new NewsFragmentRetryListener(this));
	}

	@Override
	public void loadData(boolean isForce) {
		if (AppContext.getInstance().isLoggedIn()) {
			needLogin = false;
			super.loadData(isForce);
		} else {
			needLogin = true;
			// The network-error state is reused for the not-logged-in case, with its message
			// replaced.
			emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			emptyLayout.setErrorMessage(getString(R.string.unauthenticated_content));
		}
	}

	@Override
	protected ListBaseAdapter createAdapter() {
		return new NewsAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// The uid is part of the key; for example, uid 7 gives favorite_news_7_, so each user's
		// cached favourites are kept apart.
		return "favorite_news_" + AppContext.getInstance().getLoginUid() + "_";
	}

	@Override
	protected void loadFromNetwork() {
		long userId = AppContext.getInstance().getLoginUid();
		// Any catalog other than the wiki-favourites one loads recipes.
		if (catalog == NewsList.CATALOG_WIKI_FAV) {
			WikiAPI.loadFavoriteWiki(userId, page, ApiParamHelper.getPageSize(), responseHandler);
		} else {
			RecipeAPI.loadFavoriteRecipe(userId, page, ApiParamHelper.getPageSize(), responseHandler);
		}
	}

	@Override
	public ListEntity parseEntity(Serializable serializable) {
		return (NewsList) serializable;
	}

	@Override
	public ListEntity parseEntityFromBytes(byte[] responseBody) {
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		// A null or non-OK reply yields an empty NewsList; the page object is read only for an OK
		// reply.
		if (response != null && "OK".equals(response.getStatus())) {
			return NewsList.parse((JSONObject) response.getInfo().get("page"), catalog);
		}
		return new NewsList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When the adapter returns null for the position, the tap does nothing.
		News news = (News) parent.getAdapter().getItem(position);
		if (news == null) {
			return;
		}
		if (catalog == NewsList.CATALOG_WIKI_FAV) {
			PageLauncher.openWikiDetail(getActivity(), news.getId());
		} else {
			PageLauncher.openRecipeDetail(getActivity(), news.getId());
		}
	}

	@Override
	public void onResume() {
		// page is reset to 0 and loadMode set to 1 before the base resume. loadData again checks
		// the login, so every resume retries for as long as no user is logged in.
		if (needLogin) {
			page = 0;
			loadMode = 1;
			loadData(false);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy, while getActivity() still returns
		// the activity that registered it.
		getActivity().unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}
}
