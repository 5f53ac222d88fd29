/*
 * Loads one topic list of the logged-in user, choosing both the request and the row adapter from
 * the catalog code: 3 loads the user's posts, 4 the posts they replied to, 5 their favorites. When
 * nobody is logged in, loadData shows a login message instead and sets needRelogin, so the next
 * onResume resets to the first page and loads again. A logout broadcast receiver is registered
 * from onCreate to onDestroy. The static accessors let outside helper classes reach the empty
 * layout and set the paging and relogin state.
 */
package com.brinemex.peduser.activity.topic.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.view.empty.EmptyLayout;
import com.brinemex.peduser.activity.forum.adapter.BoardTopicAdapter;
import com.brinemex.peduser.activity.topic.adapter.TopicRelayAdapter;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.model.PostList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;

import java.io.Serializable;

import unnamed.ApiParamHelper;
import unnamed.PageLauncher;
import unnamed.TopicLoadClickListener;
import unnamed.TopicLogoutReceiver;
import unnamed.TopicResponseHandler;

public class TopicFragment extends BaseListFragment implements AdapterView.OnItemLongClickListener {

    protected static final String TAG = TopicFragment.class.getSimpleName();
    /**
     * Set by loadData; true while the list could not load for lack of a login.
     */
    private boolean needRelogin;

    private BroadcastReceiver logoutReceiver = new TopicLogoutReceiver(this);
    AsyncHttpResponseHandler readHandler = new TopicResponseHandler(this);

    public static EmptyLayout getEmptyLayout(TopicFragment f) {
        return f.emptyLayout;
    }

    public static void setNeedRelogin(TopicFragment f, boolean needRelogin) {
        f.needRelogin = needRelogin;
    }

    public static void setPageIndex(TopicFragment f, int page) {
        f.page = page;
    }

    public static void setLoadMode(TopicFragment f, int loadMode) {
        f.loadMode = loadMode;
    }

    @Override
    public ListEntity parseEntity(Serializable serializable) {
        return ((PostList) serializable);
    }

    @Override
    public ListEntity parseEntityFromBytes(byte[] bytes) {
        ApiResponse response = ApiResponse.paseFromByteArray(bytes);
        PostList posts = new PostList();

        // A response that fails to parse or whose status is not "OK" yields an empty PostList
        // rather than null.
        if (response != null && "OK".equals(response.getStatus())) {
            posts = PostList.parse((JSONObject) response.getInfo().get("page"));
        }
        return posts;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        listView.getRefreshableView().setOnItemLongClickListener(this);
        emptyLayout.setOnLayoutClickListener(new TopicLoadClickListener(this));
    }

    @Override
    public void loadData(boolean refresh) {
        if (AppContext.getInstance().isLoggedIn()) {
            needRelogin = false;
            super.loadData(refresh);
        } else {
            needRelogin = true;
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            emptyLayout.setErrorMessage(getString(R.string.need_login_to_view));
        }
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        // Catalog 4 uses the reply row layout; 3, 5 and any other code use BoardTopicAdapter.
        if (catalog == 3) {
            return new BoardTopicAdapter();
        } else if (catalog == 4) {
            return new TopicRelayAdapter();
        } else {
            return new BoardTopicAdapter();
        }
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The uid is part of the cache key, so users never share a cache: uid 42 gives
        // "topic_list42".
        StringBuffer token = new StringBuffer().append("topic_list").append(AppContext.getInstance().getLoginUid());
        return token.toString();
    }

    @Override
    protected void loadFromNetwork() {
        long uid = AppContext.getInstance().getLoginUid();
        if (catalog == 3) {
            SocialAPI.loadPostsByUser(uid, page, responseHandler);
        } else if (catalog == 4) {
            SocialAPI.loadReplyPostsByUser(uid, page, responseHandler);
        } else if (catalog == 5) {
            SocialAPI.loadFavoritePosts(uid, page, ApiParamHelper.getPageSize(), responseHandler);
        } else {
            // An unknown catalog sends no request and reports success with no body straight to the
            // handler.
            responseHandler.onSuccess(200, null, null);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.brinemex.peduser.LOGOUT");
        // Registered here and unregistered in onDestroy on the same activity; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        getActivity().registerReceiver(logoutReceiver, filter);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the rest are shifted down by one to index the adapter.
        if(position == 0) return;
        Post topic = (Post) adapter.getItem(position - 1);
        if (topic != null) {
            // The local view count is raised at once, while the read is reported to the server
            // separately through readHandler.
            topic.setViewCount(topic.getViewCount() + 1);
            SocialAPI.readPosts(topic.getId(), 1, readHandler);
            PageLauncher.openPost(getActivity(), topic);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onResume() {
        if (needRelogin) {
            // Paging is reset to the first page before reloading, and this reload runs before the
            // base onResume.
            page = 0;
            loadMode = 1;
            loadData(false);
        }
        super.onResume();
    }
}
