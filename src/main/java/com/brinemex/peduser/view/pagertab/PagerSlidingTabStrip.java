/*
 * Builds one TextView tab per page of the pager's adapter in a horizontal row and draws an
 * indicator bar beneath it. onPageScrolled and onPageSelected store the position and fraction in
 * currentPosition and currentPositionOffset. onDraw reads those fields to place the bar, and
 * updateSelection marks the selected tab. setViewPager must be called after the pager has its
 * adapter, and it rebuilds every tab each time it runs.
 */
package com.brinemex.peduser.view.pagertab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * Row of tab titles (from the pager adapter's page titles) over a ViewPager, with a bar under the
 * current tab that follows the swipe. Tapping a tab shows its page. It installs no pager
 * listener: the owner forwards onPageScrolled, onPageSelected and onPageScrollStateChanged.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	protected ViewPager pager;
	private int currentPosition;
	private float currentPositionOffset;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Filling the viewport lets a few tabs, each with weight 1, share the whole width; many
		// tabs overflow and scroll instead.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, and the indicator is drawn there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		indicatorPaint.setColor(getResources().getColor(R.color.tab_strip_indicator));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextColor(getResources().getColor(R.color.tab_strip_text));
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
			tab.setPadding(pad, 0, pad, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// A tab click only moves the pager; the selection follows once the owner forwards
		// onPageSelected.
		currentPosition = pager.getCurrentItem();
		updateSelection();
		invalidate();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentPositionOffset = positionOffset;
		View tab = tabsContainer.getChildAt(position);
		// Keeps the sliding position about a third of the way in: a tab at left 400 and width 200,
		// at offset 0.5 in a 720 px strip, scrolls to 400 + 100 - 240 = 260.
		if (tab != null)
			smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
		invalidate();
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageSelected(int position) {
		currentPosition = position;
		currentPositionOffset = 0;
		updateSelection();
		invalidate();
	}

	private void updateSelection() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++)
			tabsContainer.getChildAt(i).setSelected(i == currentPosition);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null)
			return;
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (currentPositionOffset > 0f && next != null) {
			// The bar slides between the two tabs: moving from a tab spanning 0–200 toward one
			// spanning 200–350 at offset 0.5, it spans 100–275.
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		// The bar fills the bottom 3 dp of the strip.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
