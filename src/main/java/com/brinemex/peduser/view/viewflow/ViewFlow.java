/*
 * Pages over an Adapter by keeping a small buffer of adapter views as real children, laid side by
 * side and each one view wide, and scrolling horizontally between them. mCurrentAdapterIndex is
 * the page in the adapter, and mCurrentBufferIndex is that page's slot in loadedViews, which
 * matches the child order. Touches drag and then snap through snapToScreen. computeScroll runs the
 * animation and posts the switch handling when it ends; postViewSwitched then slides the buffer.
 * resetFocus rebuilds the buffer from scratch for jumps.
 */
package com.brinemex.peduser.view.viewflow;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

import unnamed.AdapterChangeObserver;
import unnamed.AutoScrollRunnable;
import unnamed.ScrollDirection;
import unnamed.SwitchListener;
import unnamed.SwitchNotifierRunnable;
import unnamed.ViewFlowLayoutListener;
import unnamed.ViewFlowListener;

/**
 * Horizontal pager over an Adapter, one full-width page at a time, swiped or snapped. Only the
 * current page and SIDE_BUFFER pages on each side are built; the buffer slides on each switch.
 * While attached it advances one page every 5 s (wrapping to the first), paused while touched.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * With 10 pages and the current page at index 5, the buffer holds pages 3 to 7.
	 */
	private static final int SIDE_BUFFER = 2;
	/**
	 * Fling speed in px per second above which a release moves one page, whatever the position.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final int AUTO_SCROLL_DELAY = 5000;

	private final LinkedList<View> loadedViews = new LinkedList<View>();
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int maximumVelocity;
	private boolean dragging;
	private float lastMotionX;
	/**
	 * Buffer slot the scroll is aligned to; it equals mCurrentBufferIndex after every rebuild or
	 * slide.
	 */
	private int currentScreen;
	/**
	 * Target slot of a running snap, or -1 when none runs, so computeScroll acts only once when
	 * the animation ends.
	 */
	private int nextScreen = -1;
	private int lastOrientation = -1;

	private SwitchListener switchListener;
	private ViewFlowListener indicator;
	private AdapterChangeObserver dataSetObserver;

	public int mCurrentBufferIndex;
	public int mCurrentAdapterIndex;
	public Adapter mAdapter;
	public ScrollDirection mLastScrollDirection;
	public Runnable autoScrollRunnable = new AutoScrollRunnable(this);
	public ViewTreeObserver.OnGlobalLayoutListener orientationChangeListener = new ViewFlowLayoutListener(this);

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setFlowIndicator(ViewFlowListener flowIndicator) {
		indicator = flowIndicator;
		indicator.setViewFlow(this);
	}

	public void setOnViewSwitchListener(SwitchListener listener) {
		switchListener = listener;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	public void setAdapter(Adapter adapter, int initialPosition) {
		// The old adapter's observer is removed before the swap so that adapter no longer reaches
		// this view.
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(dataSetObserver);
		mAdapter = adapter;
		if (mAdapter != null) {
			dataSetObserver = new AdapterChangeObserver(this);
			mAdapter.registerDataSetObserver(dataSetObserver);
		}
		// Builds the pages and reports the switch; resetFocus clamps a start position that is out
		// of range.
		setSelection(initialPosition);
	}

	@Override
	public View getSelectedView() {
		return mCurrentBufferIndex < loadedViews.size() ? loadedViews.get(mCurrentBufferIndex) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentAdapterIndex;
	}

	/**
	 * Jumps to the page without animation and reports the switch.
	 */
	@Override
	public void setSelection(int position) {
		mCurrentAdapterIndex = position;
		resetFocus();
		notifySwitched();
	}

	/**
	 * Rebuilds the buffered pages around mCurrentAdapterIndex (clamped to the adapter).
	 */
	public void resetFocus() {
		nextScreen = -1;
		// Together with clearing nextScreen, this stops a running snap so its end triggers no
		// switch on the rebuilt buffer.
		scroller.forceFinished(true);
		removeAllViewsInLayout();
		loadedViews.clear();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		if (count == 0) {
			mCurrentAdapterIndex = 0;
			mCurrentBufferIndex = 0;
			return;
		}
		// Position 10 with 4 pages clamps to 3, pages 1 to 3 are built, and the slot is 2.
		mCurrentAdapterIndex = Math.max(0, Math.min(mCurrentAdapterIndex, count - 1));
		int first = Math.max(0, mCurrentAdapterIndex - SIDE_BUFFER);
		int last = Math.min(count - 1, mCurrentAdapterIndex + SIDE_BUFFER);
		for (int i = first; i <= last; i++)
			loadedViews.addLast(makeView(i, true));
		mCurrentBufferIndex = mCurrentAdapterIndex - first;
		currentScreen = mCurrentBufferIndex;
		requestLayout();
		// getWidth is 0 before the first layout; onLayout aligns the scroll again then.
		scrollTo(currentScreen * getWidth(), 0);
	}

	private View makeView(int position, boolean addToEnd) {
		View child = mAdapter.getView(position, null, this);
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null)
			p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Index -1 appends and 0 prepends, matching the end of the list the caller adds to; no
		// layout is requested per view, and callers request one afterwards.
		addViewInLayout(child, addToEnd ? -1 : 0, p, true);
		return child;
	}

	/**
	 * Slides the buffer one page in the given direction after a snap, then reports the switch.
	 */
	public void postViewSwitched(ScrollDirection direction) {
		if (direction == null || mAdapter == null)
			return;
		int count = mAdapter.getCount();
		if (direction == ScrollDirection.RIGHT) {
			mCurrentAdapterIndex++;
			mCurrentBufferIndex++;
			// Past the first SIDE_BUFFER pages the left side is full, so its first view is
			// dropped. From page 2 with pages 0–4 built, moving right leaves pages 1–4 in slot 2,
			// and page 5 is then appended if it exists.
			if (mCurrentAdapterIndex > SIDE_BUFFER) {
				removeViewInLayout(loadedViews.removeFirst());
				mCurrentBufferIndex--;
			}
			int newPosition = mCurrentAdapterIndex + SIDE_BUFFER;
			if (newPosition < count)
				loadedViews.addLast(makeView(newPosition, true));
		} else {
			mCurrentAdapterIndex--;
			mCurrentBufferIndex--;
			// Mirrors the right-hand case: the last view is dropped only while more than
			// SIDE_BUFFER pages lie to the right, and a page is prepended only if one exists.
			if (count - 1 - mCurrentAdapterIndex > SIDE_BUFFER)
				removeViewInLayout(loadedViews.removeLast());
			int newPosition = mCurrentAdapterIndex - SIDE_BUFFER;
			if (newPosition >= 0) {
				loadedViews.addFirst(makeView(newPosition, false));
				mCurrentBufferIndex++;
			}
		}
		mLastScrollDirection = null;
		currentScreen = mCurrentBufferIndex;
		requestLayout();
		scrollTo(currentScreen * getWidth(), 0);
		notifySwitched();
	}

	private void notifySwitched() {
		View current = getSelectedView();
		if (current == null)
			return;
		if (indicator != null)
			indicator.onSwitched(current, mCurrentAdapterIndex);
		if (switchListener != null)
			switchListener.onSwitched(current, mCurrentAdapterIndex);
	}

	/**
	 * Advances one page; on the last page it goes back to the first.
	 */
	public void snapNext() {
		if (mAdapter == null || mAdapter.getCount() < 2)
			return;
		if (mCurrentAdapterIndex < mAdapter.getCount() - 1)
			snapToScreen(currentScreen + 1);
		else
			setSelection(0);
	}

	private void snapToScreen(int whichScreen) {
		// The target is clamped to the built children. The direction is judged against
		// currentScreen, and a null direction means a snap back to the same page.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mLastScrollDirection = whichScreen > currentScreen ? ScrollDirection.RIGHT
				: whichScreen < currentScreen ? ScrollDirection.LEFT : null;
		nextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration is 2 ms per pixel, so a full 720 px page takes 1440 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != -1) {
			nextScreen = -1;
			// Posted so the buffer changes after this draw pass rather than during it; a snap back
			// posts nothing.
			if (mLastScrollDirection != null)
				post(new SwitchNotifierRunnable(this));
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// Turns the scroll within the buffer into a scroll over the whole adapter. At page 5
			// in slot 2 with 720 px pages the offset is 3 * 720, so a scroll of 1440 is reported
			// as 3600.
			int offset = (mCurrentAdapterIndex - mCurrentBufferIndex) * getWidth();
			indicator.onScrolled(h + offset, v, oldh + offset, oldv);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every page is forced to the full width, which all the paging arithmetic relies on.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// Realigns after a size change, but not while a snap or a drag owns the scroll position.
		if (scroller.isFinished() && !dragging)
			scrollTo(currentScreen * (r - l), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A touch that lands during an animation is intercepted at once, so a moving page can
			// be caught.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop)
				dragging = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastMotionX = x;
			// Auto-advance pauses for the touch and is scheduled again on release.
			removeCallbacks(autoScrollRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls toward later pages.
			int dx = (int) (lastMotionX - x);
			if (!dragging && Math.abs(dx) > touchSlop)
				dragging = true;
			if (dragging) {
				if (getParent() != null)
					getParent().requestDisallowInterceptTouchEvent(true);
				lastMotionX = x;
				int max = (getChildCount() - 1) * getWidth();
				scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A fast swipe right goes back a page and a fast swipe left goes forward. Otherwise
			// the nearest page wins: at width 720, a scroll of 1000 gives (1000 + 360) / 720 = 1,
			// and a scroll of 1100 gives 2.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0)
				snapToScreen(currentScreen - 1);
			else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1)
				snapToScreen(currentScreen + 1);
			else if (getWidth() > 0)
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			removeCallbacks(autoScrollRunnable);
			// The full 5 s delay restarts from the release.
			postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
			break;
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(autoScrollRunnable);
		postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(autoScrollRunnable);
		super.onDetachedFromWindow();
	}

	/**
	 * On a rotation the current page is selected again once the new layout is done.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// lastOrientation starts at -1, so the first call always registers the layout listener;
		// later calls with the same orientation register nothing.
		if (newConfig.orientation != lastOrientation) {
			lastOrientation = newConfig.orientation;
			getViewTreeObserver().addOnGlobalLayoutListener(orientationChangeListener);
		}
	}
}
