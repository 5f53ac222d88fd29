/*
 * Sizes the trend chart once the scroll view is measured. The width is the scroll view's width
 * times the type's span ratio. The height is one row per step between the type's bottom and top
 * values, plus bottom padding.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.recorde.widget.TrendChatView;
import com.brinemex.peduser.activity.recorde.widget.TrendScrollView;

public class ChatLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final TrendScrollView scrollView;
	final int type;
	final TrendChatView chatView;

	public ChatLayoutPreDrawListener(TrendScrollView scrollView, int type, TrendChatView chatView) {
		this.scrollView = scrollView;
		this.type = type;
		this.chatView = chatView;
	}

	@Override
	public boolean onPreDraw() {
		int top = TrendScaleUtils.getTopValue(type);
		int bottom = TrendScaleUtils.getBottomValue(type);
		// Type 0 gives (140 - 40) / 20 = 5 rows.
		int stepCount = (top - bottom) / TrendScaleUtils.getStepValue(type);
		
		// For type 0 the chart is 13 scroll widths wide.
		final int chatWidth = scrollView.getWidth() * TrendScaleUtils.getSpanRatio(type);
		final int chatHeight = stepCount * scrollView.getResources().getDimensionPixelOffset(R.dimen.trend_row_height);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(chatWidth, chatHeight + DensityUtils.dp2px(TrendChatView.PADDING_BOTTOM));
		chatView.setLayoutParams(lp);
		// Removing itself keeps the sizing to one pass; returning false drops this frame so the
		// next one uses the new size.
		scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
