/*
 * Declares a callback that receives a new position as two integer coordinates.
 */
package unnamed;

public interface PositionListener {
    void onPositionChanged(int x, int y);
}
