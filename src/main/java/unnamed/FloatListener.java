/*
 * Callback that receives distance and speed values as floats.
 */
package unnamed;

public interface FloatListener {

    void setDistance(float distance);

    void setSpeed(float speed);
}
