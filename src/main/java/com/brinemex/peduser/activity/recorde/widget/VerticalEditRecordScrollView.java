/*
 * Passes on each vertical scroll offset of a ruler-style scroll view to one optional listener.
 */
package com.brinemex.peduser.activity.recorde.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.IntChangeListener;

/**
 * Scroll view of the vertical ruler; reports each vertical scroll offset.
 */
public class VerticalEditRecordScrollView extends ScrollView {

    private IntChangeListener listener;

    public VerticalEditRecordScrollView(Context context, AttributeSet attrs) {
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
            // Only the new y offset is reported. The old offsets and x are dropped.
            listener.onProgressChanged(t);
        }
    }
}
