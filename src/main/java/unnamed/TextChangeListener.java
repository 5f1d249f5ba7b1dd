/*
 * Single callback that receives a text and three positions: start, count and after.
 */
package unnamed;

public interface TextChangeListener {
    void beforeTextChanged(CharSequence s, int start, int count, int after);
}
