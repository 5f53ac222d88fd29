/*
 * Shows the featured post list. BaseListFragment drives loading and caching: it calls
 * loadFromNetwork with the current page and the shared responseHandler, then parseEntityFromBytes
 * for fresh bytes or parseEntity for cached objects. Rows use BoardTopicAdapter, a tap opens the
 * post, and Umeng page timing brackets the time the fragment is shown.
 */
package com.brinemex.peduser.activity.forum.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.activity.forum.adapter.BoardTopicAdapter;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.model.PostList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import unnamed.PageLauncher;

public class BestHotTopicFragment extends BaseListFragment {

    protected static final String TAG = BestHotTopicFragment.class.getSimpleName();

    @Override
    public ListEntity parseEntity(Serializable obj) {
        return (PostList) obj;
    }

    @Override
    public ListEntity parseEntityFromBytes(byte[] data) {
        PostList list = null;
        ApiResponse response = ApiResponse.paseFromByteArray(data);
        // Only a response with status OK is parsed, from the page object inside its info, and
        // anything else, including unreadable bytes, yields null.
        if (response != null && "OK".equals(response.getStatus())) {
            list = PostList.parse((JSONObject) response.getInfo().get("page"));
        }

        return list;
    }


    @Override
    protected ListBaseAdapter createAdapter() {
        return new BoardTopicAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The key has no page or board part, so every instance of this fragment shares one cache
        // prefix.
        return new StringBuffer("board_besthottopic_list").toString();
    }

    @Override
    protected void loadFromNetwork() {
        SocialAPI.loadClassicPosts(page, responseHandler);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long itemId) {
        // Position 0 is the list header, so rows are shifted by one: a tap at position 3 reads
        // adapter item 2.
        if (pos == 0) {
            // 点击Header
        } else {
            Post post = (Post) adapter.getItem(pos - 1);
            if (post != null) {
                PageLauncher.openPost(getActivity(), post);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BestHotTopic"); //手动统计页面
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BestHotTopic"); //统计页面
        MobclickAgent.onResume(getActivity());   //统计时长
    }
}
