package unnamed;

public class RecordeLayoutUtil {
	
	// Every view type spans a single column.
	public static int getLayoutSpan(int viewType) {
		return 1;
	}
	
	public static float getLayoutWidth(int viewType) {
		// Types come in pairs sharing one size, e.g. 0 and 1 are both 40 wide.
		switch(viewType) {
		case 0:
		case 1:
			return 40;
		case 2:
		case 3:
			return 30;
		case 4:
		case 5:
			return 0;
		}
		// View types outside 0 to 5 fall through to zero width.
		return 0;
	}
	
	public static float getLayoutHeight(int viewType) {
		switch(viewType) {
		case 0:
		case 1:
			return 140;
		case 2:
		case 3:
			return 54;
		case 4:
		case 5:
			return 40;
		}
		// Any view type outside 0 to 5 gets zero height.
		return 0;
	}

}
