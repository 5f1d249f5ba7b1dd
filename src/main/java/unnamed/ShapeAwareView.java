package unnamed;

public interface ShapeAwareView {
    void setShapeAppearanceModel(jq2 shapeAppearanceModel);
}
