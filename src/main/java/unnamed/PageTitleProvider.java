/*
 * Supplies the title string for the page at a given position.
 */
package unnamed;

public interface PageTitleProvider
{
	public String getTitle(int position);
}
