/*
 * Draws a bitmap through mMatrix and maps taps back to the HotArea tree read alongside it.
 * setImageBitmap parses both streams, then centres the image and shrinks it to the view height,
 * either at once or after layout through HotClickLayoutListener. onTouchEvent tells a tap from a
 * drag by the touch slop. A drag moves the matrix, and on release HotClickAnimator is posted to
 * mViewHandler to glide from the current translation back to homeX, homeY. A tap inverts the
 * matrix, finds the deepest area whose outline holds the point, and sends it to the setHandler
 * target with its what. VIEW_WIDTH and VIEW_HEIGHT are static, so all instances share the last
 * size set.
 */
package com.brinemex.peduser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brinemex.peduser.model.HotArea;

import java.io.InputStream;

import unnamed.HotAreaParser;
import unnamed.HotClickAnimator;
import unnamed.HotClickHandler;
import unnamed.HotClickLayoutListener;

/**
 * 热区图片：显示一张图片及其热区，点击时把命中的热区发给设置的Handler。图片可拖动，松手后滑回原位。
 */
public class HotClickView extends View {

	public static String TAG = HotClickView.class.getSimpleName();

	public static int VIEW_WIDTH, VIEW_HEIGHT;

	public Bitmap mSourceBitmap;

	public Matrix mMatrix = new Matrix();

	public Handler mViewHandler = new HotClickHandler(this);

	public boolean isAnimation;

	private HotArea rootArea;
	private Handler handler;
	private int what;
	private boolean clickOpt;
	private boolean dragging;
	private PointF mPointF = new PointF();
	private float lastX, lastY;
	// Translation of the image once centred and fitted: where a drag glides back to
	private float homeX, homeY;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public HotClickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reads the area file and the image at once (the caller closes both streams afterwards). The
	 * flags are accepted as the caller passes them.
	 */
	public void setImageBitmap(InputStream areaXml, InputStream image, short flags) {
		rootArea = HotAreaParser.getInstance(getContext()).parseAreaStream(areaXml);
		mSourceBitmap = BitmapFactory.decodeStream(image);
		// Before layout the view size is 0, so the fit is deferred to a layout listener.
		if (getWidth() > 0 && getHeight() > 0) {
			VIEW_WIDTH = getWidth();
			VIEW_HEIGHT = getHeight();
			moveToCenter(mSourceBitmap);
			scaleToFit(mSourceBitmap);
		} else {
			getViewTreeObserver().addOnGlobalLayoutListener(new HotClickLayoutListener(this));
		}
		invalidate();
	}

	public void setHandler(Handler h, int what) {
		this.handler = h;
		this.what = what;
	}

	public void moveToCenter(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// reset drops any earlier scale or drag, so moveToCenter must run before scaleToFit.
		mMatrix.reset();
		// A 400x600 bitmap in a 1080x1920 view is translated by 340, 660.
		mMatrix.postTranslate((VIEW_WIDTH - bitmap.getWidth()) / 2f,
				(VIEW_HEIGHT - bitmap.getHeight()) / 2f);
		saveHome();
	}

	public void scaleToFit(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// The image only shrinks; one shorter than the view keeps its size. A height of 2400 in a
		// 1200 view gives scale 0.5 about the view centre, and saveHome then records the new
		// translation.
		if (bitmap.getHeight() > VIEW_HEIGHT && VIEW_HEIGHT > 0) {
			float scale = (float) VIEW_HEIGHT / bitmap.getHeight();
			mMatrix.postScale(scale, scale, VIEW_WIDTH / 2f, VIEW_HEIGHT / 2f);
		}
		saveHome();
		invalidate();
	}

	private void saveHome() {
		float[] values = new float[9];
		mMatrix.getValues(values);
		homeX = values[Matrix.MTRANS_X];
		homeY = values[Matrix.MTRANS_Y];
	}

	public boolean isClickOpt() {
		return clickOpt;
	}

	public PointF getmPointF() {
		return mPointF;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mSourceBitmap != null) {
			canvas.drawBitmap(mSourceBitmap, mMatrix, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			mPointF.set(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (isAnimation) {
				break;
			}
			// Once the finger has moved more than the system touch slop from the down point, the
			// gesture stays a drag until it ends.
			if (!dragging && Math.hypot(x - mPointF.x, y - mPointF.y)
					> ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
			}
			if (dragging) {
				// lastX and lastY hold the previous event's position, updated after the switch for
				// every action.
				mMatrix.postTranslate(x - lastX, y - lastY);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release with no drag counts as a click; isClickOpt reports this until the next
			// release.
			clickOpt = !dragging;
			if (dragging) {
				float[] values = new float[9];
				mMatrix.getValues(values);
				mViewHandler.post(new HotClickAnimator(this, values[Matrix.MTRANS_X],
						values[Matrix.MTRANS_Y], homeX, homeY));
			} else {
				// A tap only runs a hit test and does not move the image.
				HotArea hit = findArea(x, y);
				if (hit != null && handler != null) {
					handler.obtainMessage(what, hit).sendToTarget();
				}
			}
			performClick();
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	// The area under a point of the view, found in image coordinates
	private HotArea findArea(float x, float y) {
		if (rootArea == null) {
			return null;
		}
		Matrix inverse = new Matrix();
		// A matrix scaled to zero cannot be inverted, and then no area is reported.
		if (!mMatrix.invert(inverse)) {
			return null;
		}
		float[] pt = {x, y};
		inverse.mapPoints(pt);
		return findArea(rootArea, pt[0], pt[1]);
	}

	// The deepest area under this one whose outline holds the point, or null
	private static HotArea findArea(HotArea area, float x, float y) {
		// Children are tried first in list order, so a nested area wins over its parent and the
		// first matching sibling wins.
		for (HotArea child : area.getAreas()) {
			HotArea hit = findArea(child, x, y);
			if (hit != null) {
				return hit;
			}
		}
		return contains(area.getPts(), x, y) ? area : null;
	}

	// Whether the polygon x0,y0,x1,y1,... holds the point (even-odd rule)
	private static boolean contains(float[] pts, float x, float y) {
		boolean in = false;
		int n = pts.length / 2;
		// Each edge joins point j to point i, starting with the closing edge from the last point
		// to the first. For the square 0,0,10,0,10,10,0,10 and the point 5,5, only the edge at
		// x=10 crosses to the right, which gives one crossing and an inside result. Fewer than two
		// points give false, and an odd trailing value is ignored.
		for (int i = 0, j = n - 1; i < n; j = i++) {
			float xi = pts[2 * i], yi = pts[2 * i + 1], xj = pts[2 * j], yj = pts[2 * j + 1];
			// The first test skips horizontal edges, so the division never runs with yj equal to
			// yi.
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
				in = !in;
			}
		}
		return in;
	}
}
