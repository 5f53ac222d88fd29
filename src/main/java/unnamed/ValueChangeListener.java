package unnamed;

/**
 * Called with the chart value at the current scroll position.
 */
public interface ValueChangeListener {

	public void onValueChanged(float currentValue);
}
