/*
 * Passes each horizontal scroll offset of the trend chart to the float view, which recomputes its
 * average text from the chart width, the chart's trend height and the visible scroll width.
 */
package unnamed;

import com.brinemex.peduser.activity.recorde.widget.TrendChatView;
import com.brinemex.peduser.activity.recorde.widget.TrendFloatView;
import com.brinemex.peduser.activity.recorde.widget.TrendScrollView;
import com.brinemex.peduser.activity.recorde.widget.TrendView;

/**
 * Keeps the float label matching the chart as it scrolls.
 */
public class TrendValueChangeListener implements ValueChangeListener {

	final TrendView trendView;
	final TrendFloatView floatView;
	final TrendChatView chatView;
	final TrendScrollView scrollView;

	public TrendValueChangeListener(TrendView trendView, TrendFloatView floatView, TrendChatView chatView, TrendScrollView scrollView) {
		this.trendView = trendView;
		this.floatView = floatView;
		this.chatView = chatView;
		this.scrollView = scrollView;
	}

	@Override
	public void onValueChanged(float scrollX) {
		// Unlike the first call in TrendPreDrawListener, which uses scroll 0 and layout-param
		// sizes, this one uses the measured width and getTrendHeight.
		floatView.updateAverageText(scrollX, chatView.getWidth(),
				chatView.getTrendHeight(), scrollView.getWidth());
	}
}
