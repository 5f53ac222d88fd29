package unnamed;

/**
 * Values for types 0 to 5; any other type gets zero.
 */
public class RecordeRulerUtil {
	
	// Every type steps by one unit between labelled ticks.
	public static int getRulerUnit(int type) {
		return 1;
	}
	
	public static float getRulerMin(int type) {
		// Types come in pairs sharing one range, e.g. 0 and 1 both start at 40.
		switch(type) {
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
		// Types outside 0 to 5 fall through to zero.
		return 0;
	}
	
	/**
	 * Same pairs as getRulerMin: types 0 and 1 span 40 to 140, which is 100 steps of one unit.
	 */
	public static float getRulerMax(int type) {
		switch(type) {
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
		// Any type outside 0 to 5 gets zero.
		return 0;
	}

}
