/*
 * Shows a short white text tip in a non-focusable popup anchored at a point on a view. Any earlier
 * tip from this object is closed first, so at most one stays open.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinemex.peduser.R;

public class TrendTipPopup {

	private PopupWindow popup;
	
	public void dismiss() {
		if (popup != null && popup.isShowing()) popup.dismiss();
	}

	public void showTip(View v, float xCenter, float yCenter, String text) {
		dismiss();

		TextView view = new TextView(v.getContext());
		view.setTextColor(Color.parseColor("#FFFFFF"));
		view.setText(text);
		view.setBackgroundResource(R.drawable.ic_trend_pop);
		view.setTextSize(13);
		popup = new PopupWindow(view, DensityUtils.dp2px(70), DensityUtils.dp2px(30), false);
		
		popup.setOnDismissListener(new TipDismissListener(this));
		// With LEFT and TOP gravity the popup's corner sits 8.5 dp left of xCenter and two text
		// heights plus 7 dp above yCenter; getTextSize is in pixels.
		popup.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 
				(int) xCenter - DensityUtils.dp2px(8.5f), 
				(int) yCenter - ((int)view.getTextSize()) * 2 - DensityUtils.dp2px(7));
	}
}
