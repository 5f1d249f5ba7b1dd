/*
 * Shadow operation that draws each child shadow operation in list order, passing every child the
 * matrix stored here together with the same renderer, elevation and canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.List;

public class CompositeMatrixDrawer extends ShapePath.ShadowOperation {
    public final List children;
    public final Matrix matrix;

    public CompositeMatrixDrawer(List children, Matrix matrix) {
        this.children = children;
        this.matrix = matrix;
    }

    @Override
    public void draw(Matrix transform, ShadowRenderer shadowRenderer, int elevation, Canvas canvas) {
        // Every element must be a ShapePath.ShadowOperation, or the cast throws
        // ClassCastException.
        for(Object child: this.children) {
            ((ShapePath.ShadowOperation)child).draw(this.matrix, shadowRenderer, elevation, canvas);
        }
    }
}
