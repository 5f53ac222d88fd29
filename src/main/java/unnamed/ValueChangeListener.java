package unnamed;

/**
 * Called with the chart's horizontal scroll offset.
 */
public interface ValueChangeListener {

	public void onValueChanged(float scrollX);
}
