package unnamed;

import com.brinemex.peduser.emoji.ToolbarFragment;

/**
 * A detail page that wants the bottom toolbar; the host activity hands it the toolbar it adds.
 */
public interface ToolbarFragmentHost {
	/**
	 * Called by the host activity once it has added the toolbar.
	 */
	void setToolbarFragment(ToolbarFragment toolbarFragment);
}
