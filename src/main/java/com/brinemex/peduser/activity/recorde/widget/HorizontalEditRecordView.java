/*
 * Hosts an inflated ruler layout with side icons, a value text and a unit label. setRuler stores
 * the range, step, current value, unit name and type, then runs init. init passes the range to the
 * inner HorizontalCalibrationView, clamps and shows the current value, switches decorations by
 * type, and attaches a RulerPreDrawListener. That listener receives this view, the scroll view,
 * the calibration view and the value text.
 */
package com.brinemex.peduser.activity.recorde.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinemex.peduser.R;

import unnamed.RulerPreDrawListener;

/**
 * 标尺控件整体，既是尺子，也含有左右按钮
 */
public class HorizontalEditRecordView extends LinearLayout {

    /**
     * Public fields; getCurrentRuler returns currValue as it stands, whether it was set by
     * setRuler or written from outside.
     */
    public int max;
    public int min;
    public int unitValue;
    public float currValue; // 当前值是多少
    private String unitName; // 单位名称
    private int type;
    private View mView;

    public HorizontalEditRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as the root, the layout's children are attached to this view and the returned
        // view is this layout itself, so lookups through mView search the same tree.
        mView = View.inflate(context, R.layout.widget_scrollview_edit, this);// 创建标尺view，用来计算长度等
    }

    private void init() {
        HorizontalEditRecordScrollView scroolView = (HorizontalEditRecordScrollView) mView
                .findViewById(R.id.jz_widget_horizontalscrollosview);
        TextView tv = (TextView) mView.findViewById(R.id.edit_text);
        HorizontalCalibrationView calibrationView = (HorizontalCalibrationView) mView
                .findViewById(R.id.m_widget_jz_horizontalcalibrationview);
        calibrationView.setRuler(min, max, unitValue); // 初始化时的数据

        // Clamps into [min, max]. With min 30, max 120 and currValue 150 the text shows "120.0",
        // because String.valueOf of a float keeps a decimal.
        if (currValue < min) {
            currValue = min;
        }
        if (currValue > max) {
            currValue = max;
        }
        tv.setText(String.valueOf(currValue));

        ImageView leftIcon = (ImageView) findViewById(R.id.m_widget_jz_horizontalscrollview_left);
        View bottomTiao2 = findViewById(R.id.m_widget_jz_bottomtiao2);
        View bottomTiao1 = findViewById(R.id.m_widget_jz_bottomtiao1);
        View rightTiao2 = findViewById(R.id.m_widget_jz_righttiao2);

        ImageView rightIcon = (ImageView) findViewById(R.id.m_widget_jz_horizontalscrollview_right);
        TextView unit = (TextView) findViewById(R.id.widget_lefth_data_textview);
        unit.setText(unitName); // 设置unit名称

        // Types 2 and 3 get the long left icon, the second bottom bar and the right icon. Every
        // other type gets the short left icon, the first bottom bar and the right bar.
        if (type != 2 && type != 3) {
            leftIcon.setBackgroundResource(R.drawable.v10_record_left_short);
            bottomTiao2.setVisibility(View.GONE);
            bottomTiao1.setVisibility(View.VISIBLE);
            rightTiao2.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setBackgroundResource(R.drawable.v10_record_left);
            bottomTiao2.setVisibility(View.VISIBLE);
            bottomTiao1.setVisibility(View.GONE);
            rightTiao2.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
        }

        // Each init call registers another listener on the calibration view's tree observer; none
        // is removed here.
        calibrationView.getViewTreeObserver().addOnPreDrawListener(
                new RulerPreDrawListener(HorizontalEditRecordView.this, scroolView, calibrationView, tv));
    }

    public float getCurrentRuler() {
        return currValue;
    }

    /**
     * init is the only path that configures the child views, so the ruler shows nothing useful
     * until this has been called.
     */
    public void setRuler(int type, int min, int max, int unitValue, float currValue, String unitName) { // 设置数据，设置描述名
        this.min = min;
        this.max = max;
        this.currValue = currValue;
        this.unitValue = unitValue;
        this.unitName = unitName;
        this.type = type;
        init(); // 初始化
    }

}
