/*
 * Gives the axis limits and spacing for each chart type. Types 0 to 5 share one x range and differ
 * in pairs on the y range. Type 6 has a y range offset by TrendChatView.motherOriginWeight. Types
 * outside 0 to 6 get 0 limits and a step, span and ratio of 1.
 */
package unnamed;

import com.brinemex.peduser.activity.recorde.widget.TrendChatView;

public class TrendScaleUtils {

	public static int getUnitScale(int type) {
		int unit = 1;
		switch (type) {
		
		}
		return unit;
	}

	public static int getMaxValue(int type) {
		int maxValue = 0;
		if (type < 6 && type >= 0) {
			// x runs from 0 to 81 units for types 0 to 5 and to 40 for type 6.
			maxValue = 81;
		} else if (type == 6) {
			maxValue = 40;
		}

		return maxValue;
	}

	public static int getMinOffset(int type) {
		int minOffset = 0;
		return minOffset;
	}
	
	public static int getSpanRatio(int type) { // 图表宽度相对滚动区域宽度的倍数
		int offsetRatio = 1;
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			// Types 0 to 5 are 13 scroll widths wide; type 6 is 5 wide.
			offsetRatio = 13;
			break;
		case 6:
			offsetRatio = 5;
			break;
		default:
			break;
		}
		return offsetRatio;
	}
	
	public static int getSpanCount(int type) {
		int spanCount = 1;
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			spanCount = 4;
			break;
		case 6:
			spanCount = 3;
			break;
		default:
			break;
		}
		return spanCount;
	}

	public static int getStepValue(int type) {
		int step = 1;
		switch (type) {
		
		case 1:
		case 0:
			step = 20;
			break;
		case 3:
		case 2:
			step = 6;
			break;
		case 5:
		case 4:
			step = 7;
			break;
		case 6:
			step = 2;
			break;
		}
		return step;
	}

	public static int getTopValue(int type) {
		int top = 0;
		switch (type) {
		case 1:
		case 0:
			top = 140;
			break;
		case 3:
		case 2:
			top = 54;
			break;
		case 5:
		case 4:
			top = 35;
			break;
		case 6:
			// Top is 16 above the origin weight and the bottom equals it, so type 6 always spans
			// 16 units in 8 steps of 2.
			top = 16 + TrendChatView.motherOriginWeight;
			break;
		}
		return top;
	}

	public static int getBottomValue(int type) {
		// Types 4 and 5 have no case and keep 0, giving 5 steps of 7 up to 35.
		int bottom = 0;
		switch (type) {
		case 1:
		case 0:
			bottom = 40;
			break;
		case 3:
		case 2:
			bottom = 30;
			break;
		}

		switch (type) {
		case 6: // 以妈妈原始体重为底
			bottom = 0 + TrendChatView.motherOriginWeight;
			break;
		}
		return bottom;
	}
	
	public static int getPadding(int type) {
		final int padding = 5;
		switch (type) {
		
		}
		return padding;
	}
}
