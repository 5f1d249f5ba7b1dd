/*
 * Holds a rectangle with x and y offsets as doubles, all set by the constructor.
 */
package unnamed;

import android.graphics.RectF;

public class Region {

    public Region(RectF boundingBox, double ox, double oy) {
        super();
        this.bounds = boundingBox;
        this.xOffset = ox;
        this.yOffset = oy;
    }

    public double xOffset;
    public double yOffset;
    public RectF bounds;


}
