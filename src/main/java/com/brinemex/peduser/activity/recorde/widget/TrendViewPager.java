/*
 * ViewPager that never intercepts touch events below API level 11, so children such as the
 * scrolling chart get every gesture; on later versions it behaves as the stock ViewPager.
 */
package com.brinemex.peduser.activity.recorde.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TrendViewPager extends ViewPager {


    public TrendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (Build.VERSION.SDK_INT < 11) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
