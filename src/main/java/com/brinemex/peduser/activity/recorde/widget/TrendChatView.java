/*
 * Draws a trend chart for one record type. It shows a two-level grid, shaded min/average/max
 * standard curves, a "today" marker, the user's records joined by a line, and index labels along
 * the bottom; tapping near a record shows its value in a popup. onDraw builds the record points
 * lazily whenever kvPair is empty and builds the standard curves once. updateCustomViewPoints
 * empties kvPair so the next draw recomputes the points. setType supplies the type and birthday
 * that every coordinate calculation depends on, so it belongs before the first draw.
 */
package com.brinemex.peduser.activity.recorde.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FloatPair;
import unnamed.RecordValueUtils;
import unnamed.TrendPoint;
import unnamed.PregnancyDateUtils;
import unnamed.DensityUtils;
import unnamed.TrendScaleUtils;
import unnamed.TrendTipPopup;
import unnamed.TrendPointUtils;
import unnamed.RecordEntry;

public class TrendChatView extends View {

    public static final int AVERAGE_CURVE_LINE_COLOR = Color.parseColor("#CCCCCCCC");// 平均线曲线

    public static final int BIG_LINE_COLOR = Color.parseColor("#CCCCCCCC"); // 大线条

    public static final int CUSTOME_LINE_COLOR = Color.parseColor("#FC5677"); // 颜色

    public static final int LEFT_RULER_COLOR = Color.parseColor("#555555");
    public static final int LEFT_RULER_TEXT_SIZE = 12;

    public static final int MAX_CURVE_LINE_COLOR = Color.parseColor("#E4E4E4"); // 最大值曲线颜色

    public static final int MIN_CURVE_LINE_COLOR = Color.parseColor("#E4E4E4"); // 最小曲线颜色
    /**
     * Not final; the constructor converts it to pixels once and stores the result in
     * paddingBotton.
     */
    public static float PADDING_BOTTOM = 20f; // 下面 留多少空白

    public static final int RIGHT_AVERAGE_TEXT_COLOR = Color.parseColor("#999999");
    public static final int RIGHT_AVERAGE_TEXT_SIZE = 12;

    public static final int SCOPE_COLOR = Color.parseColor("#336BB66B"); // 曲线波动变化范围

    public static final int SMALL_LINE_COLOR = Color.parseColor("#EDEDED");
    public static final int TODAY_BG_COLOR = Color.parseColor("#BBBBBB"); // 今天标签的背景颜色

    public static final int TODAY_TEXT_COLOR = Color.parseColor("#FFFFFF"); // 字体颜色
    public static final int TODAY_TEXT_SIZE = 12; // 字体大小
    /**
     * Static, so all instances share them; each constructor rewrites them from the fixed weight of
     * 50, which gives 50 and 0.0.
     */
    public static int motherOriginWeight; // 母亲原始体重取整数部分
    public static float motherOriginWeightDelta;// 母亲原始体重取小数部分

    private static float paddingBotton;

    private String birthDay; // 生日string
    private Paint bottomLab; // 底部区域
    private Paint gridLinePaint, smallGridLinePaint; // 画网格，两个网格，大的和小的

    private Paint keyValuePaint; // 画数据点和连线
    private Paint labelPaint; // 横轴刻度文字
    /**
     * Pixel positions of the user records. An empty list is the signal to rebuild them on the next
     * draw.
     */
    private ArrayList<FloatPair<Float, Float>> kvPair = new ArrayList<FloatPair<Float, Float>>(); // 数据点坐标
    private Path areaPath; // 填充区域
    private ArrayList<RecordEntry> customListItems = new ArrayList<RecordEntry>(); // 用户记录数据
    private Paint roundRectPaint; // 今天标签的背景
    /**
     * Set after the first draw, so the automatic scroll happens only once per view.
     */
    private boolean scrolledToToday;
    /**
     * Nothing in this class resets it, so the curves keep the size from the first successful
     * build.
     */
    private boolean standardLinesBuilt = false; // 标准线是否已生成
    /**
     * Stays -1 when no today position applies, which makes drawTodyLine skip the marker.
     */
    private int todyLinePosition = -1; // 今天竖线的横坐标
    private Path keyValuePath; // 数据点连线
    private TrendTipPopup popupWindow = new TrendTipPopup();
    private List<TrendPoint> viewRecords;

    private Paint textPaint; // 画今天
    private float todayRecord;
    private int type;

    private Path maxPath; // 最大曲线

    private Path minPath;// 最小曲线

    private Path normalPath; // 普通曲线
    private Paint trendLinePaint;

    public TrendChatView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 取原始体重值
        TrendChatView.motherOriginWeight = floorWeight();
        // Fractional part of the weight; 50 - 50 gives 0.
        TrendChatView.motherOriginWeightDelta = getWeight() - motherOriginWeight;
        paddingBotton = DensityUtils.dp2px(PADDING_BOTTOM);
        initPaint();
        normalPath = new Path();
        maxPath = new Path();
        minPath = new Path();
        areaPath = new Path();
        keyValuePath = new Path();
    }

    private void drawBorder(Canvas canvas) {
        canvas.drawRect(0, getTrendHeight(), getWidth(), getHeight(), bottomLab);
    }

    // 畫网格，水平网格
    private void drawHorizontallGridLines(Canvas canvas) {
        // Pixel gap between minor horizontal lines: the height of one major step divided by the
        // number of subdivisions.
        float delta = TrendPointUtils.getPixelsPerUnitY(type, getTrendHeight()) * TrendScaleUtils.getStepValue(type)
                / TrendScaleUtils.getPadding(type);

        for (Float v : TrendPointUtils.buildFloatTicks(type, getTrendHeight())) {
            canvas.drawLine(0, v, getWidth(), v, gridLinePaint); // 先画大格点
            // Draws padding - 1 minor lines below each major line. Lines that would fall below the
            // trend area (y > trend height) are skipped.
            for (int i = 1; i < TrendScaleUtils.getPadding(type); i++) {
                float current = v + delta * i;
                if (current <= getTrendHeight()) {
                    canvas.drawLine(0, current, getWidth(), current, smallGridLinePaint); // 画中间网格
                }
            }
        }
    }

    private void buildKeyValuePath() {
        if (kvPair == null || kvPair.size() <= 0) {
            return; // 没必要画
        }
        FloatPair<Float, Float> former = null; // 每个点位置
        keyValuePath.reset();
        for (FloatPair<Float, Float> point : kvPair) {
            // Points with negative x are left out of the line without breaking it. The first kept
            // point receives both moveTo and lineTo in the same pass.
            if (former == null && point.getFirst() >= 0) {
                keyValuePath.moveTo(point.getFirst(), point.getSecond()); // 这里有重复点取值风险
                former = point;
            }
            if (point.getFirst() >= 0) {
                keyValuePath.lineTo(point.getFirst(), point.getSecond()); // 延伸到每个点
            }
        }
    }

    // 画数据点连线
    private void drawKeyValuePair(Canvas canvas) {
        if (kvPair == null || kvPair.size() == 0) {
            return;
        }
        keyValuePaint.setStyle(Style.STROKE); // 画曲线
        canvas.drawPath(keyValuePath, keyValuePaint);
    }

    // 画数据点圆圈
    private void drawKeyValuePairPoint(Canvas canvas) {
        if (kvPair != null && kvPair.size() == 0) {
        }
        keyValuePaint.setStyle(Style.FILL); // 画圆圈
        // Circles are drawn for every point, including those with negative x that the line leaves
        // out, with a radius of 5 dp.
        for (FloatPair<Float, Float> point : kvPair) {
            canvas.drawCircle(point.getFirst(), point.getSecond(), DensityUtils.dp2px(5), keyValuePaint);
        }
    }

    // 画今天所在竖线，注意这里圆角矩形 栏，垂直底部线
    private void drawTodyLine(Canvas canvas) { // 回返日期 位置，并且移动到对应位置
        // scrollToTody computes todyLinePosition only on the first draw; later draws reuse the
        // stored value.
        scrollToTody(); // 绘制依赖这里计算的位置

        if (todyLinePosition < 0) {
            return;
        }
        float todayLineX = todyLinePosition;
        float todayLineY = getTrendHeight();
        roundRectPaint.setStrokeWidth(4);
        canvas.drawLine(todayLineX, 0, todayLineX, todayLineY, roundRectPaint); // 画今天的竖线

        int padding = DensityUtils.dp2px(5);
        float txtWidth = textPaint.measureText("今天");
        float left = todayLineX;
        // Keeps the label inside the view. With width 1000, padding 10, text width 24 and x = 995,
        // the check 995 + 10 + 12 > 1000 moves left to 978.
        if (todayLineX + padding + txtWidth / 2 > getWidth()) {
            left = getWidth() - padding - txtWidth / 2;
        } else if (todayLineX - padding - txtWidth / 2 < 0) {
            left = padding + txtWidth / 2;
        }

        // The badge spans left ± (text size + padding) and is text size + padding tall, with 4 dp
        // corners; the text is centred on left.
        canvas.drawRoundRect(new RectF(left - textPaint.getTextSize() - padding, 0, left + textPaint.getTextSize()
                + padding, textPaint.getTextSize() + padding), DensityUtils.dp2px(4), DensityUtils.dp2px(4),
                roundRectPaint);
        canvas.drawText("今天", left - txtWidth / 2, textPaint.getTextSize() + DensityUtils.dp2px(1), textPaint);
    }

    /**
     * 画曲线
     */
    private void drawTrendLines(Canvas canvas) {
        trendLinePaint.setStyle(Style.STROKE);
        // Type 6 gets no average curve. The min and max curves are drawn with the same paint,
        // whose stroke width is set only in this branch.
        if (type != 6) {
            trendLinePaint.setStrokeWidth(2);
            trendLinePaint.setColor(AVERAGE_CURVE_LINE_COLOR);
            canvas.drawPath(normalPath, trendLinePaint);
        }

        // The min and max curves share one colour.
        trendLinePaint.setColor(MIN_CURVE_LINE_COLOR);
        canvas.drawPath(minPath, trendLinePaint); // 最小值曲线

        trendLinePaint.setColor(MAX_CURVE_LINE_COLOR);
        canvas.drawPath(maxPath, trendLinePaint); // 最大值曲线
    }

    // 腳底线的地方，数据
    private void drawVertialLinesLabel(Canvas canvas) {
        // Labels are the tick indices 0, 1, 2 and so on, not data values.
        ArrayList<Float> ticks = TrendPointUtils.buildGridValues(type, getWidth());
        int count = ticks.size();
        for (int index = 0; index < ticks.size(); index++) {
            Float v = ticks.get(index);
            float textWidth = labelPaint.measureText(String.valueOf(index)) / 2;
            float left = v - textWidth;
            // The first label starts at its grid line, the last ends at it, and the others are
            // centred. With v = 100 and a half width of 6, these give 100, 88 and 94.
            if (index == 0) {
                left = left + textWidth;
            } else if (index == count - 1) {
                left = -textWidth + left;
            } else {
                left = v - textWidth;
            }
            // The baseline sits one text size below the trend area, inside the bottom padding.
            float bottom = getTrendHeight() + labelPaint.getTextSize();
            canvas.drawText(String.valueOf(index), left, bottom, labelPaint);
        }
    }

    // 畫网格，垂直网格
    private void drawVerticalGridLines(Canvas canvas) {
        // Pixel gap between minor vertical lines: the width of one major unit divided by the span
        // count.
        float dleta = TrendPointUtils.getPixelsPerUnitX(type, getWidth()) * TrendScaleUtils.getUnitScale(type)
                / TrendScaleUtils.getSpanCount(type);

        ArrayList<Float> verticalLines = TrendPointUtils.buildGridValues(type, getWidth());

        for (int i = 0; i < verticalLines.size(); i++) {
            // 画大格点
            float v = verticalLines.get(i);
            canvas.drawLine(v, 0, v, getTrendHeight(), gridLinePaint);
            // Draws spanCount - 1 minor lines to the right of each major line.
            for (int j = 1; j < TrendScaleUtils.getSpanCount(type); j++) {
                float current = v + dleta * j;
                canvas.drawLine(current, 0, current, getTrendHeight(), smallGridLinePaint);
            }
        }
    }

    private void fillTrendArea(Canvas canvas) {
        // The shared trend paint is switched to fill here and back to stroke in drawTrendLines.
        // onDraw calls this first, so the curves stay on top of the band.
        trendLinePaint.setStyle(Style.FILL); // 埴充
        trendLinePaint.setColor(SCOPE_COLOR);
        canvas.drawPath(areaPath, trendLinePaint); // 边上的填充
    }

    private int floorWeight() {
        return (int) Math.floor(getWeight());
    }

    private float getWeight() { // 固定值
        return 50;
    }

    // 计算数据点坐标并生成连线
    private void initKeyValuePair() {
        // Rebuilds only when empty. If buildPoints returns an empty list, the rebuild is tried
        // again on each draw.
        if (kvPair == null || kvPair.size() <= 0) {
            kvPair = TrendPointUtils.buildPoints(type, getWidth(), getTrendHeight(), customListItems, birthDay);
            buildKeyValuePath(); // 生成连线
        }
    }

    private void initPaint() {
        trendLinePaint = new Paint();
        trendLinePaint.setDither(true); // 设置抖动
        trendLinePaint.setStrokeJoin(Join.ROUND); // 设置结合处的样式
        trendLinePaint.setStrokeCap(Cap.ROUND); // 设置笔触Cap
        // Rounds path corners with an 80 px radius, which smooths the polyline curves and the
        // record line drawn with this paint.
        trendLinePaint.setPathEffect(new CornerPathEffect(80));
        trendLinePaint.setAntiAlias(true); // 设置抗锯齿，防止毛边

        gridLinePaint = new Paint();
        gridLinePaint.setColor(BIG_LINE_COLOR);
        gridLinePaint.setStrokeWidth(2);

        smallGridLinePaint = new Paint();
        smallGridLinePaint.setColor(SMALL_LINE_COLOR);
        smallGridLinePaint.setStrokeWidth(2);

        keyValuePaint = new Paint();
        keyValuePaint.setColor(CUSTOME_LINE_COLOR);
        keyValuePaint.setStrokeWidth(5);
        keyValuePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTextSize(DensityUtils.dp2px(TODAY_TEXT_SIZE));
        textPaint.setColor(TODAY_TEXT_COLOR);
        textPaint.setAntiAlias(true); // 设置抗锯齿，防止毛边

        roundRectPaint = new Paint();
        roundRectPaint.setColor(TODAY_BG_COLOR);
        roundRectPaint.setAntiAlias(true); // 设置抗锯齿，防止毛边

        labelPaint = new Paint();
        labelPaint.setColor(LEFT_RULER_COLOR);
        labelPaint.setTextSize(DensityUtils.dp2px(LEFT_RULER_TEXT_SIZE)); // 设置字体大小
        labelPaint.setAntiAlias(true);

        bottomLab = new Paint();
        bottomLab.setColor(Color.parseColor("#00000000")); // 透明色
    }

    // 生成平均、最小、最大曲线和范围区域
    private void initStandardLines() {
        // Built at most once per view; an empty result leaves the flag false so the next draw
        // retries.
        if (standardLinesBuilt) {
            return;
        }
        viewRecords = TrendPointUtils.buildTrendPoints(type, getWidth(), getTrendHeight());
        if (viewRecords == null || viewRecords.size() == 0) {
            return;
        }

        {// 平均值
            TrendPoint firstPoint = viewRecords.get(0);
            // All three curves start at the first point, pass through every point, and end 1 px
            // beyond the last x.
            normalPath.moveTo(firstPoint.x, firstPoint.averageValue);

            {// 最小值，最大值
                minPath.moveTo(firstPoint.x, firstPoint.minValue);
                maxPath.moveTo(firstPoint.x, firstPoint.maxValue);
            }

            for (TrendPoint point : viewRecords) {
                normalPath.lineTo(point.x, point.averageValue);

                {
                    minPath.lineTo(point.x, point.minValue);
                    maxPath.lineTo(point.x, point.maxValue);
                }
            }

            TrendPoint lastPoint = viewRecords.get(viewRecords.size() - 1);
            normalPath.lineTo(lastPoint.x + 1, lastPoint.averageValue); // 连接点

            {
                minPath.lineTo(lastPoint.x + 1, lastPoint.minValue);
                maxPath.lineTo(lastPoint.x + 1, lastPoint.maxValue);
            }

            // area filledmin
            areaPath.addPath(minPath);
            // After following the min curve forward, the band steps to the max curve at the end.
            // It then walks the max curve back to the start, closing the region between min and
            // max.
            areaPath.lineTo(lastPoint.x + 1, lastPoint.maxValue + 1); // 给他下面一点

            // 沿最大值曲线反向回到起点
            for (int index = viewRecords.size() - 1; index >= 0; index--) {
                TrendPoint point = viewRecords.get(index);
                areaPath.lineTo(point.x, point.maxValue); // 更新填充区域。
            }

            {
                // Steps 1 px left of the first point and back down to its min value, so the band's
                // edge lines up with the curves' start.
                areaPath.lineTo(firstPoint.x - 1, firstPoint.maxValue);
                areaPath.lineTo(firstPoint.x - 1, firstPoint.minValue);

            }

            standardLinesBuilt = true;
        }
    }

    // 滚动到今天的位置
    private void scrollToTody() {
        if (!scrolledToToday) {
            // Type 6 never gets a today position, so todyLinePosition keeps its earlier value.
            if (type != 6) {
                long today = PregnancyDateUtils.getTodayMillis();// 今天的日子
                if (PregnancyDateUtils.getGestationWeeks(today, birthDay) < 0) {
                    todyLinePosition = -1; // 当前没有
                } else {
                    // Today's gestation weeks, computed from the birthday, are mapped to an x
                    // coordinate.
                    todyLinePosition = (int) TrendPointUtils.valueToX(type,
                            PregnancyDateUtils.getGestationWeeks(today, birthDay), getWidth()); // 取坐标在哪儿，去移动
                }

                // Scrolls the grandparent HorizontalScrollView so the today line is centred. With
                // position 800 and scroll width 400, scrollX becomes 600. The cast requires this
                // view to sit two levels inside a HorizontalScrollView.
                if (todyLinePosition <= getWidth()) {
                    ((HorizontalScrollView) this.getParent().getParent()).scrollTo(
                            todyLinePosition - ((HorizontalScrollView) this.getParent().getParent()).getWidth() / 2, 0);
                }
            }
            scrolledToToday = true;
        }
    }

    /**
     * Height of the plotting area, which excludes the bottom label strip.
     */
    public float getTrendHeight() {
        // 底部留几个像素点
        return getHeight() - paddingBotton;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Points and curves need the measured size, so they are built here rather than in the
        // constructor.
        initKeyValuePair(); // 计算数据点
        initStandardLines(); // 生成标准曲线

        drawVerticalGridLines(canvas); // 畫网格，垂直网格
        drawHorizontallGridLines(canvas); // 畫网格，水平网格
        fillTrendArea(canvas); // 填充范围区域
        drawTrendLines(canvas); // 画曲线

        drawTodyLine(canvas);

        drawKeyValuePair(canvas); // 画数据点连线

        drawKeyValuePairPoint(canvas); // 画数据点

        drawBorder(canvas);

        drawVertialLinesLabel(canvas); // 腳底线
    }

    /**
     * Hides any tip popup still shown for this chart.
     */
    public void onPageUnSelected() {
        popupWindow.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A new touch hides the previous tip before a new one can be shown on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            popupWindow.dismiss();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ArrayList<FloatPair<Float, Float>> projectedPoints = TrendPointUtils
                    .findNearPoint(kvPair, event.getX(), event.getY());
            // findNearPoint is expected to return two pairs: the first gives the offset used to
            // place the tip, and the first value of the second gives the record index.
            if (projectedPoints != null && projectedPoints.size() == 2) {
                FloatPair<Float, Float> projectedPoint = projectedPoints.get(0);
                // The float index is truncated to an int to pick the record in customListItems.
                float itemIndex = projectedPoints.get(1).getFirst();
                popupWindow.showTip(
                        this,
                        projectedPoint.getFirst() + event.getRawX(),
                        projectedPoint.getSecond() + event.getRawY(),
                        String.valueOf(RecordValueUtils
                                .toDisplayValue(customListItems.get((int) itemIndex).value, type)) + RecordValueUtils
                                .getUnit(type));
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the matching ACTION_UP coming to this
        // view.
        return true;
    }

    /**
     * Only stores the values and requests no redraw. Curves that are already built are not
     * rebuilt, so this should run before the first draw.
     */
    public void setType(int type, float today, String birthday) {
        this.type = type;
        this.todayRecord = today;
        this.birthDay = birthday;
    }

    /**
     * Copies the records into this view's own list; null or empty input leaves the list empty.
     */
    public void updateCustomViewPoints(List<RecordEntry> customListItems) {
        this.customListItems.clear();
        if (customListItems != null && customListItems.size() > 0) {
            this.customListItems.addAll(customListItems);
        }
        // Emptying kvPair makes the next onDraw recompute the point positions and the line.
        this.kvPair.clear();
        this.invalidate(); // 重绘
    }

}
