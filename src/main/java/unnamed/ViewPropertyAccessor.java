/*
 * Implements each ViewAccessor operation shown by calling the View method of the same name
 * directly, with no checks or state of its own.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public class ViewPropertyAccessor
        extends ViewAccessor {

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionAlpha(View view, float viewAlpha) {
        view.setTransitionAlpha(viewAlpha);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    /**
     * The View method rewrites the given matrix in place, so callers read the result from the
     * matrix they passed.
     */
    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    /**
     * Also rewrites the given matrix in place, here mapping global coordinates to the view's own.
     */
    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
