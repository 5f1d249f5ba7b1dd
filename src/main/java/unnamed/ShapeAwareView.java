/*
 * Contract for views whose shape appearance can be replaced with a ShapeAppearanceModel.
 */
package unnamed;

public interface ShapeAwareView {
    void setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel shapeAppearanceModel);
}
