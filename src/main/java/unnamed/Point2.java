package unnamed;

import com.google.zxing.common.detector.MathUtils;

/**
 * <p>Encapsulates a point of interest in an image containing a barcode. Typically, this
 * would be the location of a finder pattern or the corner of the barcode, for example.</p>
 */
public class Point2 {
  public final float x;
  public final float y;
  public Point2(float x, float y) {
    this.x = x;
    this.y = y;
  }
  @Override
  public final boolean equals(Object other) {
    if (other instanceof Point2) {
      Point2 otherPoint = (Point2) other;
      return this.x == otherPoint.x && this.y == otherPoint.y;
    }
    return false;
  }
  @Override
  public final int hashCode() {
    return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
  }
  @Override
  public final String toString() {
    return "(" + x + ',' + y + ')';
  }
  /**
   * Returns the distance between two points.
   */
  public static float distance(Point2 pattern1, Point2 pattern2) {
    return MathUtils.distance(pattern1.x, pattern1.y, pattern2.x, pattern2.y);
  }
  /**
   * Orders an array of three points in an order [A,B,C] such that AB is less than AC
   * and BC is less than AC, and the angle between BC and BA is less than 180 degrees.
   *
   * @param patterns array of three {@code Point2} to order
   */
  public static void orderFinderPatterns(Point2[] patterns) {
    // Find distances between pattern centers
    float zeroOneDistance = distance(patterns[0], patterns[1]);
    float oneTwoDistance = distance(patterns[1], patterns[2]);
    float zeroTwoDistance = distance(patterns[0], patterns[2]);
    Point2 pointA;
    Point2 pointB;
    Point2 pointC;
    // Assume one closest to other two is B; A and C will just be guesses at first
    if (oneTwoDistance >= zeroOneDistance && oneTwoDistance >= zeroTwoDistance) {
      // Side 1-2 is the longest, so point 0 is the vertex opposite it. On ties this branch wins.
      pointB = patterns[0];
      pointA = patterns[1];
      pointC = patterns[2];
    } else if (zeroTwoDistance >= oneTwoDistance && zeroTwoDistance >= zeroOneDistance) {
      // Side 0-2 is the longest, so point 1 is opposite it.
      pointB = patterns[1];
      pointA = patterns[0];
      pointC = patterns[2];
    } else {
      // Otherwise side 0-1 is the longest and point 2 is opposite it.
      pointB = patterns[2];
      pointA = patterns[0];
      pointC = patterns[1];
    }
    // Use cross product to figure out whether A and C are correct or flipped.
    // This asks whether BC x BA has a positive z component, which is the arrangement
    // we want for A, B, C. If it's negative, then we've got it flipped around and
    // should swap A and C.
    if (((pointC.x - pointB.x) * (pointA.y - pointB.y) - (pointC.y - pointB.y) * (pointA.x - pointB.x)) < 0.0f) {
      // Example: B=(0,0), A=(0,1), C=(1,0) gives 1*1 - 0*0 = 1, so no swap; with A and C exchanged
      // it gives -1 and they are swapped.
      Point2 temp = pointA;
      pointA = pointC;
      pointC = temp;
    }
    // The array is reordered in place: index 0 is A, 1 is B, 2 is C. Only the first three entries
    // are read or written.
    patterns[0] = pointA;
    patterns[1] = pointB;
    patterns[2] = pointC;
  }
}
