package unnamed;

/**
 * Preferred pixel format for bitmaps.
 */
public enum BitmapFormat {
  /**
   * DEFAULT refers to this constant; values() lists only these two.
   */
  PREFER_ARGB_8888,

  PREFER_RGB_565;

  /**
   * Default format.
   */
  public static final BitmapFormat DEFAULT = BitmapFormat.PREFER_ARGB_8888;

}
