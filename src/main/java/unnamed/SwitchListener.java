package unnamed;

import android.view.View;

/**
 * Callback for view switches; ViewFlowListener extends it.
 */
public interface SwitchListener
{
	/**
	 * Called when the flow switches to a view.
	 * 
	 * @param view Current view at screen
	 * @param position Position of current view
	 */
	void onSwitched(View view, int position);
}
