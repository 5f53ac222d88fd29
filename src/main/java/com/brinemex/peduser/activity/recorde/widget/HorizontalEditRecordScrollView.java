/*
 * Passes on each horizontal scroll offset of a ruler-style scroll view to one optional listener.
 */
package com.brinemex.peduser.activity.recorde.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import unnamed.IntChangeListener;

/**
 * Scroll view of the horizontal ruler; reports each horizontal scroll offset.
 */
public class HorizontalEditRecordScrollView extends HorizontalScrollView {

    private IntChangeListener listener;

    public HorizontalEditRecordScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollerChangedListener(IntChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling is only handled by the superclass.
        if (listener != null) {
            // Only the new x offset is reported. The old offsets and y are dropped.
            listener.onProgressChanged(l);
        }
    }
}
