/*
 * Pairs a text label with an integer value, defaulting to empty and zero.
 */
package unnamed;

public class RecordEntry{
    public String text = "";
    public int    value = 0;
}
