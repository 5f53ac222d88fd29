/*
 * Supplies the number of pages and each page's width by position.
 */
package unnamed;

public interface PageCountProvider
{
	public int getCount();

	public int getPageWidth(int position);
}
