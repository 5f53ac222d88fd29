/*
 * Horizontally scrolling container that inflates the trend chart layout into itself and sets up
 * the chart for a chart type. It passes each new horizontal scroll position to a single listener.
 */
package com.brinemex.peduser.activity.recorde.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.brinemex.peduser.R;

import unnamed.ChatLayoutPreDrawListener;
import unnamed.ValueChangeListener;

public class TrendScrollView extends HorizontalScrollView {

    private ValueChangeListener scrollListener;

    @SuppressLint("NewApi")
    public TrendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        setOverScrollMode(OVER_SCROLL_NEVER);

        //初始化加载走势表
        View.inflate(getContext(), R.layout.view_custom_trend_layout, this);

    }

    // 初始化view
    public void initView(int type, float todayValue, String birthDay) {
        TrendChatView mChatView = (TrendChatView) findViewById(R.id.ctcv_chart);
        mChatView.setType(type, todayValue, birthDay);

        // The chart must be found first because the listener is given it; each initView call adds
        // another pre-draw listener.
        getViewTreeObserver().addOnPreDrawListener(new ChatLayoutPreDrawListener(this, type, mChatView));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new horizontal offset l is passed on; the vertical and old offsets are
            // dropped.
            scrollListener.onValueChanged(l);
        }
    }

    public void setOnScrollChangeListener(ValueChangeListener listener) {
        // Holds one listener at a time; a later call replaces it and null stops the callbacks.
        scrollListener = listener;
    }

}
