package unnamed;

/**
 * Tries to detect four corners in a given bit matrix.
 */
public final class QuadrilateralDetector {

  public final BitMatrix image;
  public final int height;
  public final int width;
  public final int left;
  public final int right;
  public final int top;
  public final int bottom;

  /**
   * Starts from a square centred on (x, y). With moduleSize 10 at (50, 40) that is left 45, right
   * 55, top 35, bottom 45. Throws unless the square lies fully inside the image.
   */
  public QuadrilateralDetector(BitMatrix image, int moduleSize, int x, int y) throws PreallocatedException {
    this.image = image;
    this.height = image.height;
    this.width = image.width;
    int halfModuleSize = moduleSize / 2;
    this.left = x - halfModuleSize;
    this.right = x + halfModuleSize;
    this.top = y - halfModuleSize;
    this.bottom = y + halfModuleSize;

    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw PreallocatedException.INSTANCE;
    }
  }

  /**
   * True if any pixel from start to end inclusive is black. The run is along row fixedDimension
   * when horizontal, otherwise along column fixedDimension.
   */
  public final boolean containsBlackRun(int start, int end, int fixedDimension, boolean horizontal) {
    if (horizontal) {
      for (int x = start; x <= end; x++) {
        if (image.get(x, fixedDimension)) {
          return true;
        }
      }
    } else {
      for (int y = start; y <= end; y++) {
        if (image.get(fixedDimension, y)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Grows a rectangle from the start position until all of its borders are white, then
   * looks for a black point near each of its corners.
   *
   * @return the four detected corner points
   * @throws PreallocatedException if the rectangle reaches the image border or a corner is not found
   */
  public Point2[] detectCorners() throws PreallocatedException {
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;

    boolean sizeExceeded = false;
    // Starts true so the growth loop runs at least once.
    boolean aBlackPointFoundOnBorder = true;
    boolean atLeastOneBlackPointFoundOnBorder = false;
    boolean atLeastOneBlackPointFoundOnRight = false;
    boolean atLeastOneBlackPointFoundOnBottom = false;
    boolean atLeastOneBlackPointFoundOnLeft = false;
    boolean atLeastOneBlackPointFoundOnTop = false;

    // Each pass pushes right, bottom, left and top in turn. The loop ends after a pass in which no
    // border held black.
    while (aBlackPointFoundOnBorder) {

      aBlackPointFoundOnBorder = false;

      boolean rightBorderNotWhite = true;
      // Moves over white columns until the first black is met on this side. After that it stops at
      // the first white column.
      while ((rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight) && right < width) {
        rightBorderNotWhite = containsBlackRun(top, bottom, right, false);
        if (rightBorderNotWhite) {
          right++;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnRight = true;
        } else if (!atLeastOneBlackPointFoundOnRight) {
          right++;
        }
      }

      // Reaching the image edge counts as failure, not as a finished rectangle.
      if (right >= width) {
        sizeExceeded = true;
        break;
      }

      boolean bottomBorderNotWhite = true;
      while ((bottomBorderNotWhite || !atLeastOneBlackPointFoundOnBottom) && bottom < height) {
        bottomBorderNotWhite = containsBlackRun(left, right, bottom, true);
        if (bottomBorderNotWhite) {
          bottom++;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnBottom = true;
        } else if (!atLeastOneBlackPointFoundOnBottom) {
          bottom++;
        }
      }

      if (bottom >= height) {
        sizeExceeded = true;
        break;
      }

      boolean leftBorderNotWhite = true;
      while ((leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) && left >= 0) {
        leftBorderNotWhite = containsBlackRun(top, bottom, left, false);
        if (leftBorderNotWhite) {
          left--;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnLeft = true;
        } else if (!atLeastOneBlackPointFoundOnLeft) {
          left--;
        }
      }

      if (left < 0) {
        sizeExceeded = true;
        break;
      }

      boolean topBorderNotWhite = true;
      while ((topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) && top >= 0) {
        topBorderNotWhite = containsBlackRun(left, right, top, true);
        if (topBorderNotWhite) {
          top--;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnTop = true;
        } else if (!atLeastOneBlackPointFoundOnTop) {
          top--;
        }
      }

      if (top < 0) {
        sizeExceeded = true;
        break;
      }

      if (aBlackPointFoundOnBorder) {
        atLeastOneBlackPointFoundOnBorder = true;
      }
    }

    // Also fails when no pass ever met black on any border.
    if (sizeExceeded || !atLeastOneBlackPointFoundOnBorder) {
      throw PreallocatedException.INSTANCE;
    }

    int maxSize = right - left;

    Point2 bottomRightPoint = null;

    Point2 bottomLeftPoint = null;
    for (int i = 1; bottomLeftPoint == null && i < maxSize; i++) {
      // Probes 45-degree segments across the bottom-left corner, shortest first, so the black
      // pixel nearest the corner is taken.
      bottomLeftPoint = findBlackPointOnSegment(left, bottom - i, left + i, bottom);
    }

    if (bottomLeftPoint == null) {
      throw PreallocatedException.INSTANCE;
    }

    Point2 topLeftPoint = null;
    for (int i = 1; topLeftPoint == null && i < maxSize; i++) {
      topLeftPoint = findBlackPointOnSegment(left, top + i, left + i, top);
    }

    if (topLeftPoint == null) {
      throw PreallocatedException.INSTANCE;
    }

    Point2 topRightPoint = null;
    for (int i = 1; topRightPoint == null && i < maxSize; i++) {
      topRightPoint = findBlackPointOnSegment(right, top + i, right - i, top);
    }

    if (topRightPoint == null) {
      throw PreallocatedException.INSTANCE;
    }

    for (int i = 1; bottomRightPoint == null && i < maxSize; i++) {
      bottomRightPoint = findBlackPointOnSegment(right, bottom - i, right - i, bottom);
    }

    if (bottomRightPoint == null) {
      throw PreallocatedException.INSTANCE;
    }

    // Both branches return top-left, bottom-left, top-right, bottom-right in that order.
    Point2[] detectedQuadrilateralPoints;

    float brX = bottomRightPoint.x;
    float brY = bottomRightPoint.y;
    float blX = bottomLeftPoint.x;
    float blY = bottomLeftPoint.y;
    float trX = topRightPoint.x;
    float trY = topRightPoint.y;
    float tlX = topLeftPoint.x;
    float tlY = topLeftPoint.y;

    // Offset each corner by one pixel, depending on which half of the image it lies in
    if (brX < width / 2f) {
      detectedQuadrilateralPoints = new Point2[] {
              new Point2(tlX - 1, tlY + 1),
              new Point2(blX + 1, blY + 1),
              new Point2(trX - 1, trY - 1),
              new Point2(brX + 1, brY - 1) };
    } else {

      detectedQuadrilateralPoints = new Point2[] {
          new Point2(tlX + 1, tlY + 1), new Point2(blX + 1, blY - 1), new Point2(trX - 1, trY + 1),
          new Point2(brX - 1, brY - 1)};
    }

    return detectedQuadrilateralPoints;
  }

  /**
   * This method attempts to find any black pixel on the given segment
   *
   * @param startX x-coordinate of start point of the segment
   * @param startY y-coordinate of start point of the segment
   * @param endX x-coordinate of end point of the segment
   * @param endY y-coordinate of end point of the segment
   * @return the first black point on the segment, or null if there is none
   */
  public final Point2 findBlackPointOnSegment(float startX, float startY, float endX, float endY) {

    // Steps about one pixel at a time. From (0,4) to (4,0) the length 5.66 rounds to 6 steps of
    // about 0.67 per axis. The end point itself is never probed, and a zero length returns null.
    int maxSize = Utils.round(Utils.distance(startX, startY, endX, endY));
    float dx = (endX - startX) / maxSize;
    float dy = (endY - startY) / maxSize;

    for (int i = 0; i < maxSize; i++) {

      int x = Utils.round(i * dx + startX);
      int y = Utils.round(i * dy + startY);

      if (image.get(x, y)) {
        return new Point2(x, y);
      }
    }

    return null;
  }
}
