/*
 * Builds a toolbar of change, write-comment, favourite, view-comment, share and report buttons and
 * turns each click into a ToolAction for a single listener. Which buttons show, the favourite
 * selected state and the count text are all applied once, when initViews runs. Of the setters,
 * only setFavorited also updates views that already exist.
 */
package com.brinemex.peduser.emoji;

import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;

import unnamed.ToolbarActionListener;

public class ToolbarFragment extends BaseFragment {
	private View favoriteView;
	private View viewCommentView;
	private View writeCommentView;
	private View shareView;
	private View reportView;
	private View changeView;
	private View selectedToggleView;
	private TextView countText;

	/**
	 * Only the change button is visible by default. Of these flags, only change and favourite have
	 * setters.
	 */
	private boolean changeVisible = true;
	private boolean writeCommentVisible = false;
	private boolean viewCommentVisible = false;
	private boolean favoriteVisible = false;
	private boolean shareVisible = false;
	private boolean reportVisible = false;
	private boolean selected;
	private int commentCount;
	private ToolbarActionListener listener;
	private String countLabel;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_toolbar;
	}

	/**
	 * Takes effect only if called before the views are built, because initViews reads the flag
	 * once.
	 */
	public void setChangeVisible(boolean visible) {
		changeVisible = visible;
	}

	public void setFavoriteVisible(boolean visible) {
		favoriteVisible = visible;
	}

	public void setActionListener(ToolbarActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The favourite state may change after the views are built, so it also goes to the view.
	 */
	public void setFavorited(boolean favorited) {
		selected = favorited;
		if (selectedToggleView != null) {
			selectedToggleView.setSelected(favorited);
		}
	}

	@Override
	protected void initViews(View contentLayout) {
		// 换一下
		changeView = contentLayout.findViewById(R.id.btn_container_change);
		changeView.setOnClickListener(this);
		changeView.setVisibility(changeVisible ? View.VISIBLE : View.GONE);
		// 写评论
		writeCommentView = contentLayout
				.findViewById(R.id.btn_container_reply);
		writeCommentView.setOnClickListener(this);
		writeCommentView
				.setVisibility(writeCommentVisible ? View.VISIBLE : View.GONE);
		// 收藏
		favoriteView = contentLayout.findViewById(R.id.btn_container_favor);
		favoriteView.setOnClickListener(this);
		favoriteView.setVisibility(favoriteVisible ? View.VISIBLE : View.GONE);
		// 查看评论
		viewCommentView = contentLayout
				.findViewById(R.id.btn_container_comment);
		viewCommentView.setOnClickListener(this);
		viewCommentView.setVisibility(viewCommentVisible ? View.VISIBLE: View.GONE);
		// 分享
		shareView = contentLayout.findViewById(R.id.btn_container_share);
		shareView.setOnClickListener(this);
		shareView.setVisibility(shareVisible ? View.VISIBLE : View.GONE);
		// 举报
		reportView = contentLayout.findViewById(R.id.btn_container_report);
		reportView.setOnClickListener(this);
		reportView.setVisibility(reportVisible ? View.VISIBLE : View.GONE);
		// 选中状态(收藏)
		selectedToggleView = contentLayout.findViewById(R.id.favor_btn);
		// Applies a favourite state that was set before the views existed.
		selectedToggleView.setSelected(selected);
		// 计数
		countText = (TextView) contentLayout.findViewById(R.id.timeline_count);
		// The number shows only when it is above zero. A non-null countLabel replaces it and
		// forces the text visible, so a count of 0 with a label set still shows the label.
		countText.setText(String.valueOf(commentCount));
		countText.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
		if (countLabel != null) {
			countText.setText(countLabel);
			countText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// A click on a view with no matching id leaves the action null and is ignored. So is any
		// click while no listener is set.
		ToolAction toolAction = null;
		if (viewId == R.id.btn_container_change) {// 换一下
			toolAction = ToolAction.ACTION_CHANGE;
		} else if (viewId == R.id.btn_container_reply) {// 写评论
			toolAction = ToolAction.ACTION_WRITE_COMMENT;
		} else if (viewId == R.id.btn_container_comment) {// 查看评论
			toolAction = ToolAction.ACTION_VIEW_COMMENT;
		} else if (viewId == R.id.btn_container_share) {// 分享
			toolAction = ToolAction.ACTION_SHARE;
		} else if (viewId == R.id.btn_container_report) {// 举报
			toolAction = ToolAction.ACTION_REPORT;
		} else if (viewId == R.id.btn_container_favor) {// 收藏
			toolAction = ToolAction.ACTION_FAVORITE;
		}
		if (toolAction != null && listener != null) {
			listener.onToolAction(toolAction);
		}
	}

	/**
	 * One value for each toolbar button, passed to the listener on click.
	 */
	public enum ToolAction {
		ACTION_CHANGE, ACTION_WRITE_COMMENT, ACTION_VIEW_COMMENT, ACTION_FAVORITE, ACTION_SHARE, ACTION_REPORT,
	}
}
