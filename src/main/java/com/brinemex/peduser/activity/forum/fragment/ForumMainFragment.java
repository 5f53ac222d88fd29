/*
 * Shows the forum home screen: a banner carousel plus the board list, which is split into joined
 * and not-joined sections for a logged-in user or shown as one list for a guest. Boards are
 * requested from SocialAPI when the views are built, and again on resume while `boards` is still
 * null. Parsed boards are rendered and written to the cache under "board_cachekey", which
 * loadCachedBoards reads back. refreshJoinState recomputes every board's join flag from the
 * current login and re-renders, so a login or logout between visits shows up on resume. The static
 * methods at the end expose private steps and state, taking the fragment as their argument.
 */
package com.brinemex.peduser.activity.forum.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.adapter.ForumAdapter;
import com.brinemex.peduser.activity.index.adapter.ImageAdapter;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.model.Board;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.brinemex.peduser.view.AutoHeightListView;
import com.brinemex.peduser.view.viewflow.CircleFlowIndicator;
import com.brinemex.peduser.view.viewflow.ViewFlow;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PageLauncher;
import unnamed.BoardJoinListener;
import unnamed.ParentInterceptTouchListener;
import unnamed.ForumMainResponseHandler;
import unnamed.BoardChangeListener;
import unnamed.LoadCachedBoardsTask;
import unnamed.SaveBoardsTask;

public class ForumMainFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    private AutoHeightListView allBoardsList;
    private LinearLayout guestSectionLayout;
    private LinearLayout joinedSectionLayout;
    private AutoHeightListView joinedBoardsList;
    private LinearLayout unjoinedSectionLayout;
    private AutoHeightListView unjoinedBoardsList;
    private RelativeLayout loginHintLayout;
    private LinearLayout postLayout;
    private LinearLayout searchLayout;
    private ScrollView scrollView;
    private ViewFlow viewFlow;
    private CircleFlowIndicator flowIndicator;
    private List<Board> boards;
    /**
     * Drawable IDs handed to the banner's ImageAdapter in initViews.
     */
    private int[] bannerImageIds = {R.drawable.forum_banner_1, R.drawable.forum_banner_2, R.drawable.forum_banner_3, R.drawable.forum_banner_4};
    /**
     * One adapter per list: allBoardsAdapter feeds the guest list, and only unjoinedBoardsAdapter
     * gets boardActionCallback.
     */
    private ForumAdapter allBoardsAdapter = new ForumAdapter();
    private ForumAdapter joinedBoardsAdapter = new ForumAdapter();
    private ForumAdapter unjoinedBoardsAdapter = new ForumAdapter();

    /**
     * IDs of the boards the logged-in user belongs to, or null when logged out or before the first
     * refreshJoinState; parseBoards and refreshJoinState match board IDs against it.
     */
    private List<Long> joinedBoardIds;
    /**
     * The pending cache read, cleared by cancelLoadTask and onDestroy.
     */
    private LoadCachedBoardsTask loadTask;

    AsyncHttpResponseHandler boardsHandler = new ForumMainResponseHandler(this);

    BoardJoinListener boardActionCallback = new BoardChangeListener(this);

    private void parseBoards(ApiResponse response) {
        // A missing "groups" entry leaves array null, and the method then does nothing, so the
        // previous boards and views stay as they were.
        JSONArray array = (JSONArray) response.getInfo().get("groups");
        if (array != null) {
            // A new list replaces the old one rather than appending, so a repeated response never
            // duplicates boards.
            boards = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                Board board = Board.parse(array.getJSONObject(i));
                // Entries that Board.parse returns null for are dropped, so boards can be shorter
                // than the JSON array.
                if (null != board) {
                    // Join flags are only set to true here; when joinedBoardIds is null, no board
                    // is marked.
                    if (null != joinedBoardIds &&  joinedBoardIds.contains(board.getId())) {
                        board.setJoin(true);
                    }
                    boards.add(board);
                }
            }
            // Renders right away; the field already holds this same list, so a later
            // refreshJoinState works on it.
            onBoardsParsed(boards);
            // Written under the same key that loadCachedBoards reads.
            new SaveBoardsTask(this, getActivity(), (Serializable)boards, "board_cachekey").execute();
        }
    }

    private void showLoadError(Object obj) {
        AppContext.showToast("加载圈子失败,请检查网络");
    }

    private void loadBoardsFromCache(String cachekey) {
        // cancelLoadTask always leaves loadTask null, so the check below always passes and every
        // call builds and runs a fresh task.
        cancelLoadTask();
        if (loadTask == null) {
            loadTask = new LoadCachedBoardsTask(this, getActivity());
        }
        loadTask.execute(cachekey);
    }

    private void onBoardsParsed(List<Board> boards) {
        renderBoards(boards);
    }

    private void requestBoards() {
        SocialAPI.loadgroups(boardsHandler);
    }

    private void loadCachedBoards() {
        loadBoardsFromCache("board_cachekey");
    }


    private void renderBoards(List<Board> data) {
        // A null or empty list leaves all sections untouched, so the last rendered boards stay on
        // screen.
        if (data != null && data.size() != 0) {
            List<Board> joinedGroups = new ArrayList<>();
            List<Board> unjoinedGroups = new ArrayList<>();
            // Logged in: boards are split by their join flag, e.g. A joined and B, C not joined
            // gives A in the joined section and B, C in the other.
            if (AppContext.getInstance().isLoggedIn()) {
                for (Board board : data) {
                    if (board.isJoin()) {
                        joinedGroups.add(board);
                    } else {
                        unjoinedGroups.add(board);
                    }
                }
                // A section with no boards is hidden rather than shown empty.
                if (joinedGroups.size() > 0) {
                    joinedSectionLayout.setVisibility(View.VISIBLE);
                    // The cast holds because joinedGroups was created here as an ArrayList.
                    joinedBoardsAdapter.setData((ArrayList<Board>) joinedGroups);
                } else {
                    joinedSectionLayout.setVisibility(View.GONE);
                }
                if (unjoinedGroups.size() > 0) {
                    unjoinedSectionLayout.setVisibility(View.VISIBLE);
                    unjoinedBoardsAdapter.setData((ArrayList<Board>) unjoinedGroups);
                } else {
                    unjoinedSectionLayout.setVisibility(View.GONE);
                }
                // Logged-in users see the "more" layout and lose the guest list.
                loginHintLayout.setVisibility(View.VISIBLE);
                guestSectionLayout.setVisibility(View.GONE);
            } else {
                // Guests get every board in one list; the cast needs an ArrayList, as parseBoards
                // builds.
                allBoardsAdapter.setData((ArrayList<Board>) data);
                guestSectionLayout.setVisibility(View.VISIBLE);
                joinedSectionLayout.setVisibility(View.GONE);
                loginHintLayout.setVisibility(View.GONE);
                unjoinedSectionLayout.setVisibility(View.GONE);
            }
        }
    }

    private void resetLoadMode() {
        // Sets loadMode back to 0.
        loadMode = 0;
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void refreshJoinState() {
        if (AppContext.getInstance().isLoggedIn()) {
            // Re-read on every call, so the join flags follow the current login and group
            // membership.
            joinedBoardIds = AppContext.getInstance().getGroups();
        } else {
            joinedBoardIds = null;
        }
        if (boards != null) {
            for (Board group : boards) {
                // Every flag is set both ways, so a board the user has left since the last call
                // becomes unjoined again.
                if (null != joinedBoardIds && joinedBoardIds.contains(group.getId())) {
                    group.setJoin(true);
                } else {
                    group.setJoin(false);
                }
            }
            // Re-renders even when no flag changed.
            renderBoards(boards);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forum_main;
    }

    @Override
    protected void initViews(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scroll_content);
        viewFlow = (ViewFlow) view.findViewById(R.id.banner_view_flow);
        flowIndicator = (CircleFlowIndicator) view.findViewById(R.id.forum_viewflowindic);

        viewFlow.setFlowIndicator(flowIndicator);
        // Starts the banner at position 0.
        viewFlow.setAdapter(new ImageAdapter(getActivity(), bannerImageIds), 0);
        viewFlow.setOnTouchListener(new ParentInterceptTouchListener(this));


        postLayout = (LinearLayout) view.findViewById(R.id.btn_forum_main_post);
        searchLayout = (LinearLayout) view.findViewById(R.id.btn_forum_main_search);
        // The fragment itself handles these clicks in onClick, switching on the view ID.
        postLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        allBoardsList = (AutoHeightListView) view.findViewById(R.id.list_guest_groups);
        joinedBoardsList = (AutoHeightListView) view.findViewById(R.id.list_joined_groups);
        unjoinedBoardsList = (AutoHeightListView) view.findViewById(R.id.list_unjoined_groups);
        allBoardsList.setOnItemClickListener(this);
        joinedBoardsList.setOnItemClickListener(this);
        unjoinedBoardsList.setOnItemClickListener(this);

        joinedBoardsList.setAdapter(joinedBoardsAdapter);
        // Only the not-joined list gets the join callback.
        unjoinedBoardsAdapter.setmCallBack(boardActionCallback);
        unjoinedBoardsList.setAdapter(unjoinedBoardsAdapter);
        allBoardsList.setAdapter(allBoardsAdapter);
        guestSectionLayout = (LinearLayout) view.findViewById(R.id.layout_guest_groups);
        joinedSectionLayout = (LinearLayout) view.findViewById(R.id.layout_joined_groups);
        unjoinedSectionLayout = (LinearLayout) view.findViewById(R.id.layout_unjoined_groups);
        loginHintLayout = (RelativeLayout) view.findViewById(R.id.layout_forum_main_more);
        loginHintLayout.setOnClickListener(this);
        // Runs on each view creation; onResume can issue another request while boards is still
        // null.
        requestBoards();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_forum_main_post:
                // Creating a topic needs a login; guests are sent to the login page instead.
                if(AppContext.getInstance().isLoggedIn())
                    PageLauncher.openTopic(getActivity());
                else
                    PageLauncher.openLogin(getActivity());
                break;
            case R.id.btn_forum_main_search:
                PageLauncher.openBestHotTopic(getActivity());
                break;
            case R.id.layout_forum_main_more:
                PageLauncher.openFormMore(getActivity());
                break;
            default:
                break;

        }

    }

    @Override
    public void onDestroy() {
        // Cancels any pending cache read before teardown, as cancelLoadTask does.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // The item is read from the clicked list's own adapter, so one handler serves all
            // three lists; any exception, such as a non-Board item, is only printed.
            Board board = (Board) adapterView.getAdapter().getItem(position);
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
        // Ends the page tracking started in onResume.
        MobclickAgent.onPageEnd("ForumMain");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // No boards yet (first load failed or still pending): request again.
        if (boards == null) {
            requestBoards();
        }
        // Runs even while boards is null, which then only refreshes joinedBoardIds.
        refreshJoinState();
        MobclickAgent.onPageStart("ForumMain");
        MobclickAgent.onResume(getActivity());
    }

    public static void onResumeRefresh(ForumMainFragment f) {
        f.refreshJoinState();
    }

    public static void onCacheRequested(ForumMainFragment f) {
        f.loadCachedBoards();
    }

    public static void onBoardsResponse(ForumMainFragment f, ApiResponse response) {
        f.parseBoards(response);
    }

    /**
     * Unlike the private overload, stores the list first and then lets refreshJoinState recompute
     * join flags from the current login before rendering.
     */
    public static void onBoardsParsed(ForumMainFragment f, List<Board> boards) {
        f.boards = boards;
        f.refreshJoinState();
    }

    public static void onLoadFailed(ForumMainFragment f, Object error) {
        f.showLoadError(error);
    }

    public static void resetLoadMode(ForumMainFragment f) {
        f.resetLoadMode();
    }

    /**
     * Exposes the fragment's scroll container to outside callers.
     */
    public static ScrollView getScrollView(ForumMainFragment f) {
        return f.scrollView;
    }
}
