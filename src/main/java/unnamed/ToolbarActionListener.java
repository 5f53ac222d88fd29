package unnamed;

import com.brinemex.peduser.emoji.ToolbarFragment;

/**
 * Receives the button pressed on the bottom toolbar.
 */
public interface ToolbarActionListener {
	/**
	 * Called once for each press, with the pressed button's action.
	 */
	void onToolAction(ToolbarFragment.ToolAction action);
}
