/*
 * Keeps a copy of the open group's title pinned over the top of the list. Every layout pass and
 * every scroll calls configureHeader. It works out from the first visible row whether the header
 * shows, where it sits and which group it stands for, and stores that in headerVisible, headerTop
 * and headerGroup. dispatchDraw paints the header above the rows, and dispatchTouchEvent uses the
 * same state to route taps on it. The header exists only while the adapter is a
 * PinnedHeaderAdapter, which fills it for each group.
 */
package com.brinemex.peduser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.brinemex.peduser.R;

import unnamed.GroupToggleListener;
import unnamed.PinnedHeaderAdapter;

/**
 * 可展开列表：当前展开的组滚出顶部时，其标题固定在列表顶端，下一组到来时被推上去；点固定标题展开/收起该组。
 * Given an unbounded height (inside a ScrollView) it measures to its full content height.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	/**
	 * Inflated from the group layout but never added as a child, so it is measured, laid out and
	 * drawn by hand.
	 */
	private View header;
	private boolean headerVisible;
	private int headerGroup = -1;
	private int headerTop;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A list holds one scroll listener, so a later setOnScrollListener call replaces this one,
		// and the header then moves only on layout.
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof PinnedHeaderAdapter) {
			header = LayoutInflater.from(getContext()).inflate(R.layout.item_diagnotic_group,
					this, false);
		} else {
			header = null;
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unbounded height becomes a huge AT_MOST bound so the list measures every row; the
		// shift by two keeps the size within the bits MeasureSpec leaves beside its mode.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null) {
			measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeader();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, header, getDrawingTime());
		}
	}

	/**
	 * A tap on the pinned header opens or closes its group.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (headerVisible && ev.getY() <= headerTop + header.getMeasuredHeight()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				new GroupToggleListener(this, headerGroup).onClick(header);
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	// Shows the header of the first visible group when that group is open and its own row is
	// scrolled away, pushed up by the row of the next group.
	private void configureHeader() {
		headerVisible = false;
		if (header == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		long packed = getExpandableListPosition(first);
		int group = getPackedPositionGroup(packed);
		if (group < 0 || !isGroupExpanded(group)
				|| (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP
						&& getChildAt(0).getTop() >= 0)) {
			return;
		}
		int height = header.getMeasuredHeight();
		int top = 0;
		int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
		View next = getChildAt(nextFlat - first);
		// With a header height of 60 and the next group's row at top 40, top becomes -20, so the
		// arriving row pushes the header up.
		if (nextFlat > first && next != null && next.getTop() < height) {
			top = next.getTop() - height;
		}
		// The header fades as it is pushed: in that case 255 * 40 / 60 gives 170. The max guards
		// against a zero height.
		int alpha = 255 * (height + top) / Math.max(height, 1);
		((PinnedHeaderAdapter) getExpandableListAdapter()).configurePinnedHeader(header, group,
				alpha);
		header.layout(0, top, header.getMeasuredWidth(), top + height);
		headerGroup = group;
		headerTop = top;
		headerVisible = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		configureHeader();
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
