/*
 * Inactive position tracker: isActive always returns false, and update only draws a line to
 * (signal, 0), ignoring both positions.
 */
package unnamed;

public class PositionTracker {
    public void update(
            float signal,
            float currentPositionSeconds,
            float desiredPositionSeconds,
            com.google.android.material.shape.ShapePath methodEnd) {
        methodEnd.lineTo(signal, 0f);
    }

    public boolean isActive() {
        return false;
    }
}
