/*
 * The two horizontal directions a scroll can take.
 */
package unnamed;

public enum ScrollDirection
{
	LEFT, RIGHT
}
