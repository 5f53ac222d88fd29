package unnamed;

import com.brinemex.peduser.activity.recorde.widget.TrendChatView;

import java.util.ArrayList;
import java.util.List;

public class TrendPointUtils {

	/**
	 * Linearly interpolates averageValue along pivots in ascending x order. It takes the first
	 * segment whose end x reaches anchorX, returns the last pivot's value when anchorX lies beyond
	 * every pivot, and returns -1 for an empty list.
	 */
	public static float getInterpolatedValue(int type, float width,
			ArrayList<TrendPoint> pivots, float anchorX) {
		
		float value = -1;
		int count = pivots.size();
		
		for (int i = 0; i < count; i++) {
			TrendPoint start = pivots.get(i);
			
			if (i == count - 1) {
				value = start.averageValue;
				break;
			}
			
			TrendPoint end = pivots.get(i + 1);
			
			// 按 x 坐标定位所在的线段
			if (end.x >= anchorX) {
				
				// 横坐标在线段中所占的比例
				float detail = end.x - start.x;
				// Example: start x 0 value 100, end x 50 value 80 and anchorX 20 give rate 0.4 and
				// value 100 - 0.4 × 20 = 92; an anchorX left of the first pivot gives a negative
				// rate and extrapolates.
				float rate = (anchorX  - start.x) / detail;
				
				// 使用相似三角形，取出与 x 成比例的 y
				value = start.averageValue - rate * (start.averageValue - end.averageValue); 
				break;
			}
		}
		
		return value;
	}

	public static ArrayList<Integer> buildIntTicks(int type) {
		// One tick per step from bottom to top inclusive: type 0 gives (140 - 40) / 20 = 5 steps,
		// so 40, 60, ..., 140.
		int stepCount = (TrendScaleUtils.getTopValue(type) - TrendScaleUtils
				.getBottomValue(type)) / TrendScaleUtils.getStepValue(type);
		ArrayList<Integer> valueArr = new ArrayList<Integer>();
		for (int i = 0; i <= stepCount; i++) {
			int rowValue = TrendScaleUtils.getStepValue(type) * i + TrendScaleUtils.getBottomValue(type);
			valueArr.add(rowValue);
		}
		return valueArr;
	}

	public static ArrayList<Float> buildFloatTicks(int type, float height) {

		int stepCount = (TrendScaleUtils.getTopValue(type) - TrendScaleUtils
				.getBottomValue(type)) / TrendScaleUtils.getStepValue(type);

		float pixelPerUnitY = getPixelsPerUnitY(type, height);
		ArrayList<Float> valueArr = new ArrayList<Float>();
		for (int i = 0; i <= stepCount; i++) {
			// Offsets are measured from 0 upward and not flipped; type 0 with height 500 has 5 px
			// per unit, giving 0, 100, ..., 500.
			float y = TrendScaleUtils.getStepValue(type) * i * pixelPerUnitY;
			valueArr.add(y);
		}
		return valueArr;
	}

	public static ArrayList<FloatPair<Float, Float>> buildPoints(int type,
			float width, float height, ArrayList<RecordEntry> bodyEntries, String birthDate) {

		ArrayList<FloatPair<Float, Float>> points = new ArrayList<FloatPair<Float, Float>>();
		if (bodyEntries == null || bodyEntries.size() == 0)
			return points;

		for (RecordEntry bodyEntry : bodyEntries) {

			long dateMillis = PregnancyDateUtils.parseDateMillis(bodyEntry.text);
			
			FloatPair<Float, Float> point = new FloatPair<Float, Float>();
			
			// Type 6 reads the date as pregnancy weeks and other types as child age in months; a
			// date in the wrong phase gets -1 and lands one unit left of the origin.
			float x = (PregnancyDateUtils.getGestationWeeksChecked(dateMillis, 
					(type != 6), birthDate)
					- TrendScaleUtils.getMinOffset(type))
					* getPixelsPerUnitX(type, width);
			float y = (RecordValueUtils.toDisplayValue(bodyEntry.value, type) - TrendScaleUtils
					.getBottomValue(type)) * getPixelsPerUnitY(type, height);
			point.setFirst(Float.valueOf(x));
			// Flipped so that higher values sit nearer the top of the chart.
			point.setSecond(Float.valueOf(height - y));
			points.add(point);
		}
		return points;
	}

	public static ArrayList<FloatPair<Float, Float>> findNearPoint(ArrayList<FloatPair<Float, Float>> points,
			float touchX, float touchY) {
		
		ArrayList<FloatPair<Float, Float>> coords = new ArrayList<FloatPair<Float, Float>>(); 
		
		// A touch tolerance of 25 dp, measured as horizontal plus vertical distance rather than
		// straight-line distance.
		float distVerSum = DensityUtils.dp2px(25);
		for (int i = 0; i < points.size(); i++) {
			FloatPair<Float, Float> eachPoint = points.get(i);
			float offsetX = Math.abs(eachPoint.getFirst() - touchX);
			float offsetY = Math.abs(eachPoint.getSecond() - touchY);
			// The first point within range wins; later points, even closer ones, are not checked.
			if (offsetX + offsetY < distVerSum) {
				
				FloatPair<Float, Float> delta = new FloatPair<Float, Float>();
				// The result has two pairs: the offset from the touch to the point, then the
				// point's index as a float in both slots. Point (100, 200) touched at (110, 195)
				// gives (-10, 5).
				delta.setFirst(Float.valueOf(eachPoint.getFirst() - touchX));
				delta.setSecond(Float.valueOf(eachPoint.getSecond() - touchY));
				coords.add(delta);
				
				FloatPair<Float, Float> idx = new FloatPair<Float, Float>();
				idx.setFirst(Float.valueOf(i));
				idx.setSecond(Float.valueOf(i));
				coords.add(idx);
				break;
			}
		}
		
		// Null rather than an empty list when no point is close.
		return coords.size() > 0 ? coords : null;
	}
	
	public static List<TrendPoint> buildTrendPoints(int type, float width,
			float height) {
		
		List<TrendPoint> standardPoints = RecordValueUtils.getStandardPoints(type);
		// Returns null here, while buildPoints returns an empty list for no input.
		if (standardPoints == null || standardPoints.size() == 0)
			return null;

		ArrayList<TrendPoint> trendPoints = new ArrayList<TrendPoint>();
		float pixelsPerUnitX = getPixelsPerUnitX(type, width);
		float pixelsPerUnitY = getPixelsPerUnitY(type, height);
		for (TrendPoint standardPoint : standardPoints) {

			TrendPoint point = new TrendPoint();
			
			// Type 6 adds the mother's starting weight before scaling, in line with its top and
			// bottom values, which are offset by the same weight.
			if (type == 6) {
				
				TrendPoint pointA = new TrendPoint();
				
				// Shifts the standard points, made anew on each call, by the weight's whole part.
				standardPoint.minValue += TrendChatView.motherOriginWeight;
				standardPoint.maxValue += TrendChatView.motherOriginWeight;
				standardPoint.averageValue += TrendChatView.motherOriginWeight;
				
				// pointA is the shifted standard point plus the weight's fractional part.
				pointA.minValue = standardPoint.minValue + TrendChatView.motherOriginWeightDelta;
				pointA.maxValue = standardPoint.maxValue + TrendChatView.motherOriginWeightDelta;
				pointA.averageValue = standardPoint.averageValue + TrendChatView.motherOriginWeightDelta;
				
				// Pixel y is height minus the value's distance above the bottom value times the y
				// scale, so larger values sit higher.
				point.minValue = height
						- (pointA.minValue - TrendScaleUtils.getBottomValue(type))
						* pixelsPerUnitY;
				point.maxValue = height
						- (pointA.maxValue - TrendScaleUtils.getBottomValue(type))
						* pixelsPerUnitY;
				point.averageValue = height
						- (pointA.averageValue - TrendScaleUtils.getBottomValue(type))
						* pixelsPerUnitY;
				
			} else {
				point.averageValue = height
						- (standardPoint.averageValue - TrendScaleUtils.getBottomValue(type))
						* pixelsPerUnitY;
				point.minValue = height
						- (standardPoint.minValue - TrendScaleUtils.getBottomValue(type))
						* pixelsPerUnitY;
				point.maxValue = height
						- (standardPoint.maxValue - TrendScaleUtils.getBottomValue(type))
						* pixelsPerUnitY;
			}

			// x is the standard point's unit count times the x scale.
			point.x = standardPoint.x * pixelsPerUnitX;
			trendPoints.add(point);
		}

		return trendPoints;
	}

	public static float valueToX(int type, float value, float width) {
		// Turns a week or month value into pixels: with width 3240 and type 0, value 10 maps to 10
		// × 40 = 400.
		return (value - TrendScaleUtils.getMinOffset(type)) * getPixelsPerUnitX(type, width);
	}
	
	public static ArrayList<Float> buildGridValues(int type, float width) {
		// One grid line per unit step across the x range: type 0 gives 81 steps and 82 positions
		// from 0 to width.
		int stepCount = (TrendScaleUtils.getMaxValue(type) - TrendScaleUtils.getMinOffset(type)) / TrendScaleUtils.getUnitScale(type);

		float pixelPerUnitX = getPixelsPerUnitX(type, width);
		ArrayList<Float> xArr = new ArrayList<Float>();
		for (int i = 0; i <= stepCount; i++) {
			float x = TrendScaleUtils.getUnitScale(type) * i * pixelPerUnitX;
			xArr.add(x);
		}

		return xArr;
	}
	
	public static float getPixelsPerUnitX(int type, float width) {
		// Pixels per x unit: types 0 to 5 divide the width by 81, type 6 by 40.
		return width
				/ (TrendScaleUtils.getMaxValue(type) - TrendScaleUtils.getMinOffset(type));
	}
	
	public static float getPixelsPerUnitY(int type, float height) {
		// Pixels per y unit over the full bottom-to-top range; type 0 divides the height by 100.
		return height
			/ (TrendScaleUtils.getTopValue(type) - TrendScaleUtils.getBottomValue(type));
	}
}
