/*
 * On the first pre-draw, makes the float view as tall as the chart's layout height while keeping
 * its own width. It then removes itself from the chart's tree observer so this runs once. Finally
 * it asks for the label at scroll position 0, passing the chart width, the chart height minus the
 * bottom padding, and the visible scroll width.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brinemex.peduser.activity.recorde.widget.TrendChatView;
import com.brinemex.peduser.activity.recorde.widget.TrendFloatView;
import com.brinemex.peduser.activity.recorde.widget.TrendScrollView;
import com.brinemex.peduser.activity.recorde.widget.TrendView;

public class TrendPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final TrendView trendView;
	final TrendFloatView floatView;
	final TrendChatView chatView;
	final TrendScrollView scrollView;

	public TrendPreDrawListener(TrendView trendView, TrendFloatView floatView, TrendChatView chatView, TrendScrollView scrollView) {
		this.trendView = trendView;
		this.floatView = floatView;
		this.chatView = chatView;
		this.scrollView = scrollView;
	}

	@Override
	public boolean onPreDraw() {
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(floatView.getWidth(), chatView.getLayoutParams().height);
		floatView.setLayoutParams(lp);
		chatView.getViewTreeObserver().removeOnPreDrawListener(this);
		
		// 初始化标签显示
		floatView.updateAverageText(0, chatView.getLayoutParams().width,
				chatView.getLayoutParams().height - DensityUtils.dp2px(TrendChatView.PADDING_BOTTOM),
				scrollView.getWidth());
		// Returning false skips this frame so the next one draws with the new size.
		return false;
	}
}
