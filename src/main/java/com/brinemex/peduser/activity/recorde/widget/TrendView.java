/*
 * Builds one page of the growth trend screen. It inflates a layout that holds a title, a note, a
 * unit label, the scrolling chart and the fixed axis overlay, fills in the text for the chart
 * type, and links the pieces. A pre-draw listener on the chart and a scroll listener on the scroll
 * view both get this view, the overlay, the chart and the scroll view, so the overlay can follow
 * the chart as it lays out and scrolls. Later calls for page changes and new records go straight
 * to the chart.
 */
package com.brinemex.peduser.activity.recorde.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinemex.peduser.R;

import java.util.List;

import unnamed.RecordEntry;
import unnamed.TrendPreDrawListener;
import unnamed.TrendValueChangeListener;

public class TrendView extends FrameLayout {

    public TrendView(Context context, float todayValue, int type, String birthDay) {
        super(context);

        View.inflate(context, R.layout.view_trend_layout, this);

        // Runs after inflation, so every id looked up in initView already exists.
        initView(todayValue, type, birthDay);
    }

    private void initView(float todayValue, int type, String birthDay) {
        //标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_trend_title);
        tvTitle.setText(getTrendTitle(type));

        //说明
        TextView tvTips = (TextView) findViewById(R.id.tv_trend_tips);
        tvTips.setText(getTrendTips(type));

        //横坐标单位
        TextView horizontalUnit = (TextView) findViewById(R.id.tv_trend_unit);
        horizontalUnit.setText(getTrendUnit(type));

        // The chart sits inside the scroll view's own inflated layout, but it is found from here
        // because findViewById searches the whole subtree.
        TrendChatView chatView = (TrendChatView) findViewById(R.id.ctcv_chart);
        //scrollView
        TrendScrollView mScrollView = (TrendScrollView) findViewById(R.id.trend_scroll_view);
        // Configures the chart before the listeners below are attached.
        mScrollView.initView(type, todayValue, birthDay);

        //走势图纵坐标的Lab
        TrendFloatView verticalFloatView = (TrendFloatView) findViewById(R.id.trend_float_view);
        verticalFloatView.setType(type);

        //监听器
        chatView.getViewTreeObserver().addOnPreDrawListener(
                new TrendPreDrawListener(this, verticalFloatView, chatView, mScrollView));
        mScrollView.setOnScrollChangeListener(
                new TrendValueChangeListener(this, verticalFloatView, chatView, mScrollView));
    }

    public String getTrendTips(int type) {
        String tips = "";
        // Types 0 to 5 share one data-source note, type 6 has another, and any other type leaves
        // the text empty.
        switch (type) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 2:
            case 3:
                tips = "数据来源：中国卫生部妇幼保健与社区卫生司, 2009年。";
                break;
            case 6:
                tips = "数据来源：美国医学研究院（IMO），2009年。";
                break;
            default:
                break;
        }

        return tips;
    }

    public String getTrendTitle(int type) {
        String title = "";
        // Types pair up: 0 and 1 are height, 2 and 3 head circumference, 4 and 5 weight. Type 6 is
        // also weight, for the pregnancy chart. Unknown types get an empty title.
        switch (type) {
            case 0:
            case 1:
                title = "身高(厘米)";
                break;
            case 4:
            case 5:
                title = "体重(公斤)";
                break;
            case 2:
            case 3:
                title = "头围(厘米)";
                break;
            case 6:
                title = "体重(公斤)";
                break;
            default:
                break;
        }
        return title;
    }

    public String getTrendUnit(int type) {
        String title = "";
        // Types 0 to 5 are plotted against the baby's age in months, and type 6 against weeks of
        // pregnancy.
        switch (type) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 2:
            case 3:
                title = "宝宝月龄";
                break;
            case 6:
                title = "怀孕周数";
                break;
            default:
                break;
        }
        return title;
    }

    public void onPageUnSelected() {
        // The chart is looked up again on each call instead of being kept in a field.
        TrendChatView chatView = (TrendChatView) findViewById(R.id.ctcv_chart);
        chatView.onPageUnSelected();
    }

    public void updateCustomViewPoints(List<RecordEntry> recordList) {
        TrendChatView chatView = (TrendChatView) findViewById(R.id.ctcv_chart);
        chatView.updateCustomViewPoints(recordList);
    }
}
