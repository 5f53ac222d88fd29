/*
 * Lists the posts of one board, taken from the board argument, with paging, caching and parsing
 * driven by BaseListFragment through the overrides here. While the fragment exists, it listens for
 * the POST_CHANGED broadcast and reloads from the first page when one arrives. Tapping a post
 * sends a read request through readHandler and opens the post, and long presses are consumed.
 */
package com.brinemex.peduser.activity.forum.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.forum.adapter.BoardTopicAdapter;
import com.brinemex.peduser.activity.forum.broadcast.PostBroadcastReceiver;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Board;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.model.PostList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import unnamed.BoardTopicRequestHandler;
import unnamed.IntentCallback;
import unnamed.PageLauncher;

public class BoardTopicFragment extends BaseListFragment implements AdapterView.OnItemLongClickListener, IntentCallback {

    protected static final String TAG = BoardTopicFragment.class.getSimpleName();
    private BroadcastReceiver receiver;
    private Board board;

    AsyncHttpResponseHandler readHandler = new BoardTopicRequestHandler(BoardTopicFragment.this);

    @Override
    public ListEntity parseEntity(Serializable obj) {
        return (PostList) obj;
    }

    @Override
    public ListEntity parseEntityFromBytes(byte[] data) {
        PostList list = null;
        ApiResponse response = ApiResponse.paseFromByteArray(data);
        if (response != null && "OK".equals(response.getStatus())) {
            list = PostList.parse((JSONObject) response.getInfo().get("page"));
        }

        return list;
    }

    @Override
    public void onIntentReady(Intent intent) {
        // Resets to page 0 and shows the loading state before loadData(true), so the reload starts
        // from the first page.
        page = 0;
        loadMode = 1;
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        loadData(true);
    }


    @Override
    public void initViews(View view) {
        super.initViews(view);
        listView.getRefreshableView().setOnItemLongClickListener(this);
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        return new BoardTopicAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The board id keeps each board's cache apart: board 42 uses board_topic_list_boardId_42.
        return new StringBuffer("board_topic_list_boardId_" + board.getId()).toString();
    }

    @Override
    protected void loadFromNetwork() {
        // catalog comes from the base class and is sent along with the board id and page.
        SocialAPI.loadPosts(board.getId(), page, catalog, responseHandler);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The board is read before super.onCreate, so it is already set for anything the base
        // class does during creation. The arguments must hold a Board under the key board, or
        // later board.getId() calls fail.
        board = (Board) getArguments().getSerializable("board");
        IntentFilter filter = new IntentFilter("com.brinemex.peduser.POST_CHANGED");
        receiver = new PostBroadcastReceiver(this);
        // The receiver is registered on the host activity here and unregistered in onDestroy, so
        // the two calls must stay paired.
        getActivity().registerReceiver(receiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {

        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long itemId) {
        if (pos == 0) {
            // 点击Header
        } else {
            // Position 0 is the header, so the adapter item at pos - 1 is used.
            Post post = (Post) adapter.getItem(pos - 1);
            if (post != null) {
                SocialAPI.readPosts(post.getId(), 1, readHandler);
                PageLauncher.openPost(getActivity(), post);
            }

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long itemId) {
        // Returning true marks the long press as handled, so nothing else reacts to it.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BoardTopic"); //手动统计页面
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BoardTopic"); //统计页面
        MobclickAgent.onResume(getActivity());   //统计时长
    }
}
