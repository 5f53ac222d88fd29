package unnamed;

/**
 * Two values held together, e.g. a chart point's x and y.
 */
public class FloatPair<F, S> {
	/**
	 * Despite the class name, the types are free. Both values are null until set.
	 */
	private F first;
	private S second;

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}

	public void setFirst(F first) {
		this.first = first;
	}

	public void setSecond(S second) {
		this.second = second;
	}
}
