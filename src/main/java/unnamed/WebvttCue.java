package unnamed;

import android.text.Layout;

/**
 * Representation of a WebVTT cue.
 */
public final class WebvttCue extends Cue {

  /** The start time of the cue. */
  public final long startTime;

  /** The end time of the cue. */
  public final long endTime;

  public WebvttCue(long startTime, long endTime, CharSequence text, Layout.Alignment textAlignment,
      float line, int lineType, int lineAnchor, float position, int positionAnchor, float size) {
    super(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size);
    this.startTime = startTime;
    this.endTime = endTime;
  }


  /** Builder for {@link WebvttCue} instances. */
  public static class Builder {

    public long startTime;
    public long endTime;
    public CharSequence text;
    public int textAlignment;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float position;
    public int positionAnchor;
    public float size;

    public Builder() {
      reset();
    }

    /**
     * Creates a new {@link WebvttCue} instance from the current state of the builder. Derived
     * defaults are written back into the builder.
     */
    public WebvttCue build() {
      // -3.4028235E38F marks an unset dimension, Integer.MIN_VALUE an unset anchor.
      float cueLine = line;
      int cueLineType = lineType;
      // Line type 0 accepts only 0 to 1, so a value such as 1.5 becomes 1.0, as does an unset
      // line.
      if (cueLine != -3.4028235E38F
          && cueLineType == 0
          && (cueLine < 0.0f || cueLine > 1.0f)) {
        // Line value is out of range for line type 0.
        cueLine = 1.0f;
      } else if (cueLine == -3.4028235E38F && cueLineType == 0) {
        // Unset line with line type 0 defaults to 1.
        cueLine = 1.0f;
      }
      // Resolved defaults are stored back into the builder, so a second build call sees them as
      // explicitly set values.
      line = cueLine;
      float cuePosition = position;
      // An unset position follows the alignment: 4 gives 0, 5 gives 1, anything else 0.5.
      if (cuePosition == -3.4028235E38F) {
        // Default position depends on the text alignment.
        switch (textAlignment) {
          case 4:
            cuePosition = 0f;
            break;
          case 5:
            cuePosition = 1f;
            break;
          default:
            cuePosition = 0.5f;
        }
      }
      position = cuePosition;

      int cuePositionAnchor = positionAnchor;
      if (cuePositionAnchor == Integer.MIN_VALUE) {
        // Default position anchor depends on the text alignment.
        switch (textAlignment) {
          case 4:
            cuePositionAnchor = 0;
            break;
          case 5:
            cuePositionAnchor = 2;
            break;
          case 1:
            cuePositionAnchor = 0;
            break;
          case 3:
            cuePositionAnchor = 2;
            break;
          default:
            cuePositionAnchor = 1;
        }
      }
      positionAnchor = cuePositionAnchor;

      float cueSize = size;
      // The size is capped so the cue stays within 0 to 1 around its anchor. For example, anchor 1
      // at position 0.3 allows at most 0.6.
      cueSize = Math.min(cueSize, computeMaximumSize(cuePositionAnchor, cuePosition));
      size = cueSize;

      Layout.Alignment cueAlignment = null;
      switch (textAlignment) {
        case 4:
          cueAlignment = Layout.Alignment.ALIGN_NORMAL;
          break;
        case 5:
          cueAlignment = Layout.Alignment.ALIGN_OPPOSITE;
          break;
        case 2:
          cueAlignment = Layout.Alignment.ALIGN_CENTER;
          break;
        case 1:
          cueAlignment = Layout.Alignment.ALIGN_NORMAL;
          break;
        case 3:
          cueAlignment = Layout.Alignment.ALIGN_OPPOSITE;
          break;
        default:
          // For an unknown alignment a warning is logged and the cue gets a null alignment.
          CommonHelpers.logWarningConcatInt(
              "Unknown textAlignment: ",  textAlignment, "WebvttCueBuilder");
          break;
      }

      long cueStartTime = startTime;
      long cueEndTime = endTime;
      // The text must be set before build is called.
      NullChecks.castNonNull(text);
      CharSequence cueText2 = text;
      Layout.Alignment cueAlignment2 = cueAlignment;
      float cueLine2 = cueLine;
      int cueLineType2 = cueLineType;
      int cueLineAnchor2 = lineAnchor;
      float cuePosition3 = cuePosition;
      int cuePositionAnchor2 = cuePositionAnchor;
      float cueSize2 = cueSize;
      return new WebvttCue(cueStartTime, cueEndTime, cueText2, cueAlignment2, cueLine2, cueLineType2,
          cueLineAnchor2, cuePosition3, cuePositionAnchor2, cueSize2);
    }

    /** Resets the state to its default values. */
    public void reset() {
      startTime = 0;
      endTime = 0;
      text = null;
      textAlignment = 2;
      line = -3.4028235E38F;
      lineType = 1;
      lineAnchor = 0;
      position = -3.4028235E38F;
      positionAnchor = Integer.MIN_VALUE;
      size = 1;
    }

    /**
     * Any anchor other than 0, 1 or 2 throws. That can only happen when positionAnchor was
     * assigned directly.
     */
    private static float computeMaximumSize(int positionAnchor1, float position1) {
      switch (positionAnchor1) {
        case 0:
          return 1f - position1;
        case 1:
          return position1 <= 0.5f ? (position1 * 2) : (1f - position1) * 2;
        case 2:
          return position1;
      }
      throw new IllegalStateException(String.valueOf(positionAnchor1));
    }
  }


}
