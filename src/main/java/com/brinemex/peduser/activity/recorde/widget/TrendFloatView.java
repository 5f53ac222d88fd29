/*
 * Draws the fixed frame of the trend chart: value labels down the left, the left, right and bottom
 * axis lines, and an optional vertical caption beside the right line. Tick positions and label
 * numbers come from TrendPointUtils keyed by type, so setType must be called before the first
 * draw. updateAverageText is called from outside with the chart's scroll position and size. It
 * stores the caption's y in flowTextTop and requests a redraw, and onDraw then paints the axes and
 * the caption together. All axis lines share linePaint, and each line method sets its own stroke
 * width before drawing.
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

import unnamed.DensityUtils;
import unnamed.TrendPointUtils;

/**
 * 走势图上件纵坐标Lab显示布局
 */
public class TrendFloatView extends View {


    private Paint linePaint;
    private Paint labPaint;
    private Paint flowTextPaint;

    private float marginLeft;
    private float marginRight;

    /**
     * Chart kind passed to every TrendPointUtils lookup; it is only read when drawing or updating,
     * so a change shows only after the next of those.
     */
    private int type;

    private float flowTextTop = -1;

    public TrendFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setAntiAlias(true);

        labPaint = new Paint();
        labPaint.setColor(Color.parseColor("#555555"));
        labPaint.setTextSize(DensityUtils.dp2px(12));
        labPaint.setAntiAlias(true);

        //正常范围画笔
        flowTextPaint = new Paint();
        flowTextPaint.setTextSize(DensityUtils.dp2px(12));
        flowTextPaint.setColor(Color.parseColor("#999999"));
        flowTextPaint.setAntiAlias(true);

        marginLeft = getResources().getDimensionPixelOffset(R.dimen.trendLeftMargin);
        marginRight = getResources().getDimensionPixelOffset(R.dimen.trendRightMargin);

    }

    //画走势图纵坐标的lab
    private void drawHorizontalLab(Canvas canvas) {
        // Ticks span the plot height, which is the view height less the chart's bottom padding, so
        // they line up with the bottom line drawn below.
        ArrayList<Float> verticalTicks = TrendPointUtils.buildFloatTicks(type, getHeight()
                - DensityUtils.dp2px(TrendChatView.PADDING_BOTTOM));
        ArrayList<Integer> displayTicks = TrendPointUtils.buildIntTicks(type);
        int size = verticalTicks.size();
        for (int i = 0; i < size; i++) {
            float y = 0;
            // The top label is pushed down one text height so it stays inside the view, the bottom
            // label sits on its tick, and the rest are lowered a third of a text height to sit
            // roughly centred on theirs.
            if (i == 0) {
                y = verticalTicks.get(i) + flowTextPaint.getTextSize();
            } else if (i == (size - 1)) {
                y = verticalTicks.get(i);
            } else {
                y = verticalTicks.get(i) + flowTextPaint.getTextSize() / 3;
            }

            // Labels are read in reverse, so the first, topmost tick gets the last value of
            // displayTicks; that list needs at least as many entries as verticalTicks.
            String labelText = String.valueOf(displayTicks.get(size - i - 1));
            // Places the text left of the axis with a gap: a 20px label with marginLeft 60 gives x
            // = 60 - 28 = 32, so the text ends at 52, 8px before the line.
            canvas.drawText(labelText, (float) (marginLeft - flowTextPaint.measureText(labelText) * 1.4), y, labPaint);
        }
    }

    //画左边线
    private void drawLeftLine(Canvas canvas) {
        linePaint.setStrokeWidth(2);
        canvas.drawLine(marginLeft, 0, marginLeft, getHeight()
                        - DensityUtils.dp2px(TrendChatView.PADDING_BOTTOM), linePaint
        );
    }

    //画右边线
    private void drawRightLine(Canvas canvas) {
        linePaint.setStrokeWidth(1);
        canvas.drawLine(getWidth() - marginRight, 0, getWidth() - marginRight, getHeight()
                        - DensityUtils.dp2px(TrendChatView.PADDING_BOTTOM), linePaint
        );
    }

    //画底边线
    private void drawBottomLine(Canvas canvas) {
        linePaint.setStrokeWidth(2);
        canvas.drawLine(marginLeft, getHeight() - DensityUtils.dp2px(TrendChatView.PADDING_BOTTOM),
                getWidth() - marginRight, getHeight() - DensityUtils.dp2px(TrendChatView.PADDING_BOTTOM),
                linePaint
        );
    }


    //画正常范围的字符串
    private void drawFlowText(Canvas canvas, float topY) {
        String text = "正常范围";
        char[] words = text.toCharArray();
        float textSize = flowTextPaint.getTextSize();
        // Each character goes on its own line, one text height apart, starting 1.2 text heights
        // above topY; the four characters put baselines from topY - 1.2 to topY + 1.8 text
        // heights.
        float top = topY - 1.2F * textSize;
        // Starts 4dp to the right of the right axis line, in the right margin.
        float left = getWidth() - marginRight + DensityUtils.dp2px(4);

        int size = words.length;
        for (int i = 0; i < size; i++) {
            canvas.drawText(String.valueOf(words[i]), left, top + i * textSize, flowTextPaint);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawHorizontalLab(canvas);
        drawLeftLine(canvas);
        drawRightLine(canvas);
        drawBottomLine(canvas);
        // The text waits for a range: flowTextTop stays -1 until one is found.
        if (flowTextTop != -1) {
            drawFlowText(canvas, flowTextTop);
        }
        super.onDraw(canvas);
    }

    public void setType(int type) {
        this.type = type;
    }

    //按照从上到下的坐标，求正常范围的y坐标
    public void updateAverageText(float scrollX, float width, float height, float viewPortWidth) {
        ArrayList points = (ArrayList) TrendPointUtils.buildTrendPoints(type, width, height);

        // The range position is looked up at the right edge of the visible part of the chart.
        float offset = scrollX + viewPortWidth;
        flowTextTop = TrendPointUtils.getInterpolatedValue(type, width, points, offset);
        // When no range is found no redraw is requested, so whatever caption was drawn last stays
        // until the view redraws for another reason.
        if (flowTextTop != -1) {
            invalidate();
        }
    }
}
