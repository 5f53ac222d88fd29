/*
 * Shows one board: a header with avatar, member count, today's post count and a join or quit
 * button, above a tab strip and a ViewPager whose pages come from BoardTabPagerAdapter. initViews
 * reads the board argument, wires the pager and finds the header views. loadBoardData then sets
 * the host title and share button, fills the header and requests fresh group data. The static
 * accessors expose the board, the join button and a header refresh to code outside the instance.
 */
package com.brinemex.peduser.activity.forum.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.model.Board;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.brinemex.peduser.view.AvatarView;
import com.brinemex.peduser.view.pagertab.PagerSlidingTabStrip;

import unnamed.BoardInfoResponseHandler;
import unnamed.BoardShareClickListener;
import unnamed.BoardTabPagerAdapter;
import unnamed.JoinGroupResponseHandler;
import unnamed.JoinToggleClickListener;
import unnamed.LeaveGroupResponseHandler;
import unnamed.PageChangeListener;

public class BoardViewPageFragment extends BaseFragment implements PageChangeListener {
    private Board board;

    public static Board getBoard(BoardViewPageFragment bf) {
        return bf.board;
    }

    /**
     * Returns the board it stores, so a caller can assign and use it in one expression.
     */
    public static Board setBoard(BoardViewPageFragment bf, Board board) {
        bf.board = board;
        return board;
    }

    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    private BoardTabPagerAdapter pagerAdapter;
    private AvatarView avatar;
    private TextView memberCountView;
    private TextView postCountView;
    private Button joinButton;
    /**
     * Handlers and listeners are built with this fragment during field initialisation, before any
     * view exists.
     */
    AsyncHttpResponseHandler groupHandler = new BoardInfoResponseHandler(this);
    View.OnClickListener joinClickListener = new JoinToggleClickListener(this);


    public AsyncHttpResponseHandler quitHandler = new LeaveGroupResponseHandler(this);
    public AsyncHttpResponseHandler joinHandler = new JoinGroupResponseHandler(this);

    View.OnClickListener rightClickListener = new BoardShareClickListener(this);

    private void setActionBarTitle(String title) {

        // The title changes only when the host is a BaseActivity.
        if (getBaseActivity() != null) {
            ((BaseActivity) getActivity()).setTitleText(title);
        }
    }

    private void loadBoardData() {
        // With no board, nothing is shown or requested.
        if (board != null) {
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                setActionBarTitle(board.getName());
//        		处理右边按钮响应
                activity.setRightLayoutVisible(true);
                activity.setRightIcon(R.drawable.brinemex_icon_share);
                activity.setRightClickListener(rightClickListener);
            }
            updateHeader();
            // The header is filled from the board already held before the group request, so it
            // shows data straight away.
            SocialAPI.loadGroup(board.getId(), groupHandler);
        }
    }


    public static void refreshHeader(BoardViewPageFragment bv) {
        bv.updateHeader();
    }

    public static Button getJoinButton(BoardViewPageFragment bv) {
        return bv.joinButton;
    }

    /**
     * Needs the header views found in initViews and a non-null board. A joined board shows the
     * quit background and any other shows the join background, and the click listener is set again
     * on each call.
     */
    private void updateHeader() {
        avatar.setAvatarUrl(board.getImgUrl());
        memberCountView.setText(String.valueOf(board.getMemberCount()));
        postCountView.setText(String.valueOf(board.getTodayPostsCount()));
        if (board.isJoin()) {
            joinButton.setBackgroundResource(R.drawable.detaile_quit_button);
        } else {
            joinButton.setBackgroundResource(R.drawable.detaile_join_button);
        }
        joinButton.setOnClickListener(joinClickListener);
    }

    private BaseActivity getBaseActivity() {

        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }

        return null;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initViews(View view) {
        board = (Board) getArguments().getSerializable("board");
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.psts);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The pager adapter is created only once, so when the view is rebuilt the existing adapter
        // is reused.
        if (pagerAdapter == null) {
            pagerAdapter = new BoardTabPagerAdapter(getChildFragmentManager(), getActivity(), viewPager, board);
        }
        // The offscreen page limit is the one the adapter gives.
        viewPager.setOffscreenPageLimit(pagerAdapter.getOffscreenPageLimit());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);


        tabStrip.setViewPager(viewPager);
        //  下面是头部View
        avatar = (AvatarView) view.findViewById(R.id.iv_group);
        memberCountView = (TextView) view.findViewById(R.id.member_count);
        postCountView = (TextView) view.findViewById(R.id.today_post_count);
        joinButton = (Button) view.findViewById(R.id.join_button);

        // Runs last because updateHeader uses the header views looked up just above.
        loadBoardData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.board_view_pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll, state and selection events reach this fragment as the pager's listener and are
        // passed on to the tab strip; scroll and selection also go to the pager adapter.
        tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        this.pagerAdapter.notifyPageScrolled(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabStrip.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.onPageSelected(position);
        pagerAdapter.notifyPageSelected(position);

    }

}
