/*
 * Draws the dot row for a ViewFlow, which reports to it through ViewFlowListener. The flow's
 * scroll, stored in currentScroll and divided by the flow's width, gives the active dot a
 * fractional position, so the dot glides between pages; onSwitched snaps it to a whole page. When
 * fadeOutTime is positive, each scroll makes the row visible again and restarts a FadeOutTask
 * countdown. The end of the fade animation then hides the row.
 */
package com.brinemex.peduser.view.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.brinemex.peduser.R;

import unnamed.FadeOutTask;
import unnamed.ViewFlowListener;

/**
 * A row of dots under a ViewFlow: one per page, the active dot follows the scroll. With fadeOut
 * set (ms) the row fades away that long after the last scroll and comes back on the next one.
 */
public class CircleFlowIndicator extends View implements ViewFlowListener, Animation.AnimationListener {

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewFlow viewFlow;
	private int currentScroll;
	/**
	 * Width of one flow page in px. It may still be 0 when setViewFlow runs before layout, so each
	 * event reads it again.
	 */
	private int flowWidth;
	private FadeOutTask timer;

	public int fadeOutTime;
	public Animation animation;
	public Animation.AnimationListener animationListener = this;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		activePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor,
				getResources().getColor(R.color.indicator_active)));
		inactivePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor,
				getResources().getColor(R.color.indicator_inactive)));
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * getResources().getDisplayMetrics().density);
		// 0 unless set in XML; zero or less turns fading off.
		fadeOutTime = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		a.recycle();
	}

	private int getCount() {
		return viewFlow != null && viewFlow.getAdapter() != null ? viewFlow.getAdapter().getCount() : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		float spacing = radius * 3;
		// Centres the row: with 3 dots of radius 4 the spacing is 12, so in a 100 px view the dots
		// sit at 38, 50 and 62.
		float left = (getWidth() - spacing * (count - 1)) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++)
			canvas.drawCircle(left + i * spacing, cy, radius, inactivePaint);
		// A scroll of 3600 over 720 px pages gives 5.0, the sixth dot; the position is 0 while the
		// width is unknown.
		float position = flowWidth > 0 ? (float) currentScroll / flowWidth : 0;
		canvas.drawCircle(left + position * spacing, cy, radius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Unless the width is exact, it is one 3-radius slot per dot, at least one, plus padding:
		// 3 dots of radius 4 give 36.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
				: (int) (radius * 3 * Math.max(getCount(), 1)) + getPaddingLeft() + getPaddingRight();
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(width, height);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		flowWidth = view.getWidth();
		resetTimer();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		setVisibility(VISIBLE);
		resetTimer();
		flowWidth = viewFlow.getWidth();
		currentScroll = h;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		flowWidth = viewFlow.getWidth();
		currentScroll = position * flowWidth;
		invalidate();
	}

	/**
	 * Starts the fade-out countdown, or restarts it while one runs; nothing without fadeOut.
	 */
	private void resetTimer() {
		if (fadeOutTime <= 0)
			return;
		// A new task starts when none exists or the last one has finished; otherwise the running
		// one is restarted.
		if (timer == null || !FadeOutTask.isRunning(timer)) {
			timer = new FadeOutTask(this);
			timer.execute();
		} else {
			timer.resetTimer();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(INVISIBLE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
