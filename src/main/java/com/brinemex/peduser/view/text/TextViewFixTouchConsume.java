package com.brinemex.peduser.view.text;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import unnamed.LinkClickListener;
import unnamed.TouchConsumeListener;

/**
 * TextView whose links stay clickable inside a clickable list row: with dispatchToParent set, a
 * touch that hits no link is left to the parent instead of being consumed by the movement method.
 */
public class TextViewFixTouchConsume extends TextView {

	public LinkClickListener mLinkClickListener = new TouchConsumeListener(this);
	private boolean dispatchToParent;

	public TextViewFixTouchConsume(Context context) {
		super(context);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDispatchToParent(boolean dispatchToParent) {
		this.dispatchToParent = dispatchToParent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dispatchToParent && !hitsLink(event)) {
			// Returning false on ACTION_DOWN hands the gesture to the parent, so a row's press and
			// click still work.
			return false;
		}
		return super.onTouchEvent(event);
	}

	private boolean hitsLink(MotionEvent event) {
		if (!(getText() instanceof Spanned) || getLayout() == null) {
			return false;
		}
		// Layout coordinates exclude padding and include scrolling, so the touch point is
		// converted before the lookup.
		int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
		int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
		Layout layout = getLayout();
		int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
		// Any ClickableSpan at the touched character offset counts as a hit.
		return ((Spanned) getText()).getSpans(off, off, ClickableSpan.class).length > 0;
	}
}
