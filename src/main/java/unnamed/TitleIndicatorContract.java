/*
 * Adds no members beyond those inherited from PageChangeListener.
 */
package unnamed;

public interface TitleIndicatorContract extends PageChangeListener
{
}
