/*
 * Callback that receives the selected page's view and its position.
 */
package unnamed;

import android.view.View;

public interface OnPageSelectedListener
{
	void onPageSelected(View view, int position);
}
