/*
 * Draws a rim circle and, over it, a clockwise arc whose sweep in degrees comes from setProgress,
 * with text centred inside. Each setter stores its value and invalidates, and onDraw derives all
 * geometry from the current size and padding.
 */
package com.brinemex.peduser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brinemex.peduser.R;

/**
 * A ring with an arc of progress degrees (0..360) drawn from the top, and a text in its centre.
 */
public class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;
	private String text = "";

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(4 * density);
		rimPaint.setColor(getResources().getColor(R.color.indicator_inactive));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(4 * density);
		barPaint.setColor(getResources().getColor(R.color.indicator_active));
		textPaint.setColor(getResources().getColor(R.color.indicator_active));
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void resetCount() {
		progress = 0;
		text = "";
		invalidate();
	}

	public void setProgress(int degrees) {
		progress = degrees;
		invalidate();
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring is inset by half the stroke so the stroke, centred on the path, stays inside
		// the padding; 4 dp at density 2 gives an inset of 4 px.
		float inset = rimPaint.getStrokeWidth() / 2;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
				getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Starts at -90 degrees, the top, so a progress of 90 sweeps a quarter turn clockwise to
		// the right-hand side.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
		// Ascent is negative, so with ascent -11 and descent 3 the baseline lands 4 px below the
		// centre, which centres the glyphs vertically.
		float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, bounds.centerX(), y, textPaint);
	}
}
