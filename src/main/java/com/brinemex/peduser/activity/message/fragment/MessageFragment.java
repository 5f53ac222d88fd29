/*
 * Shows a paged message list for the logged-in user by filling in BaseListFragment's hooks: the
 * adapter, the cache key, response parsing and fetching a page. Loading depends on login. When
 * logged out, a prompt appears in the empty layout and needLogin is set, so onResume tries again
 * later. A receiver for the logout broadcast is registered in onCreate and unregistered in
 * onDestroy. Static setters let code outside the class change the page, the load mode and
 * needLogin.
 */
package com.brinemex.peduser.activity.message.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.message.adapter.MessageAdapter;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.model.MessageList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.MessageAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;

import java.io.Serializable;

import unnamed.ApiParamHelper;
import unnamed.MessageFragmentReceiver;
import unnamed.MessageFragmentRetryListener;

public class MessageFragment extends BaseListFragment implements AdapterView.OnItemLongClickListener {

    protected static final String TAG = MessageFragment.class.getSimpleName();

    private boolean needLogin;

    /**
     * Built with this fragment at construction. It is registered in onCreate and must be
     * unregistered in onDestroy, or the activity keeps the receiver registered.
     */
    private BroadcastReceiver logoutReceiver = new MessageFragmentReceiver(this);

    /**
     * Each static setter returns the value it stores, so it can be used inside an expression.
     */
    public static int setPage(MessageFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static EmptyLayout getEmptyLayout(MessageFragment fragment) {
        return fragment.emptyLayout;
    }

    public static boolean setNeedLogin(MessageFragment fragment, boolean needLogin) {
        fragment.needLogin = needLogin;
        return needLogin;
    }

    public static int setLoadMode(MessageFragment fragment, int loadMode) {
        fragment.loadMode = loadMode;
        return loadMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.brinemex.peduser.LOGOUT");
        getActivity().registerReceiver(logoutReceiver, filter);
    }

    @Override
    public ListEntity parseEntity(Serializable entity) {
        // The cast assumes the cached object is a MessageList; any other type throws
        // ClassCastException.
        return (MessageList) entity;
    }

    /**
     * Returns an empty MessageList when the bytes cannot be parsed or the status is not "OK". Only
     * an "OK" response has its "page" entry parsed, and that cast throws if "page" holds something
     * other than a JSONObject.
     */
    @Override
    public ListEntity parseEntityFromBytes(byte[] byteArray) {
        ApiResponse resp = ApiResponse.paseFromByteArray(byteArray);
        MessageList list = new MessageList();
        if (resp != null && "OK".equals(resp.getStatus())) {
            list = MessageList.parse((JSONObject) resp.getInfo().get("page"));
        }
        return list;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Long clicks go to onItemLongClick, which returns false, so the event is not consumed.
        listView.getRefreshableView().setOnItemLongClickListener(this);
        emptyLayout.setOnLayoutClickListener(new MessageFragmentRetryListener(this));
    }

    @Override
    public void loadData(boolean isAutoLoading) {

        // When the user is logged out, no request is sent and needLogin stays true, so onResume
        // tries again.
        if (AppContext.getInstance().isLoggedIn()) {
            this.needLogin = false;
            super.loadData(isAutoLoading);
        } else {
            this.needLogin = true;

            // The empty layout's network error state is used to show the login prompt.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            emptyLayout.setErrorMessage(getString(R.string.msg_post_loginfirst));
        }

    }

    @Override
    protected ListBaseAdapter createAdapter() {
        return new MessageAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The key includes the login uid, so each user's cached pages stay separate. For example,
        // uid 42 gives "message_list42".
        StringBuffer cacheKeyPrefix = new StringBuffer("message_list");
        cacheKeyPrefix.append(AppContext.getInstance().getLoginUid());
        return cacheKeyPrefix.toString();
    }

    @Override
    public void loadFromNetwork() {
        long userId = AppContext.getInstance().getLoginUid();
        // Only catalog 1, the value MessageTab gives SYSTEM, fetches from the server. Any other
        // catalog, such as PRIVATE's 2, calls the handler's onSuccess directly with status 200 and
        // null headers and body, without a request.
        switch (catalog) {
            case 1:
                MessageAPI.allMessage(userId, page, ApiParamHelper.getPageSize(), responseHandler);
                break;
            default:
                responseHandler.onSuccess(200, null, null);
                break;
        }
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onDestroy() {
        // Unregisters through the activity before super.onDestroy runs.
        getActivity().unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {}

    @Override
    public void onResume() {
        // Resets page to 0 and load mode to 1 before reloading, so a retry after login starts from
        // the first page; this runs before super.onResume.
        if (this.needLogin) {
            this.page = 0;
            this.loadMode = 1;
            loadData(false);
        }
        super.onResume();
    }

}
