/*
 * Handles touches on a TextView's spans: HitTestReplacementSpan instances get press, release and
 * cancel callbacks, while ClickableSpan links get a pressed background colour. Each event's
 * coordinates are mapped into layout space, the text offset under them is found, and the spans at
 * that offset are looked up. activeSpan and pressedSpan carry the tracked spans from DOWN or MOVE
 * through to UP or CANCEL, where they are released and cleared. Events handled here are consumed
 * and the selection removed; the rest go to LinkMovementMethod.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brinemex.peduser.R;

public class SpanTouchMovementMethod extends LinkMovementMethod
{
	/**
	 * Created lazily and shared, so every TextView that uses getInstance also shares activeSpan
	 * and pressedSpan.
	 */
	private static SpanTouchMovementMethod sInstance;
	private HitTestReplacementSpan activeSpan;
	private ClickableSpan pressedSpan;

	/**
	 * Pixels added to x for the second offset lookup: on a line whose text ends at x=250, a touch
	 * at 200 probes 290 and the offsets differ, while a touch at 300 gives the line end both
	 * times.
	 */
	private int touchSlop = 90;

	public static MovementMethod getInstance()
	{
		if (sInstance == null)
			sInstance = new SpanTouchMovementMethod();

		return sInstance;
	}

	private void highlightSpan(TextView parent, Spannable span, ClickableSpan clickSpan)
	{
		if (clickSpan != null && isSpanValid(span, clickSpan))
		{
			// Runs only while the link still covers a non-empty range; colour 0 is fully
			// transparent in ARGB.
			span.setSpan(new BackgroundColorSpan(0), span.getSpanStart(clickSpan), span.getSpanEnd(clickSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			Selection.removeSelection(span);
		}
	}

	private boolean isSpanValid(Spannable span, ClickableSpan clickSpan)
	{
		int start = span.getSpanStart(clickSpan);
		int end = span.getSpanEnd(clickSpan);

		// A detached span reports a start of -1, and an empty range has end equal to start; both
		// count as invalid.
		return start >= 0 && (end > start);
	}

	public void cancelActiveSpan(TextView parent)
	{
		if (activeSpan != null)
			activeSpan.onSpanCancelled(parent);
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable span, MotionEvent event)
	{
		// Stays false unless a branch below handles the event, and only then is the superclass
		// skipped.
		boolean retValue = false;
		int action = event.getAction();

		int x = (int)event.getX();
		int y = (int)event.getY();

		// Maps view coordinates to layout coordinates: a touch at x=120 with 20 px of total left
		// padding and 30 px of horizontal scroll becomes x=130.
		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();

		x += widget.getScrollX();
		y += widget.getScrollY();

		if (action == MotionEvent.ACTION_DOWN)
		{
			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			int off2 = layout.getOffsetForHorizontal(line, x+touchSlop);
			// Only spans covering exactly the touched offset are found, and only the first result
			// is used.
			HitTestReplacementSpan[] hitSpan = span.getSpans(off, off, HitTestReplacementSpan.class);

			if (hitSpan != null && hitSpan.length != 0)
			{
				retValue = true;

				// Matching the offset is not enough: the point must also lie within the span's
				// bounds, otherwise the span is cancelled.
				if (hitSpan[0] != null && hitSpan[0].containsPoint(x, y))
				{
					activeSpan = hitSpan[0];
					activeSpan.onSpanPressed(widget);
				}
				else
					hitSpan[0].onSpanCancelled(widget);
			}
			// Equal offsets mean the touch lies past the end of the line's text
			if(off != off2)
			{
				ClickableSpan[] link = span.getSpans(off, off, ClickableSpan.class);

				if (link != null)
				{
					if (link.length != 0)
					{
						if (link[0] != null && isSpanValid(span, link[0]))
						{
							pressedSpan = link[0];
							Selection.removeSelection(span);

							// The pressed link gets the app's link_pressed_bg colour as a
							// background over its whole range.
							int color = widget.getContext().getResources().getColor(R.color.link_pressed_bg);

							span.setSpan(new BackgroundColorSpan(color), span.getSpanStart(pressedSpan), span.getSpanEnd(pressedSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
			else
				retValue = true;
		}
		else if (action == MotionEvent.ACTION_MOVE)
		{
			// A new HitTestReplacementSpan is searched for only when none is tracked, so sliding
			// onto a span can begin a press.
			if (activeSpan == null)
			{
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				HitTestReplacementSpan[] hitSpan = span.getSpans(off, off, HitTestReplacementSpan.class);
	
				if (hitSpan != null && hitSpan.length != 0)
				{
					retValue = true;
	
					if (hitSpan[0] != null && hitSpan[0].containsPoint(x, y))
					{
						activeSpan = hitSpan[0];
						activeSpan.onSpanPressed(widget);
					}
					else
						hitSpan[0].onSpanCancelled(widget);
				}
			}

			// Sliding out of the tracked span's bounds cancels it, so a later lift does not count
			// as a click.
			if (activeSpan != null && !activeSpan.containsPoint(x, y))
			{
				activeSpan.onSpanCancelled(widget);
				activeSpan = null;
				retValue = true;
			}
			// Repeats the DOWN link lookup so a link can become pressed when the finger moves onto
			// it; a link that is already pressed stays pressed.
			if(pressedSpan == null){
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				int off2 = layout.getOffsetForHorizontal(line, x+touchSlop);
				
				if (off == off2) {
					retValue = true;
				} else {
					ClickableSpan[] link = span.getSpans(off, off, ClickableSpan.class);
					
					if (link != null) {
						if (link.length != 0) {
							if (link[0] != null && isSpanValid(span, link[0])) {
								pressedSpan = link[0];
								Selection.removeSelection(span);
								
								int color = widget.getContext().getResources().getColor(R.color.link_pressed_bg);
								
								span.setSpan(new BackgroundColorSpan(color), span.getSpanStart(pressedSpan), span.getSpanEnd(pressedSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					}
				}
			}
		}
		else if (action == MotionEvent.ACTION_UP)
		{
			// The click fires only if the finger lifts inside the bounds of the span that was
			// pressed.
			if (activeSpan != null)
			{
				if (activeSpan.containsPoint(x, y))
					activeSpan.onSpanReleasedInside(widget);
				else
					activeSpan.onSpanCancelled(widget);

				activeSpan = null;
				retValue = true;
			}

			// UP and CANCEL both apply the end-of-press background to the pressed link and forget
			// it.
			highlightSpan(widget, span, pressedSpan);
			pressedSpan = null;
		}
		else if (action == MotionEvent.ACTION_CANCEL)
		{
			if (activeSpan != null)
			{
				activeSpan.onSpanCancelled(widget);
				activeSpan = null;
				retValue = true;
			}

			highlightSpan(widget, span, pressedSpan);
			pressedSpan = null;
		}

		// When nothing was handled, LinkMovementMethod processes the event and on ACTION_UP runs
		// the onClick of a link under the touch.
		if (retValue)
			Selection.removeSelection(span);
		else
			retValue = super.onTouchEvent(widget, span, event);

		return retValue;
	}

}
