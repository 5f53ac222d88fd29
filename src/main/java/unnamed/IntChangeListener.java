/*
 * Callback that receives an integer progress value; the calibration ruler sends its scroll offsets
 * through it.
 */
package unnamed;

public interface IntChangeListener {

	public void onProgressChanged(int currProgress);
}
