/*
 * Implements a pull-to-refresh list fragment that loads pages from a cache or the network and
 * feeds them to an adapter. loadData reads the cache when offline, or when a cached entry exists
 * for the current catalog, page and page size and the load is not forced; otherwise it calls
 * loadFromNetwork, which subclasses implement. Static invoke methods give helper classes access to
 * the private cache-key, cache-load and parse steps, and results come back through setListData,
 * onLoadFailure and onLoadComplete. loadMode separates refresh from load-more, and a new load or
 * parse task cancels the previous one.
 */
package com.brinemex.peduser.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.R;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.view.empty.EmptyLayout;

import java.io.Serializable;
import java.util.List;

import unnamed.ApiParamHelper;
import unnamed.CacheManager;
import unnamed.ListCacheLoadTask;
import unnamed.ListParseTask;
import unnamed.ListResponseHandler;
import unnamed.ListRetryClickListener;

public abstract class BaseListFragment extends BaseTabFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

	protected PullToRefreshListView listView;
    protected ListBaseAdapter adapter;

	public EmptyLayout emptyLayout;
	/**
	 * Holds the empty-layout state saved in onDestroyView and reapplied in initViews when the view
	 * is rebuilt; -1 means nothing was saved.
	 */
	protected int savedErrorState = -1;
	/**
	 * Zero-based; reset to 0 on refresh, incremented on load-more, and part of the cache key.
	 */
	public int page = 0;
	/**
	 * Read from the BUNDLE_KEY_CATALOG argument in onCreate.
	 */
	protected int catalog = 0;

	protected AsyncHttpResponseHandler responseHandler = new ListResponseHandler(this);

	private AsyncTask<String, Void, ListEntity> loadTask;
	private ListParseTask parseTask;

	@Override
	protected int getLayoutId() {
		return R.layout.listfrag_common;
	}

	public static String invokeCacheKey(BaseListFragment fragment) {
		return fragment.buildCacheKey();
	}

	public static void invokeLoadCache(BaseListFragment fragment, String cacheKey) {
		fragment.loadFromCache(cacheKey);
	}

	public static void invokeParseData(BaseListFragment listFragment, byte[] responseBody) {
		listFragment.parseData(responseBody);
	}

	private void loadFromCache(String cacheKey) {
		cancelLoadTask();
		loadTask = new ListCacheLoadTask(this, getActivity());
		loadTask.execute(cacheKey);
	}

	private void parseData(final byte[] responseBody) {
		cancelParseTask();
		parseTask = new ListParseTask(this, responseBody);
		parseTask.execute();
	}

	/**
	 * With prefix "news_", catalog 2, page 0 and page size 20, the key is "news_2_0_20".
	 */
	private String buildCacheKey() {
		return new StringBuffer(getCacheKeyPrefix()).append(catalog).append("_")
				.append(page).append("_").append(ApiParamHelper.getPageSize())
				.toString();
	}

    protected abstract ListBaseAdapter createAdapter();

	public ListEntity parseEntity(Serializable serializable) {
		return null;
	}

	public ListEntity parseEntityFromBytes(byte[] responseBody) {
		return null;
	}

	@Override
	protected void initViews(View view) {
		emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		emptyLayout.setOnLayoutClickListener(new ListRetryClickListener(this));
		listView = (PullToRefreshListView) view.findViewById(R.id.refreshable_view);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);

		// A non-null adapter means only the view was recreated, so the existing data is reattached
		// without reloading.
		if(adapter != null) {
			listView.setAdapter(adapter);
			emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			adapter = createAdapter();
			listView.setAdapter(adapter);
			// On first creation, page 0 is loaded as a refresh while the loading indicator is
			// shown.
			if(shouldAutoLoad()) {
				page = 0;
				loadMode = 1;
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadData(false);
			} else {
				emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}
		// A restored state overrides the state just set above.
		if(savedErrorState != -1)
			emptyLayout.setErrorType(savedErrorState);
	}

	protected boolean shouldAutoLoad() {
		return true;
	}

	@Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 0;
		loadMode = 1;
		loadData(true);
	}

	/**
	 * A refresh clears the adapter first. With a page size of 20, a list of 20 sets LOAD_MORE, a
	 * list of 7 sets NO_MORE, and an empty list on refresh shows NODATA; an empty list on
	 * load-more gives NO_MORE.
	 */
	public void setListData(List<?> list) {
		if(adapter != null) {
			if (loadMode == 1) {
				adapter.clear();
				listView.requestLayout();
				adapter.notifyDataSetChanged();
			}
			adapter.addData(list);
			emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			if (list.size() == 0 && loadMode == 1) {
				emptyLayout.setErrorType(EmptyLayout.NODATA);
			} else if (list.size() < ApiParamHelper.getPageSize()) {
				if (loadMode == 1) {
					adapter.setState(ListBaseAdapter.STATE_NO_MORE);
				} else {
					adapter.setState(ListBaseAdapter.STATE_NO_MORE);
				}
			} else {
				adapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
			}
		}
	}

	public void loadData(boolean isForce) {

		String cacheKey = buildCacheKey();

        // When offline, the cache is used even for forced loads such as refresh and load-more.
        if (!ApiParamHelper.isNetworkConnected()
                || (CacheManager.isCacheAvailable(
                getActivity(), cacheKey)
                && !isForce)) {
            loadFromCache(cacheKey);

		} else {
			loadFromNetwork();
		}
    }

	/**
     * Http请求数据
     */
    protected void loadFromNetwork() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
    public void onLastItemVisible() {
		// Requiring loadMode 0 blocks a second page request while a load is running, since
		// loadMode stays non-zero until onLoadComplete.
		if(loadMode == 0 && adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
			page++;
			loadMode = 2;
			loadData(true);
		}
	}

	protected String getCacheKeyPrefix() {
		return null;
	}

	/**
	 * A failure on the first page replaces the list with the error layout; a failure on a later
	 * page keeps the list and marks the footer state.
	 */
	public void onLoadFailure(String errorMessage) {
		if (page == 0) {
			emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			adapter.notifyDataSetChanged();
		}
	}

	public void onLoadStart() {

	}

	/**
	 * Resetting loadMode to 0 allows load-more again.
	 */
	public void onLoadComplete() {
		listView.onRefreshComplete();
		loadMode = 0;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		// catalog is read before super.onCreate, so it is set before anything later in the
		// lifecycle builds a cache key.
		Bundle args = getArguments();
		if(args != null) {
			catalog = args.getInt("BUNDLE_KEY_CATALOG");
		}
		super.onCreate(savedInstanceState);
	}

	private void cancelLoadTask() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	private void cancelParseTask() {
		if (parseTask != null) {
			parseTask.cancel(true);
			parseTask = null;
		}
	}

	@Override
    public void onDestroy() {
		cancelLoadTask();
		cancelParseTask();
		super.onDestroy();
	}

	@Override
    public void onDestroyView() {
		// Saved here because emptyLayout belongs to the cached root view, and initViews reapplies
		// this state when the view is rebuilt.
		savedErrorState = emptyLayout.getErrorState();
		super.onDestroyView();
	}

}
