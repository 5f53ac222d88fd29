/*
 * Shows one wiki article in a WebView, with its comments paged below it inside a pull-to-refresh
 * scroll view. onCreate reads wikiId from the activity's intent and registers a receiver for
 * comment changes. initViews starts reload() and, for a logged-in user, asks for the favourite
 * state. Comments come through requestData, either from the cache by way of WikiCommentsLoadTask
 * or from WikiAPI. commentPage and loadMode are the shared paging state. The static helpers let
 * the handler and listener objects, which are all given this fragment, read and change that state.
 * The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.brinemex.peduser.activity.wiki.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.comment.adapter.CommentAdapter;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.emoji.EmojiFragment;
import com.brinemex.peduser.model.CommentList;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.brinemex.peduser.restapi.remote.WikiAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import unnamed.ApiParamHelper;
import unnamed.CacheManager;
import unnamed.EmojiAttachListener;
import unnamed.OnEmojiSendListener;
import unnamed.PageLauncher;
import unnamed.WikiCommentSubmitHandler;
import unnamed.WikiCommentsLoadTask;
import unnamed.WikiCommentsResponseHandler;
import unnamed.WikiDetailRefreshListener;
import unnamed.WikiDetailRefreshReceiver;
import unnamed.WikiDetailScrollListener;
import unnamed.WikiDetailWebViewClient;
import unnamed.WikiFavoriteActionHandler;
import unnamed.WikiFavoriteStatusHandler;

/**
 * A wiki article (the activity's "wikiId") in a web view, its favourite state with a toggle, and
 * its comments, loaded page by page once the article shows, with the input bar to write one.
 */
public class WikiDetailFragment extends BaseFragment implements EmojiAttachListener, OnEmojiSendListener,
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	/**
	 * Set to 0 when the intent has no "wikiId" extra.
	 */
	private long wikiId;
	private PullToRefreshScrollView refreshView;
	private WebView webView;
	private ListView commentListView;
	private EmptyLayout emptyLayout;
	private TextView favoriteView;
	private CommentAdapter commentAdapter;
	private EmojiFragment emojiFragment;
	/**
	 * The local favourite state. It changes only when a toggle succeeds or through setFavorited.
	 */
	private boolean favorited;
	/**
	 * Cleared at each reload and set through setWebLoaded.
	 */
	private boolean webLoaded;
	/**
	 * Zero-based: page 0 is the first page. setComments clears the old rows only for page 0.
	 */
	private int commentPage;

	/**
	 * Each handler is created once per fragment and reused for every request of its kind.
	 */
	private AsyncHttpResponseHandler commentsHandler = new WikiCommentsResponseHandler(this);
	private AsyncHttpResponseHandler submitHandler = new WikiCommentSubmitHandler(this);
	private AsyncHttpResponseHandler favoriteStatusHandler = new WikiFavoriteStatusHandler(this);
	private AsyncHttpResponseHandler favoriteActionHandler = new WikiFavoriteActionHandler(this);
	private BroadcastReceiver refreshReceiver = new WikiDetailRefreshReceiver(this);

	public static String getCacheKey(WikiDetailFragment f) {
		// For example, wikiId 12, page 0 and a page size of 20 give "wiki_comments_12_0_20". A
		// different page size therefore never matches older entries.
		return "wiki_comments_" + f.wikiId + "_" + f.commentPage + "_" + ApiParamHelper.getPageSize();
	}

	public static CommentAdapter getCommentAdapter(WikiDetailFragment f) {
		return f.commentAdapter;
	}

	public static ListView getCommentListView(WikiDetailFragment f) {
		return f.commentListView;
	}

	public static EmptyLayout getEmptyLayout(WikiDetailFragment f) {
		return f.emptyLayout;
	}

	public static PullToRefreshScrollView getRefreshView(WikiDetailFragment f) {
		return f.refreshView;
	}

	/** The comment load state: 0 idle, 1 first page, 2 next page. */
	public static int getLoadMode(WikiDetailFragment f) {
		return f.loadMode;
	}

	public static void setLoadMode(WikiDetailFragment f, int loadMode) {
		f.loadMode = loadMode;
	}

	/**
	 * Must be called before the next requestData, because both the cache key and the request read
	 * commentPage.
	 */
	public static void increasePage(WikiDetailFragment f) {
		f.commentPage++;
	}

	public static boolean isFavorited(WikiDetailFragment f) {
		return f.favorited;
	}

	public static void setFavorited(WikiDetailFragment f, boolean favorited) {
		f.favorited = favorited;
	}

	public static TextView getFavoriteView(WikiDetailFragment f) {
		return f.favoriteView;
	}

	/**
	 * Marks the view as selected and switches its text between the two favourite strings.
	 */
	public static void updateFavoriteView(WikiDetailFragment f, boolean favorited, TextView view) {
		view.setSelected(favorited);
		view.setText(favorited ? R.string.wiki_favorited : R.string.wiki_favorite);
	}

	public static void onFavoriteSucceeded(WikiDetailFragment f) {
		// A successful toggle inverts the stored state and then redraws from it.
		f.favorited = !f.favorited;
		updateFavoriteView(f, f.favorited, f.favoriteView);
	}

	public static void onFavoriteFailed(WikiDetailFragment f) {
		// On failure the state is left as it was and the view is redrawn from it.
		updateFavoriteView(f, f.favorited, f.favoriteView);
	}

	public static void setWebLoaded(WikiDetailFragment f, boolean loaded) {
		f.webLoaded = loaded;
	}

	/** Loads the comments again from the first page. */
	public static void loadComments(WikiDetailFragment f) {
		// The page and mode are set before requestData, because getCacheKey and the request both
		// read commentPage.
		f.commentPage = 0;
		f.loadMode = 1;
		// force is true, so when online the network is used even if a cached page exists.
		f.requestData(true);
	}

	/**
	 * Shows a page of comments; the first page replaces the rows. A short page ends the paging.
	 */
	public static void setComments(WikiDetailFragment f, CommentList comments) {
		if (comments == null) {
			return;
		}
		// Only the first page replaces the rows. Later pages append to them.
		if (f.commentPage == 0) {
			f.commentAdapter.clear();
		}
		f.commentAdapter.addData(comments.getCommentlist());
		// For example, with a page size of 20, a page of 13 sets STATE_NO_MORE. A page of exactly
		// 20 sets STATE_LOAD_MORE even if it is the last one.
		f.commentAdapter.setState(comments.getCommentlist().size() < ApiParamHelper.getPageSize() ? ListBaseAdapter.STATE_NO_MORE : ListBaseAdapter.STATE_LOAD_MORE);
		// addData has already notified before the state changed, and setState doesn't notify, so
		// this call redraws the footer in its new state.
		f.commentAdapter.notifyDataSetChanged();
	}

	public static void onCommentsLoaded(WikiDetailFragment f) {
		// Ends the pull indicator and sets loadMode back to 0, idle.
		f.refreshView.onRefreshComplete();
		f.loadMode = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wikiId = getActivity().getIntent().getLongExtra("wikiId", 0);
		// Paired with the unregister in onDestroy. Both must stay, or the receiver outlives the
		// fragment.
		getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.brinemex.peduser.COMMENT_CHANGED"));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_wiki_detail;
	}

	@Override
	protected void initViews(View view) {
		refreshView = (PullToRefreshScrollView) view.findViewById(R.id.sv_wiki_detail);
		refreshView.setOnRefreshListener(this);
		webView = (WebView) view.findViewById(R.id.wv_wiki_detail);
		webView.getSettings().setJavaScriptEnabled(true);
		favoriteView = (TextView) view.findViewById(R.id.tv_wiki_favorite);
		favoriteView.setOnClickListener(this);
		commentListView = (ListView) view.findViewById(R.id.lv_wiki_commentlistview);
		// The comment adapter is created here, so the static helpers that use it are only valid
		// after initViews.
		commentAdapter = new CommentAdapter(null);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnScrollListener(new WikiDetailScrollListener(this));
		emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		emptyLayout.setOnLayoutClickListener(new WikiDetailRefreshListener(this));
		// Runs after every view is found, because reload uses emptyLayout and webView.
		reload();
		// Logged-out users never ask for the state, so favorited stays false for them.
		if (AppContext.getInstance().isLoggedIn()) {
			WikiAPI.favoriteState(wikiId, AppContext.getInstance().getLoginUid(), favoriteStatusHandler);
		}
	}

	/** Loads the article again; its comments follow once it shows. */
	public void reload() {
		// Each reload shows the loading view, blocks network images and installs a new client
		// built with this fragment before loading the article URL.
		webLoaded = false;
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		webView.getSettings().setBlockNetworkImage(true);
		webView.setWebViewClient(new WikiDetailWebViewClient(this));
		webView.loadUrl(ApiHttpClient.getAbsoluteApiUrl("web/wiki/article/" + wikiId));
	}

	/**
	 * Loads the current comment page: from the cache when offline or, unless forced, when cached.
	 */
	public void requestData(boolean force) {
		String key = getCacheKey(this);
		// Offline, the cache is always read, even when forced. Online, the cache is used only when
		// the load isn't forced and an entry exists.
		if (!ApiParamHelper.isNetworkConnected() || (!force && CacheManager.isCacheAvailable(getActivity(), key))) {
			new WikiCommentsLoadTask(this, getActivity()).execute(key);
		} else {
			WikiAPI.loadComments(wikiId, commentPage, ApiParamHelper.getPageSize(), commentsHandler);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> view) {
		// A pull reloads the article. Comments are loaded separately, once the article shows.
		reload();
	}

	@Override
	public void attachEmojiFragment(EmojiFragment emojiFragment) {
		this.emojiFragment = emojiFragment;
		// Sends from the emoji input come back through onSend.
		emojiFragment.setSendListener(this);
	}

	@Override
	public void onSend(String content) {
		// The login check comes before the empty check, so a logged-out user is sent to login even
		// with empty text.
		if (!AppContext.getInstance().isLoggedIn()) {
			PageLauncher.openLogin(getActivity());
		} else if (TextUtils.isEmpty(content)) {
			AppContext.showToast(getString(R.string.tip_comment_content_empty));
		} else {
			WikiAPI.addComment(wikiId, AppContext.getInstance().getLoginUid(), content, submitHandler);
			// The input is cleared as soon as the request is sent, before the reply arrives.
			emojiFragment.resetInput();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the favourite view is handled. Other clicks do nothing.
		if (v.getId() == R.id.tv_wiki_favorite) {
			if (AppContext.getInstance().isLoggedIn()) {
				// The view stays as it is until favoriteActionHandler gets the reply.
				WikiAPI.toggleFavorite(wikiId, AppContext.getInstance().getLoginUid(), favoriteActionHandler);
			} else {
				PageLauncher.openLogin(getActivity());
			}
		}
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
