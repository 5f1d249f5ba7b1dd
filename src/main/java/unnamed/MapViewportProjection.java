/*
 * Converts between three kinds of coordinates: geographic positions, projected map coordinates
 * spanning worldSize at the given zoom, and screen coordinates inside mapRect. Wrapping is
 * optional per axis, and the view can be rotated about its center. scrollOffsetX and scrollOffsetY
 * are the shared state: a projected coordinate plus the offset gives its unrotated screen
 * coordinate, and screen minus offset goes back. The constructor derives the offsets from the
 * center and the scroll values, and scrollBy shifts them. Both then call updateBounds to refresh
 * boundingBox, rotatedRect and centerGeoPoint. The rotation matrices are used only through
 * getScreenPoint and getPoint; every other conversion works unrotated.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapViewportProjection implements MapProjection {
    public final double zoom;
    /**
     * Size of the whole projected map at this zoom. Wrapping moves positions by whole multiples of
     * this size.
     */
    public final double worldSize;
    public final Rect mapRect;
    public final TileSystem tileSystem;

    /**
     * Multiplier from a tile index to a projected coordinate, used by scaleX and getTileRect.
     */
    public final double scaleFactor;
    /**
     * Rotation by rotation degrees about the view center. Both matrices are set only in the
     * constructor, so they always match the final rotation.
     */
    public final Matrix matrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    /**
     * Scratch array that every rotated transformPoint call overwrites.
     */
    public final float[] pointBuffer = new float[2];

    public long scrollX;
    public long scrollY;
    public final float rotation;
    /**
     * The projected-to-screen shift. scrollBy changes it together with scrollX and scrollY, moving
     * them in opposite directions.
     */
    public long scrollOffsetX;
    public long scrollOffsetY;
    public boolean wrapX;
    public boolean wrapY;

    /**
     * Extra shift of the view center, used as the rotation pivot, for the initial centering and
     * for the center geo point.
     */
    public final int offsetX;
    public final int offsetY;
    public final double scaleLimit = TileSystem.getMapSize(30.0);
    /**
     * Recomputed by updateBounds. If the public scroll offsets are changed directly, these stay
     * stale until updateBounds runs.
     */
    public final BoundingBox boundingBox = new BoundingBox();
    public final Rect rotatedRect = new Rect();
    public final GeoPoint centerGeoPoint = new GeoPoint(0.0, 0.0);


    public MapViewportProjection(double zoom, Rect mapRect, GeoPoint center, long scrollX, long scrollY, float rotation, boolean wrapX, boolean wrapY, TileSystem tileSystem, int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.zoom = zoom;
        this.wrapX = wrapX;
        this.wrapY = wrapY;
        this.tileSystem = tileSystem;
        this.worldSize = TileSystem.getMapSize(this.zoom);
        this.scaleFactor = TileSystem.getTileSize(this.zoom);
        this.mapRect = mapRect;
        if (center == null) {
            center = new GeoPoint(0.0D, 0.0D);
        }

        this.scrollX = scrollX;
        this.scrollY = scrollY;
        // After this line, the center's projected X plus scrollOffsetX equals getCenterX() -
        // scrollX. With zero scroll, the given center therefore lands on the view center; a null
        // center was replaced by 0,0 above.
        this.scrollOffsetX = this.getCenterX() - this.scrollX - this.tileSystem.getMercatorXFromLongitude(center.e, this.worldSize, this.wrapX);
        this.scrollOffsetY = this.getCenterY() - this.scrollY - this.tileSystem.getMercatorYFromLatitude(center.f, this.worldSize, this.wrapY);
        this.rotation = rotation;
        this.matrix.preRotate(rotation, (float) this.getCenterX(), (float) this.getCenterY());
        this.matrix.invert(this.inverseMatrix);
        // Must come last, because it reads the offsets and matrix set above.
        this.updateBounds();
    }

    // Offset needed to bring the span [start, end] into the screen, keeping the padding when possible.
    public static long computeScroll(long start, long end, double mapSize, int screenSize, int padding) {
        // When end lies before start, as for a range crossing the map seam, end moves forward by
        // whole map widths until the span is non-negative.
        long span;
        while ((span = end - start) < 0L) {
            end = (long) ((double) end + mapSize);
        }

        // A span that fits is centered. For start 100, end 300, screen 1000 and padding 50, the
        // span is 200 and towardsStart is 500 - 100 - 100 = 300, which moves the span to 400..600.
        // The method returns 0 only when the span is already centered.
        if (span < (long) (screenSize - padding * 2)) {
            long halfSpan = span / 2L;
            long halfScreen = (long) (screenSize / 2);
            long towardsStart = halfScreen - halfSpan - start;
            if (towardsStart > 0L) {
                return towardsStart;
            }
            long towardsEnd = halfScreen + halfSpan - end;
            if (towardsEnd < 0L) {
                return towardsEnd;
            }
            return 0L;
        } else {
            // When the span is too wide to fit, start is pulled back to padding, or else end is
            // pushed out to screenSize - padding. For start 200 and end 1200 on the same screen,
            // the result is 50 - 200 = -150.
            long startOffset = (long) padding - start;
            if (startOffset < 0L) {
                return startOffset;
            }
            long endOffset = (long) (screenSize - padding) - end;
            if (endOffset > 0L) {
                return endOffset;
            }
            return 0L;
        }
    }

    public void scrollToLatLon(double firstLatLon, double secondLatLon, boolean scrollByTrue, int padding) {
        long deltaX = 0L;
        long deltaY;
        // True scrolls vertically, treating both arguments as latitudes measured against the view
        // height. False scrolls horizontally, treating them as longitudes against the width. Both
        // positions are taken unwrapped.
        if (scrollByTrue) {
            deltaY = computeScroll(this.latToPixelY(firstLatLon), this.latToPixelY(secondLatLon), this.worldSize, this.mapRect.height(), padding);
        } else {
            deltaX = computeScroll(this.lonToPixelX(firstLatLon), this.lonToPixelX(secondLatLon), this.worldSize, this.mapRect.width(), padding);
            deltaY = 0L;
        }
        this.scrollBy(deltaX, deltaY);
    }

    public void scrollBy(long deltaX, long deltaY) {
        // Zero deltas return early and skip the bounds refresh. Raising the offset and lowering
        // the scroll by the same amount moves every screen position by the delta.
        if (deltaX != 0L || deltaY != 0L) {
            this.scrollOffsetX += deltaX;
            this.scrollOffsetY += deltaY;
            this.scrollX -= deltaX;
            this.scrollY -= deltaY;
            this.updateBounds();
        }

    }

    public final Point transformPoint(int x, int y, Point point, Matrix transform, boolean rotated) {
        if (point == null) {
            point = new Point();
        }

        // The matrix is applied only for a rotated view. The int casts truncate toward zero, so
        // 10.7 becomes 10.
        if (rotated) {
            float[] buffer = this.pointBuffer;
            buffer[0] = (float) x;
            buffer[1] = (float) y;
            transform.mapPoints(buffer);
            x = (int) this.pointBuffer[0];
            y = (int) this.pointBuffer[1];
        }

        point.x = x;
        point.y = y;
        return point;
    }

    public GeoPosition toGeoPoint(int x, int y, GeoPoint reuse) {
        return this.toGeoPointWrapped(x, y, reuse, false);
    }

    public GeoPosition toGeoPointWrapped(int x, int y, GeoPoint reuse, boolean forceWrap) {
        // Screen minus offset gives projected coordinates, which are wrapped into the map only on
        // wrapping axes. forceWrap affects only the geo conversion, not wrapCoordinate.
        return this.tileSystem.getGeoFromMercator(this.wrapCoordinate((long) x - this.scrollOffsetX, this.wrapX), this.wrapCoordinate((long) y - this.scrollOffsetY, this.wrapY), this.worldSize, reuse, this.wrapX || forceWrap, this.wrapY || forceWrap);
    }

    public long wrapCoordinate(long value, boolean wrap) {
        double mapSize = this.worldSize;
        double coordinate = value;
        // Folds the value into the map by whole widths. With worldSize 512, -100 becomes 412, and
        // 1100 becomes 588 and then 76. A value of exactly 512 is kept, because the test is
        // strict.
        if (wrap) {
            if (0.0 > mapSize) {
                throw new IllegalArgumentException("minValue must be smaller than maxValue: " + 0.0 + ">" + mapSize);
            }
            if (mapSize > mapSize - 0.0 + 1.0) {
                throw new IllegalArgumentException("interval must be equal or smaller than maxValue-minValue: min: "
                        + 0.0 + " max:" + mapSize + " int:" + mapSize);
            }
            while (coordinate < 0.0) {
                coordinate += mapSize;
            }
            while (coordinate > mapSize) {
                coordinate -= mapSize;
            }
        }
        return TileSystem.truncateToLong(coordinate, mapSize, wrap);
    }

    // With wrapping, moves the position by whole map widths to the copy closest to the visible range.
    public final long snapToTile(long value, boolean wrap, long offset, int min, int max) {
        // Without wrapping, the result is just value + offset.
        long position = value + offset;
        if (wrap) {
            double mapSize = this.worldSize;
            long middle = (min + max) / 2;
            long lower = min;
            long previous = 0L;
            // Below min, the position steps up until it reaches min, keeping the last copy below
            // min in previous. With min 0, max 1000 and worldSize 512, -700 goes to -188 and then
            // 324; 324 is inside, so it wins. Otherwise previous is used, unless position is
            // nearer the middle.
            if (position < lower) {
                for (; position < lower; position = (long) (position + mapSize)) {
                    previous = position;
                }
                if (position < max || Math.abs(middle - position) < Math.abs(middle - previous)) {
                    return position;
                }
            } else {
                // At or above min, the position steps down until it falls below min, and previous
                // is the lowest copy still at or above min. For example, 1600 passes through 1088,
                // 576 and 64 to -448. Since 64 is below max, 64 is returned.
                for (; position >= lower; position = (long) (position - mapSize)) {
                    previous = position;
                }
                if (previous >= max && Math.abs(middle - position) < Math.abs(middle - previous)) {
                    return position;
                }
            }
            position = previous;
        }

        return position;
    }

    public long lonToPixelX(double longitude) {
        // Unwrapped, so the result can fall outside mapRect.
        return this.xToScreen((long) (TileSystem.truncateToLong(this.tileSystem.getX01FromLongitude(longitude, false) * this.worldSize, this.worldSize, false)), false);
    }

    public final long xToScreen(long x, boolean wrap) {
        return this.snapToTile(x, wrap, this.scrollOffsetX, this.mapRect.left, this.mapRect.right);
    }

    public long latToPixelY(double latitude) {
        return this.yToScreen((long) (TileSystem.truncateToLong(this.tileSystem.getY01FromLatitude(latitude, false) * this.worldSize, this.worldSize, false)), false);
    }

    public final long yToScreen(long y, boolean wrap) {
        return this.snapToTile(y, wrap, this.scrollOffsetY, this.mapRect.top, this.mapRect.bottom);
    }

    public LongPoint projectRect(LongPoint source, double divisor, boolean wrap, LongPoint reuse) {
        LongPoint result = new LongPoint();
        // Each coordinate is divided by divisor and cast toward zero, then shifted to screen with
        // optional wrapping.
        result.x = this.xToScreen((long) (source.x / divisor), wrap);
        result.y = this.yToScreen((long) (source.y / divisor), wrap);
        return result;
    }

    public long scaleX(int value) {
        // Rounds to the nearest value; with scaleFactor 256, 3 gives 768.
        return Math.round((double) value * this.scaleFactor);
    }

    public long toOffsetX(int x) {
        return (long) x - this.scrollOffsetX;
    }

    public long toOffsetY(int y) {
        return (long) y - this.scrollOffsetY;
    }

    public Rect getTileRect(int tileX, int tileY, Rect reuse) {
        if (reuse == null) {
            reuse = new Rect();
        }

        // Left and top come from the tile index, and right and bottom from the next index, so
        // neighboring tiles share edges. With scaleFactor 256, tile 2 covers 512 to 768 before the
        // offset. No wrapping is applied.
        reuse.left = TileSystem.truncateToInt((double) this.xToScreen(Math.round((double) tileX * this.scaleFactor), false));
        reuse.top = TileSystem.truncateToInt((double) this.yToScreen(Math.round((double) tileY * this.scaleFactor), false));
        reuse.right = TileSystem.truncateToInt((double) this.xToScreen(this.scaleX(tileX + 1), false));
        reuse.bottom = TileSystem.truncateToInt((double) this.yToScreen(this.scaleX(tileY + 1), false));
        return reuse;
    }

    public int getCenterX() {
        // Integer division rounds down for positive sums: left 0 and right 1001 give 500 before
        // offsetX is added.
        return (this.mapRect.right + this.mapRect.left) / 2 + this.offsetX;
    }

    public int getCenterY() {
        return (this.mapRect.bottom + this.mapRect.top) / 2 + this.offsetY;
    }

    public final void updateBounds() {
        // Fills centerGeoPoint in place rather than allocating a new point.
        this.toGeoPoint(this.getCenterX(), this.getCenterY(), this.centerGeoPoint);
        // The top-right corner yields north and east, and the bottom-left corner yields south and
        // west. forceWrap makes the geo conversion wrap even on axes that do not wrap.
        GeoPosition point1 = this.toGeoPointWrapped(this.mapRect.right, this.mapRect.top, null, true);
        TileSystem tileSystem = MapView.getTileSystem();
        double latitude = point1.getLatitude();
        if (tileSystem == null) {
            throw new NullPointerException();
        }
        // Clamp the corners to the latitude range of the Web Mercator projection
        if (latitude > 85.05112877980658) {
            point1 = new GeoPoint(85.05112877980658, point1.getLongitude());
        }
        if (point1.getLatitude() < -85.05112877980658) {
            point1 = new GeoPoint(-85.05112877980658, point1.getLongitude());
        }
        GeoPosition point2 = this.toGeoPointWrapped(this.mapRect.left, this.mapRect.bottom, null, true);
        if (point2.getLatitude() > 85.05112877980658) {
            point2 = new GeoPoint(85.05112877980658, point2.getLongitude());
        }
        if (point2.getLatitude() < -85.05112877980658) {
            point2 = new GeoPoint(-85.05112877980658, point2.getLongitude());
        }
        // osmdroid's set takes north, east, south and west, in that order.
        this.boundingBox.set(point1.getLatitude(), point1.getLongitude(), point2.getLatitude(), point2.getLongitude());
        // For other angles, getRotatedBounds fills rotatedRect. At 0 or 180 degrees, rotatedRect
        // is a copy of mapRect.
        if (this.rotation != 0.0F && this.rotation != 180.0F) {
            CollectionUtils.getRotatedBounds(mapRect, getCenterX(), getCenterY(), rotation, rotatedRect);
        } else {
            Rect rect1 = this.rotatedRect;
            Rect rect2 = this.mapRect;
            rect1.left = rect2.left;
            rect1.top = rect2.top;
            rect1.right = rect2.right;
            rect1.bottom = rect2.bottom;
        }

    }

    public Point getScreenPoint(int x, int y, Point reuse) {
        // Applies the forward rotation only when rotation is nonzero.
        return this.transformPoint(x, y, reuse, this.matrix, this.rotation != 0.0F);
    }

    public LongPoint getPixelFromTile(int x, int y, LongPoint reuse) {
        LongPoint result = new LongPoint();
        // Same screen-to-projected step as toGeoPointWrapped, stopping before the geo conversion.
        result.x = this.wrapCoordinate((long) x - this.scrollOffsetX, this.wrapX);
        result.y = this.wrapCoordinate((long) y - this.scrollOffsetY, this.wrapY);
        return result;
    }

    public Point toPixels(GeoPosition geoPoint, Point reuse) {
        if (reuse == null) {
            reuse = new Point();
        }

        // Unlike lonToPixelX, this honors wrapX and wrapY, so snapToTile picks the map copy
        // nearest the view.
        reuse.x = TileSystem.truncateToInt((double) xToScreen(TileSystem.truncateToLong(tileSystem.getX01FromLongitude(geoPoint.getLongitude(), wrapX) * worldSize, worldSize, wrapX), wrapX));
        reuse.y = TileSystem.truncateToInt((double) yToScreen(TileSystem.truncateToLong(tileSystem.getY01FromLatitude(geoPoint.getLatitude(), wrapY) * worldSize, worldSize, wrapY), wrapY));
        return reuse;
    }

    public Point getPoint(int x, int y, Point reuse) {
        // Uses the inverse rotation, undoing getScreenPoint up to integer truncation.
        return this.transformPoint(x, y, (Point) null, this.inverseMatrix, this.rotation != 0.0F);
    }
}
