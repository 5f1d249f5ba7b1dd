/*
 * Describes a shape as four corner treatments, four corner sizes and four edge treatments, and
 * builds such descriptions from defaults, from an existing model, or from theme attributes. Style
 * attributes flow from builderFromMaterialShape into builderFromAttributes, which picks the style
 * to read, takes each corner's family and size with shared fallbacks through readCornerSize, and
 * fills a Builder. build then copies the builder's twelve references into a new model.
 * withCornerSize goes the other way, wrapping a model in a Builder, replacing its sizes and
 * building again. isRoundRect checks whether a model with given bounds reduces to a plain rounded
 * rectangle.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * A Material Shape.
 *
 * <p>ShapeAppearanceModel models the shape of surfaces visible in Material Design: a treatment and
 * a size for each corner, and a treatment for each edge.
 */
public class ShapeAppearanceModel {

  /** A relative corner size of one half. */
  public static final CornerSize DEFAULT_CORNER_SIZE = new HeightRelativeCornerSize(0.5f);

  /**
   * Treatments set each corner's form; isRoundRect requires all four to be RoundedCornerTreatment
   * or a subclass.
   */
  public CornerTreatment topLeftCorner;
  public CornerTreatment topRightCorner;
  public CornerTreatment bottomRightCorner;
  public CornerTreatment bottomLeftCorner;

  /**
   * Sizes are resolved against a bounds rect through getCornerSize, so the resulting value can
   * depend on the rect passed in.
   */
  public CornerSize topLeftCornerSize;
  public CornerSize topRightCornerSize;
  public CornerSize bottomRightCornerSize;
  public CornerSize bottomLeftCornerSize;

  /**
   * An edge counts as plain only when its class is exactly EdgeTreatment.
   */
  public EdgeTreatment topLeftEdge;
  public EdgeTreatment topRightEdge;
  public EdgeTreatment bottomRightEdge;
  public EdgeTreatment bottomLeftEdge;

  /**
   * Gives the same defaults as Builder(): rounded corners, AbsoluteCornerSize(0) sizes and plain
   * edges.
   */
  public ShapeAppearanceModel() {
    topLeftCorner = new RoundedCornerTreatment();
    topRightCorner = new RoundedCornerTreatment();
    bottomRightCorner = new RoundedCornerTreatment();
    bottomLeftCorner = new RoundedCornerTreatment();

    topLeftCornerSize = new AbsoluteCornerSize(0);
    topRightCornerSize = new AbsoluteCornerSize(0);
    bottomRightCornerSize = new AbsoluteCornerSize(0);
    bottomLeftCornerSize = new AbsoluteCornerSize(0);

    topLeftEdge = new EdgeTreatment();
    topRightEdge = new EdgeTreatment();
    bottomRightEdge = new EdgeTreatment();
    bottomLeftEdge = new EdgeTreatment();
  }

  /**
   * Takes the builder's objects by reference. Later size setters on the builder assign new
   * objects, so a model already built keeps the old ones.
   */
  private ShapeAppearanceModel(Builder builder) {
    topLeftCorner = builder.topLeftCorner;
    topRightCorner = builder.topRightCorner;
    bottomRightCorner = builder.bottomRightCorner;
    bottomLeftCorner = builder.bottomLeftCorner;

    topLeftCornerSize = builder.topLeftCornerSize;
    topRightCornerSize = builder.topRightCornerSize;
    bottomRightCornerSize = builder.bottomRightCornerSize;
    bottomLeftCornerSize = builder.bottomLeftCornerSize;

    topLeftEdge = builder.topLeftEdge;
    topRightEdge = builder.topRightEdge;
    bottomRightEdge = builder.bottomRightEdge;
    bottomLeftEdge = builder.bottomLeftEdge;
  }

  /**
   * Determines if this is equivalent to a simple roundrect with the same height, width and
   * corner radii.
   */
  public boolean isRoundRect(RectF bounds) {
    // Uses exact class equality rather than instanceof, so any EdgeTreatment subclass on any of
    // the four edges rules out a round rect.
    boolean topEdge = bottomLeftEdge.getClass().equals(EdgeTreatment.class)
        && topRightEdge.getClass().equals(EdgeTreatment.class)
        && topLeftEdge.getClass().equals(EdgeTreatment.class)
        && bottomRightEdge.getClass().equals(EdgeTreatment.class);

    // Every size is resolved against the same bounds and compared with ==, so sizes of 8, 8, 8 and
    // 8.0001 fail the check.
    float boundsTopLeftCornerResolvedSize = topLeftCornerSize.getCornerSize(bounds);
    boolean topCornerSizes = topRightCornerSize.getCornerSize(bounds)
          == boundsTopLeftCornerResolvedSize
        && bottomLeftCornerSize.getCornerSize(bounds)
          == boundsTopLeftCornerResolvedSize
        && bottomRightCornerSize.getCornerSize(bounds)
          == boundsTopLeftCornerResolvedSize;

    // instanceof is used here, so subclasses of RoundedCornerTreatment still count as rounded.
    boolean cornerTreatments = topRightCorner instanceof RoundedCornerTreatment
        && topLeftCorner instanceof RoundedCornerTreatment
        && bottomRightCorner instanceof RoundedCornerTreatment
        && bottomLeftCorner instanceof RoundedCornerTreatment;

    return topEdge && topCornerSizes && cornerTreatments;
  }

  /** Returns a new Builder read from the MaterialShape attributes, with a zero default size. */
  public static Builder builder(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    return builderFromMaterialShape(
        context, attrs, defStyleAttr, defStyleRes, new AbsoluteCornerSize(0));
  }

  public static Builder builderFromMaterialShape(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes,
      CornerSize defaultCornerSize) {
    // Only the two style references are read at this step; the shape attributes themselves are
    // read from those styles in builderFromAttributes.
    TypedArray a =
        context.obtainStyledAttributes(attrs, Styleable.MaterialShape, defStyleAttr, defStyleRes);

    // 0 means the attribute is absent, and builderFromAttributes treats an overlay of 0 as no
    // overlay.
    int shapeAppearanceResId = a.getResourceId(Styleable.MaterialShape_shapeAppearance, 0);
    int shapeAppearanceOverlayResId =
        a.getResourceId(Styleable.MaterialShape_shapeAppearanceOverlay, 0);

    // Recycled as soon as both ids are copied out; a is not used after this point.
    a.recycle();

    return builderFromAttributes(
        context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
  }

  /**
   * Returns a new Builder with all default values and fetch the attributes from either
   * ShapeAppearance style theme attribute or overlay style theme attribute. The defaultCornerSize
   * will be the fallback value if cornerSize attribute does not exist.
   */
  public static Builder builderFromAttributes(
      Context context,
      int shapeAppearanceTheme,
      int shapeAppearanceOverlay,
      CornerSize defaultCornerSize) {
    Context shapeAppearanceContext = context;
    int shapeAppearanceResId = shapeAppearanceTheme;

    // With an overlay, the base shape style becomes the theme of a wrapper context and the overlay
    // is the style read from it. Without one, the base style is read directly from the given
    // context.
    if (shapeAppearanceOverlay != 0) {
      shapeAppearanceContext = new ContextThemeWrapper(context, shapeAppearanceTheme);
      shapeAppearanceResId = shapeAppearanceOverlay;
    }

    TypedArray a =
        shapeAppearanceContext.obtainStyledAttributes(
            shapeAppearanceResId, Styleable.ShapeAppearance);
    try {
      // The single cornerFamily value, or 0 when absent, is the fallback for each per-corner
      // family. For example, cornerFamily 1 with only cornerFamilyTopLeft set to 0 gives 0 for top
      // left and 1 for the other three.
      int cornerFamilyOld = a.getInt(Styleable.ShapeAppearance_cornerFamily, 0);

      int cornerFamilyTopLeft =
          a.getInt(Styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamilyOld);
      int cornerFamilyTopRight =
          a.getInt(Styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamilyOld);
      int cornerFamilyBottomRight =
          a.getInt(Styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamilyOld);
      int cornerFamilyBottomLeft =
          a.getInt(Styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamilyOld);

      // Sizes use the same two-level fallback: the per-corner size, then cornerSize, then
      // defaultCornerSize.
      CornerSize cornerSizeOld =
          readCornerSize(a, Styleable.ShapeAppearance_cornerSize, defaultCornerSize);

      CornerSize cornerSizeTopLeft =
          readCornerSize(a, Styleable.ShapeAppearance_cornerSizeTopLeft, cornerSizeOld);
      CornerSize cornerSizeTopRight =
          readCornerSize(a, Styleable.ShapeAppearance_cornerSizeTopRight, cornerSizeOld);
      CornerSize cornerSizeBottomRight =
          readCornerSize(a, Styleable.ShapeAppearance_cornerSizeBottomRight, cornerSizeOld);
      CornerSize cornerSizeBottomLeft =
          readCornerSize(a, Styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSizeOld);

      // Each corner first takes the size its treatment carries, then the size read above.
      Builder builder = new Builder();
      builder.topLeftCorner = ShapeUtils.createCornerTreatment(cornerFamilyTopLeft);
      // getSizeValue returns -1 for a treatment it cannot read, and the setter is skipped in that
      // case.
      float topLeftSize = Builder.getSizeValue(builder.topLeftCorner);
      if (topLeftSize != -1) {
        builder.setTopLeftCornerSize(topLeftSize);
      }
      builder.topLeftCornerSize = cornerSizeTopLeft;

      builder.topRightCorner = ShapeUtils.createCornerTreatment(cornerFamilyTopRight);
      float topRightSize = Builder.getSizeValue(builder.topRightCorner);
      if (topRightSize != -1) {
        builder.setTopRightCornerSize(topRightSize);
      }
      builder.topRightCornerSize = cornerSizeTopRight;

      builder.bottomRightCorner = ShapeUtils.createCornerTreatment(cornerFamilyBottomRight);
      float bottomRightSize = Builder.getSizeValue(builder.bottomRightCorner);
      if (bottomRightSize != -1) {
        builder.setBottomRightCornerSize(bottomRightSize);
      }
      builder.bottomRightCornerSize = cornerSizeBottomRight;

      builder.bottomLeftCorner = ShapeUtils.createCornerTreatment(cornerFamilyBottomLeft);
      float bottomLeftSize = Builder.getSizeValue(builder.bottomLeftCorner);
      if (bottomLeftSize != -1) {
        builder.setBottomLeftCornerSize(bottomLeftSize);
      }
      builder.bottomLeftCornerSize = cornerSizeBottomLeft;

      // Edges stay at the Builder defaults; only the corners are taken from attributes.
      return builder;
    } finally {
      // Recycled on both a normal return and an exception.
      a.recycle();
    }
  }

  /**
   * Creates a new {@link CornerSize} based on the type of cornerSize. When type is fraction, a
   * {@link HeightRelativeCornerSize} will be created; if type is absolute dimension, an {@link
   * AbsoluteCornerSize} will be created. Returns default value if the value was not set.
   */
  public static CornerSize readCornerSize(TypedArray a, int index, CornerSize defaultValue) {
    // A null value means the style does not set this attribute.
    TypedValue value = a.peekValue(index);
    if (value == null) {
      // value is not set
      return defaultValue;
    }

    // Dimensions become whole pixels through the display metrics; for example, 4dp on a display of
    // density 2.0 gives 8.
    if (value.type == TypedValue.TYPE_DIMENSION) {
      return new AbsoluteCornerSize(
          TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));

    } else if (value.type == TypedValue.TYPE_FRACTION) {
      // Fractions are taken with base 1, so 50% gives 0.5.
      return new HeightRelativeCornerSize((value.getFraction(1.0f, 1.0f)));
    }

    // Any other type, such as a plain float or integer, falls back to the default.
    return defaultValue;
  }

  /** Creates a copy of this ShapeAppearanceModel, with each corner set to the given size. */
  public ShapeAppearanceModel withCornerSize(float cornerSize) {
    // Treatments and edges carry over unchanged; only the four sizes become new absolute sizes,
    // for example 12 on every corner.
    return new Builder(this).setAllCornerSizes(cornerSize).build();
  }

  /**
   * A builder of ShapeAppearanceModel.
   */
  public static final class Builder {

    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;

    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;

    public EdgeTreatment topLeftEdge;
    public EdgeTreatment topRightEdge;
    public EdgeTreatment bottomRightEdge;
    public EdgeTreatment bottomLeftEdge;

    /** Initializes a builder to start building basic rect. */
    public Builder() {
      topLeftCorner = new RoundedCornerTreatment();
      topRightCorner = new RoundedCornerTreatment();
      bottomRightCorner = new RoundedCornerTreatment();
      bottomLeftCorner = new RoundedCornerTreatment();

      topLeftCornerSize = new AbsoluteCornerSize(0);
      topRightCornerSize = new AbsoluteCornerSize(0);
      bottomRightCornerSize = new AbsoluteCornerSize(0);
      bottomLeftCornerSize = new AbsoluteCornerSize(0);

      topLeftEdge = new EdgeTreatment();
      topRightEdge = new EdgeTreatment();
      bottomRightEdge = new EdgeTreatment();
      bottomLeftEdge = new EdgeTreatment();
    }

    /** Initializes a builder to start building from an existing ShapeAppearanceModel */
    public Builder(ShapeAppearanceModel shapeAppearanceModel) {
      // Copies references only, so the builder starts out sharing the model's treatment, size and
      // edge objects.
      topLeftCorner = shapeAppearanceModel.topLeftCorner;
      topRightCorner = shapeAppearanceModel.topRightCorner;
      bottomRightCorner = shapeAppearanceModel.bottomRightCorner;
      bottomLeftCorner = shapeAppearanceModel.bottomLeftCorner;

      topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize;
      topRightCornerSize = shapeAppearanceModel.topRightCornerSize;
      bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize;
      bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize;

      topLeftEdge = shapeAppearanceModel.topLeftEdge;
      topRightEdge = shapeAppearanceModel.topRightEdge;
      bottomRightEdge = shapeAppearanceModel.bottomRightEdge;
      bottomLeftEdge = shapeAppearanceModel.bottomLeftEdge;
    }

    /**
     * Each size setter wraps the float in a new AbsoluteCornerSize, replacing whatever kind of
     * size was there before.
     */
    public Builder setTopLeftCornerSize(float topLeftCornerSize) {
      this.topLeftCornerSize = new AbsoluteCornerSize(topLeftCornerSize);
      return this;
    }

    public Builder setTopRightCornerSize(float topRightCornerSize) {
      this.topRightCornerSize = new AbsoluteCornerSize(topRightCornerSize);
      return this;
    }

    public Builder setBottomRightCornerSize(float bottomRightCornerSize) {
      this.bottomRightCornerSize = new AbsoluteCornerSize(bottomRightCornerSize);
      return this;
    }

    public Builder setBottomLeftCornerSize(float bottomLeftCornerSize) {
      this.bottomLeftCornerSize = new AbsoluteCornerSize(bottomLeftCornerSize);
      return this;
    }

    /** Sets all corner sizes to be the provided size. */
    public Builder setAllCornerSizes(float cornerSize) {
      topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
      topRightCornerSize = new AbsoluteCornerSize(cornerSize);
      bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
      bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    /**
     * Creates a ShapeAppearanceModel from this builder
     */
    public ShapeAppearanceModel build() {
      return new ShapeAppearanceModel(this);
    }

    /** Returns the size a corner treatment carries, or -1 if it carries none. */
    public static float getSizeValue(CornerTreatment cornerTreatment) {
      // For example, a RoundedCornerTreatment with radius 6 gives 6, a CutCornerTreatment with
      // size 3 gives 3, and any other treatment gives -1. A treatment whose own radius or size is
      // -1 cannot be told apart from one that carries no size.
      if (cornerTreatment instanceof RoundedCornerTreatment) {
        return ((RoundedCornerTreatment) cornerTreatment).radius;
      } else if (cornerTreatment instanceof CutCornerTreatment) {
        return ((CutCornerTreatment) cornerTreatment).size;
      }
      return -1f;
    }
  }
}
