/*
 * Lists the articles of the wiki catalog held by the base fragment, page by page. loadFromNetwork
 * asks WikiAPI for the current page, parseEntityFromBytes turns the reply into a NewsList marked
 * CATALOG_WIKI, and a tap on a row opens that article's detail page. Caching, paging and the
 * footer are left to BaseListFragment and ListBaseAdapter.
 */
package com.brinemex.peduser.activity.wiki.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.activity.wiki.adapter.WikiListAdapter;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.model.News;
import com.brinemex.peduser.model.NewsList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.WikiAPI;

import java.io.Serializable;

import unnamed.ApiParamHelper;
import unnamed.PageLauncher;

/**
 * The articles of one wiki category (the catalog argument); a tap opens the article.
 */
public class WikiListFragment extends BaseListFragment {

	@Override
	protected ListBaseAdapter createAdapter() {
		return new WikiListAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		return "wiki_list_";
	}

	@Override
	protected void loadFromNetwork() {
		WikiAPI.loadWikiList(catalog, page, ApiParamHelper.getPageSize(), responseHandler);
	}

	@Override
	public ListEntity parseEntity(Serializable serializable) {
		// A cached object must be a NewsList, or the cast throws.
		return (NewsList) serializable;
	}

	@Override
	public ListEntity parseEntityFromBytes(byte[] responseBody) {
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		// A reply that fails to parse or whose status isn't "OK" gives an empty NewsList, so the
		// base fragment gets an empty page rather than null.
		if (response != null && "OK".equals(response.getStatus())) {
			return NewsList.parse((JSONObject) response.getInfo().get("page"), NewsList.CATALOG_WIKI);
		}
		return new NewsList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row gives null from getItem, so tapping it opens nothing.
		News news = (News) parent.getAdapter().getItem(position);
		if (news != null) {
			PageLauncher.openWikiDetail(getActivity(), news.getId());
		}
	}

	@Override
	public void onClick(View v) {
	}
}
