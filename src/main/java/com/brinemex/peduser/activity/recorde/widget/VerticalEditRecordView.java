/*
 * Vertical ruler input that holds a range, a step and the current value. It clamps the value into
 * the range, shows it with its unit name, and hands the ruler and its views to a pre-draw
 * listener. setRuler must be called to fill it, and the public fields are open to other code.
 */
package com.brinemex.peduser.activity.recorde.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinemex.peduser.R;

import unnamed.CalibrationPreDrawListener;

public class VerticalEditRecordView extends LinearLayout {

    private String unitName;

    public int min, max;
    public int unitValue;
    public float currValue;

    public VerticalEditRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_calibrate_vertical_layout, this);
    }

    private void updateView() {
        VerticalEditRecordScrollView mScrollView = (VerticalEditRecordScrollView) findViewById(R.id.cvsv_ruler);
        TextView unitView = (TextView) findViewById(R.id.tv_unit);
        VerticalCalibrationView calibrationView = (VerticalCalibrationView) findViewById(R.id.view_bkground);
        calibrationView.setRuler(min, max, unitValue);

        // Clamps to min first and then to max, so if min were above max the value would end at
        // max. For example, 150 with a range of 40 to 120 becomes 120 and shows as "120.0".
        if (currValue < min) {
            currValue = min;
        }

        if (currValue > max) {
            currValue = max;
        }

        unitView.setText(String.valueOf(currValue));

        TextView tvUnitRemark = (TextView) findViewById(R.id.tv_unit_remark);
        tvUnitRemark.setText(unitName);

        // Each setRuler call adds another listener.
        mScrollView.getViewTreeObserver().addOnPreDrawListener(new CalibrationPreDrawListener(this, mScrollView, calibrationView, unitView));
    }

    public float getCurrentRuler() {
        // Returns the value as clamped by setRuler, or as other code later wrote it through the
        // public field.
        return currValue;
    }

    public void setRuler(int min, int max, int unitvalue, float currValue, String unitName) {
        this.min = min;
        this.max = max;
        this.currValue = currValue;
        this.unitValue = unitvalue;
        this.unitName = unitName;
        updateView();
    }

}
