/*
 * Draws a fixed vertical ruler: three sizes of tick mark run inward from the left and right edges,
 * and each largest tick has a number centred on it. setRuler stores the range and step and asks
 * for a redraw. The tick positions are then computed once inside onDraw through CalibrationUtils,
 * using the row height read at construction. Nothing is drawn until setRuler has been given a
 * positive step.
 */
package com.brinemex.peduser.activity.recorde.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brinemex.peduser.R;

import java.util.ArrayList;

import unnamed.CalibrationUtils;
import unnamed.DensityUtils;

//刻度View,不带滑动的竖直标尺
public class VerticalCalibrationView extends View {


    private Paint minPaint;
    private Paint middlePaint;
    private Paint maxPaint;

    private Paint labelPaint;

    private ArrayList<Float> minCalibrations;
    private ArrayList<Float> middleCalibrations;
    private ArrayList<Float> maxCalibrations;

    /**
     * A value of -1 marks a range that has not been set yet.
     */
    private int min = -1;
    private int max = -1;
    private int unitvalue;

    private boolean inited = false;

    //标尺高度
    private static final int minLength = DensityUtils.dp2px(10);

    /**
     * Static, so it is computed once, when the class loads, and shared by all instances.
     */
    private static final int middleLength = DensityUtils.dp2px(26);

    //大标尺
    private static final int maxLength = DensityUtils.dp2px(30);

    //标尺实际开始位置
    private int startPosition = 0;
    /**
     * Pixel height of one row from CalibrationUtils, passed to each of the three tick builders.
     */
    private float viewUnit;

    public VerticalCalibrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        viewUnit = CalibrationUtils.getRowHeight();
    }

    private void initPaint() {
        minPaint = new Paint();
        minPaint.setColor(Color.parseColor("#DED4C9"));
        minPaint.setStrokeWidth(2);

        middlePaint = new Paint();
        middlePaint.setColor(Color.parseColor("#DED4C9"));
        middlePaint.setStrokeWidth(2);

        maxPaint = new Paint();
        maxPaint.setColor(Color.parseColor("#B6AA9F"));
        maxPaint.setStrokeWidth(6);

        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#FF8093"));
        labelPaint.setTextSize(DensityUtils.dp2px(18));

    }

    //画最小的刻度线
    private void drawMinLine(Canvas canvas) {
        if (minCalibrations == null || minCalibrations.size() == 0) {
            return;
        }
        for (float y : minCalibrations) {
            canvas.drawLine(0, y, minLength, y, minPaint);
            // Each tick is drawn twice, inward from the left edge and inward from the right edge,
            // which leaves the centre free for the labels.
            canvas.drawLine(getWidth(), y, getWidth() - minLength, y, minPaint);
        }
    }

    //画中间的大刻度
    private void drawMiddleLine(Canvas canvas) {
        if (middleCalibrations == null || middleCalibrations.size() == 0) {
            return;
        }

        for (float y : middleCalibrations) {
            canvas.drawLine(0, y, middleLength, y, middlePaint);
            canvas.drawLine(getWidth(), y, getWidth() - middleLength, y, middlePaint);
        }
    }

    //画更大的刻度
    private void drawMaxLine(Canvas canvas) {
        if (maxCalibrations == null || maxCalibrations.size() == 0) {
            return;
        }

        for (int i = 0; i < maxCalibrations.size(); i++) {
            float y = maxCalibrations.get(i);
            //画线
            canvas.drawLine(0, y, maxLength, y, maxPaint);
            canvas.drawLine(getWidth(), y, getWidth() - maxLength, y, maxPaint);
            //写刻度标识数
            String lab = String.valueOf(max - (unitvalue) * i);
            // The label is centred horizontally; its baseline is lowered by half the measured text
            // width.
            canvas.drawText(lab, (getWidth() - labelPaint.measureText(lab)) / 2, y
                    + labelPaint.measureText(lab) / 2, labelPaint);
        }
    }

    private void initData() {
        // Runs once after each setRuler call, and only when it gave a positive unitvalue.
        if (!inited && unitvalue > 0) {
            inited = true;
            // Ticks start 1.57 marker offsets from the top, so an offset of 100px gives
            // startPosition 157.
            startPosition = (int) (getResources().getDimensionPixelSize(R.dimen.ruler_marker_offset)
                    + 0.57F * getResources().getDimensionPixelSize(R.dimen.ruler_marker_offset));

            minCalibrations = CalibrationUtils.buildSubTicks(startPosition, min, max, unitvalue, viewUnit);
            middleCalibrations = CalibrationUtils.buildMinorTicks(startPosition, min, max, unitvalue, viewUnit);
            maxCalibrations = CalibrationUtils.buildMajorTicks(startPosition, min, max, unitvalue, viewUnit);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initData();
        // The largest ticks are drawn first, so smaller ticks are painted over them where they
        // overlap.
        drawMaxLine(canvas);
        drawMiddleLine(canvas);
        drawMinLine(canvas);
    }

    public void setRuler(int min, int max, int unitvalue) {
        this.min = min;
        this.max = max;
        this.unitvalue = unitvalue;
        // Clearing inited makes the next onDraw rebuild all three tick lists for the new range.
        inited = false;
        invalidate();
    }

}
