/*
 * Draws a horizontal ruler of long ticks with numeric labels, medium ticks and short ticks, all
 * hanging down from the top edge. setRuler stores the range and step and clears the inited flag.
 * The next onDraw then runs initData, which asks RulerHelper for the x positions of each tick
 * kind, offset by half the width of the enclosing scroll view. The tick lists and labels are
 * rebuilt only on that path, so changing the range needs setRuler rather than a direct field
 * change.
 */
package com.brinemex.peduser.activity.recorde.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import unnamed.RulerHelper;
import unnamed.DensityUtils;

public class HorizontalCalibrationView extends View {
    /**
     * Tick heights in pixels: long ticks are 26 dp, medium 24 dp and short 10 dp, and every tick
     * starts at y = 0.
     */
    private static final int maxLength = DensityUtils.dp2px(26.0f);
    private static final int middleLength = DensityUtils.dp2px(24.0f);
    private static final int minLength = DensityUtils.dp2px(10.0f);
    private int unitvalue;
    private float viewUnit;
    private Paint minPaint, middlePaint, maxPaint; // 尺子表示，条纹
    /**
     * Range ends stay at -1 until setRuler replaces them.
     */
    private int min = -1;
    private int max = -1;
    private ArrayList<Float> minCalibrations;
    private ArrayList<Float> middleCalibrations;
    private ArrayList<Float> maxCalibrations;
    private int startPosition = 0;
    private Paint labelPaint; // 刻度数值

    private boolean inited = false;

    public HorizontalCalibrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        viewUnit = RulerHelper.getViewUnit();
    }

    private void drawMaxLine(Canvas canvas) { // 画长刻度线和数值
        if (maxCalibrations == null || maxCalibrations.size() == 0)
            return;
        for (int i = 0; i < maxCalibrations.size(); i++) {
            float x = maxCalibrations.get(i);
            canvas.drawLine(x, 0, x, maxLength, maxPaint); // 画线
            // The i-th long tick is labelled min + unitvalue * i; with min 30, step 5 and i = 2
            // the label is "40".
            String text = String.valueOf(min + unitvalue * i);
            // Centres the text on the tick and puts its baseline one text size plus 3 dp below the
            // end of the long tick.
            canvas.drawText(text, x - labelPaint.measureText(text) / 2, maxLength + labelPaint.getTextSize()
                    + DensityUtils.dp2px(3), labelPaint);
        }
    }

    private void drawMiddleLine(Canvas canvas) {
        if (middleCalibrations == null || middleCalibrations.size() == 0)
            return;
        for (Float x : middleCalibrations) {
            canvas.drawLine(x, 0, x, middleLength, middlePaint); // 画中间的分隔线
        }
    }

    private void drawMinLine(Canvas canvas) {
        if (minCalibrations == null || minCalibrations.size() == 0)
            return;
        for (Float x : minCalibrations) {
            canvas.drawLine(x, 0, x, minLength, minPaint); // 画短刻度线
        }
    }

    private void initData() {
        // Runs once, on the first draw after each setRuler call that gives a positive unit.
        if (inited || unitvalue <= 0)
            return;
        inited = true;
        // Half the width of the grandparent is passed to RulerHelper as the start offset. The cast
        // throws ClassCastException unless this view sits two levels inside a
        // HorizontalEditRecordScrollView.
        startPosition = ((HorizontalEditRecordScrollView) this.getParent().getParent()).getWidth() / 2;// 计算中点位置
        minCalibrations = RulerHelper.buildMinCalibrations(startPosition, min, max, unitvalue, viewUnit);
        middleCalibrations = RulerHelper.buildMiddleCalibrations(startPosition, min, max, unitvalue, viewUnit);
        maxCalibrations = RulerHelper.buildMaxCalibrations(startPosition, min, max, unitvalue, viewUnit);
    }

    private void initPaint() {
        minPaint = new Paint(); // 画出分隔线，每个点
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
        labelPaint.setTextSize(DensityUtils.dp2px(16)); // 导航尺子，文字数字大小
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initData();
        drawMaxLine(canvas); // 画出标尺数据线
        drawMiddleLine(canvas);
        drawMinLine(canvas);
    }

    public void setRuler(int min, int max, int unitvalue) {
        this.min = min;
        this.max = max;
        this.unitvalue = unitvalue;
        // Clearing inited makes the next onDraw rebuild the tick lists, and invalidate schedules
        // that draw.
        inited = false;
        invalidate();
    }
}
