/*
 * Lists every forum board and marks each one as joined or not, using the ids the app holds for the
 * logged-in user. onResume computes those ids before calling the base resume. Both the cached path
 * (parseEntity) and the network path (parseEntityFromBytes) then set each board's join flag from
 * them. A tap on a row opens that board.
 */
package com.brinemex.peduser.activity.forum.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.adapter.ForumAdapter;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Board;
import com.brinemex.peduser.model.BoardList;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import unnamed.PageLauncher;

public class FormMoreFragment extends BaseListFragment {
    /**
     * Null when nobody is logged in, which leaves every board marked as not joined.
     */
    private List<Long> joinedIds;

    /**
     * 解析列表数据
     */
    @Override
    public ListEntity parseEntity(Serializable source) {
        BoardList boardList = (BoardList) source;
        List<Board> boards = boardList.getList();
        // Every flag is set both ways, so a board cached as joined is cleared if the user has
        // since left it or logged out.
        for (Board board : boards) {
            if (joinedIds != null && joinedIds.contains(board.getId())) {
                board.setJoin(true);
            } else {
                board.setJoin(false);
            }
        }
        return boardList;
    }

    @Override
    public ListEntity parseEntityFromBytes(byte[] data) {
        BoardList list = null;
        ApiResponse response = ApiResponse.paseFromByteArray(data);
        if (response != null && "OK".equals(response.getStatus())) {
            list = BoardList.parse((JSONArray) response.getInfo().get("groups"));
            List<Board> boards = list.getList();
            for (Board board : boards) {
                if (joinedIds != null && joinedIds.contains(board.getId())) {
                    board.setJoin(true);
                } else {
                    board.setJoin(false);
                }
            }
            // All groups arrive in one response, so the total and the page size are both the list
            // length: 12 groups give allCount 12 and pageSize 12.
            list.setAllCount(list.getList().size());
            list.setPageSize(list.getAllCount());
        }

        return list;
    }

    /**
     * @param data 需要显示在列表中的数据（注意，此数据需要和createAdapter()的adapter类型一致）
     */
    @Override
    public void setListData(List<?> data) {
        super.setListData(data);
        adapter.setState(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brinemex_forum_main_fragment;
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        return new ForumAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        return "all_forum_list";
    }

    @Override
    protected void loadFromNetwork() {
        SocialAPI.loadgroups(responseHandler);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // The item comes from the parent's own adapter at the raw position, with no header
            // offset, and any exception from the lookup, cast or launch is printed and the tap
            // ignored.
            Board board = (Board) parent.getAdapter().getItem(position);
            if (board != null) {
                PageLauncher.openBoard(getActivity(), board);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FormMore"); //手动统计页面
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
//        在onResume() 计算微论坛join集合
        if (AppContext.getInstance().isLoggedIn()) {
            joinedIds = AppContext.getInstance().getGroups();
        } else {
            joinedIds = null;
        }
        // The ids are refreshed before super.onResume, so they are in place for any reload the
        // base class starts on resume.
        super.onResume();
        MobclickAgent.onPageStart("FormMore"); //统计页面
        MobclickAgent.onResume(getActivity());   //统计时长
    }

}
