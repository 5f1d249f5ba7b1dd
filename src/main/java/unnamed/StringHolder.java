/*
 * Holds a single public string that callers read and set directly.
 */
package unnamed;

public class StringHolder {
    public String value;
}
