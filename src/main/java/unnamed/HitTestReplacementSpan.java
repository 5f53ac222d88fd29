/*
 * Base class for a text replacement span that reacts to touch: a touch handler reports press,
 * release-inside and cancel, and subclasses supply onSpanClicked. Pressing sets state to 1, while
 * releasing or cancelling sets it to 0; each clears the weak view reference and invalidates the
 * parent so it redraws. Hit testing uses a rectangle built from the stored position and size.
 */
package unnamed;

import android.graphics.Rect;
import android.text.style.ReplacementSpan;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class HitTestReplacementSpan extends ReplacementSpan
{
	private int state;
	private int left;
	private int top;
	private int width;
	private int height;
	private WeakReference hostView;

	private void onPressed(View parent)
	{
		if (this.hostView != null)
			this.hostView.clear();

		state = 1;

		if (parent != null)
			parent.invalidate();
	}

	private void onReleased(View parent)
	{
		if (this.hostView != null)
			this.hostView.clear();

		state = 0;

		if (parent != null)
			parent.invalidate();
	}

	public Rect getBounds()
	{
		Rect bounds = null;

		// A width or height of zero or less yields null, and containsPoint then reports no hit.
		if (this.width > 0 && this.height > 0)
		{
			bounds = new Rect();
			bounds.left = this.left;
			bounds.top = this.top;
			bounds.right = bounds.left + this.width;
			bounds.bottom = bounds.top + this.height;
		}

		return bounds;
	}

	public abstract void onSpanClicked(View parent);

	public boolean containsPoint(int x, int y)
	{
		Rect bounds = getBounds();

		// A zero-size rectangle at (x, y) intersects only when the point falls in the bounds;
		// intersect shrinks the Rect it is called on, but getBounds builds a new one on each call.
		return bounds != null ? bounds.intersect(x, y, x, y) : false;
	}

	public void onSpanReleasedInside(View parent)
	{
		// The span returns to the released state before the subclass's click handler runs.
		onReleased(parent);
		onSpanClicked(parent);
	}

	public void onSpanPressed(View parent)
	{
		onPressed(parent);
	}

	public void onSpanCancelled(View parent)
	{
		onReleased(parent);
	}
}
