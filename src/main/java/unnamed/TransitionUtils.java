/*
 * Helpers for view transitions: an evaluator that interpolates matrices, a function that copies a
 * view into an ImageView positioned in scene-root coordinates, and a function that combines two
 * optional animators. createSnapshot maps the view's bounds into the scene root and draws the view
 * into a bitmap scaled down for large views. It records a Picture on API 28 and later and draws
 * straight into a bitmap canvas before that.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class TransitionUtils {
    /**
     * Bitmap.createBitmap(Picture), used by the snapshot path, exists from API 28.
     */
    public static final boolean PICTURE_SUPPORTED = (Build.VERSION.SDK_INT >= 28);

    /**
     * Interpolates linearly entry by entry, so fraction 0.25 from 0 to 8 gives 2. The arrays and
     * result matrix are reused, so each call overwrites the Matrix returned by the previous one.
     */
    public static class MatrixEvaluator implements TypeEvaluator {
        public final float[] startValues = new float[9];
        public final Matrix resultMatrix = new Matrix();
        public final float[] endValues = new float[9];

        @Override
        public Object evaluate(float f, Object startValue, Object endValue) {
            Matrix matrix = (Matrix) startValue;
            Matrix matrix2 = (Matrix) endValue;
            matrix.getValues(this.startValues);
            matrix2.getValues(this.endValues);
            for (int i = 0; i < 9; i++) {
                float[] fArr = this.endValues;
                float[] fArr2 = this.startValues;
                fArr[i] = fArr2[i] + ((fArr[i] - fArr2[i]) * f);
            }
            this.resultMatrix.setValues(this.endValues);
            return this.resultMatrix;
        }
    }

    // Renders the view into an ImageView placed where the view appears inside the scene root.
    public static View createSnapshot(ViewGroup sceneRoot, View view, View parent) {
        Matrix matrix = new Matrix();
        // Parent scroll is undone first, then the view-to-global and global-to-scene-root
        // transforms map the view's own rectangle into scene-root coordinates.
        matrix.setTranslate(-parent.getScrollX(), -parent.getScrollY());
        ViewUtils.IMPL.transformMatrixToGlobal(view, matrix);
        ViewUtils.IMPL.transformMatrixToLocal(sceneRoot, matrix);
        RectF bounds = new RectF(0.0F, 0.0F, view.getWidth(), view.getHeight());
        matrix.mapRect(bounds);
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);
        ImageView copy = new ImageView(view.getContext());
        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A view not attached to a window is drawn while held in the scene root's overlay, and
        // only if the scene root is attached; otherwise no bitmap is made and the copy stays empty
        // but still sized.
        boolean addToOverlay = !view.isAttachedToWindow();
        boolean sceneRootAttached = sceneRoot == null ? false : sceneRoot.isAttachedToWindow();
        Bitmap bitmap = null;
        // A detached view is drawn while temporarily added to the scene root's overlay.
        snapshot: {
            ViewGroup parentGroup;
            int indexOfChild;
            if (addToOverlay) {
                if (!sceneRootAttached) {
                    break snapshot;
                }
                // Parent and index are saved because adding the view to the overlay takes it out
                // of its parent; they put it back at the same position afterwards.
                parentGroup = (ViewGroup) view.getParent();
                indexOfChild = parentGroup.indexOfChild(view);
                sceneRoot.getOverlay().add(view);
            } else {
                parentGroup = null;
                indexOfChild = 0;
            }
            int bitmapWidth = Math.round(bounds.width());
            int bitmapHeight = Math.round(bounds.height());
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                // Example: 2048 by 1024 bounds give scale 1048576 / 2097152 = 0.5 and a 1024 by
                // 512 bitmap, while bounds whose width times height is at most 1048576 keep scale
                // 1.
                float scale = Math.min(1.0F, 1.048576E06F / (bitmapWidth * bitmapHeight));
                int scaledWidth = Math.round(bitmapWidth * scale);
                int scaledHeight = Math.round(bitmapHeight * scale);
                matrix.postTranslate(-bounds.left, -bounds.top);
                matrix.postScale(scale, scale);
                if (PICTURE_SUPPORTED) {
                    Picture picture = new Picture();
                    Canvas canvas = picture.beginRecording(scaledWidth, scaledHeight);
                    canvas.concat(matrix);
                    view.draw(canvas);
                    picture.endRecording();
                    bitmap = Bitmap.createBitmap(picture);
                } else {
                    bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.concat(matrix);
                    view.draw(canvas);
                }
            }
            if (addToOverlay) {
                sceneRoot.getOverlay().remove(view);
                parentGroup.addView(view, indexOfChild);
            }
        }
        if (bitmap != null) {
            copy.setImageBitmap(bitmap);
        }
        // The copy is measured and laid out at the unscaled rounded bounds, so it covers the
        // view's area even when the bitmap is smaller.
        copy.measure(View.MeasureSpec.makeMeasureSpec(right - left, 1073741824),
                View.MeasureSpec.makeMeasureSpec(bottom - top, 1073741824));
        copy.layout(left, top, right, bottom);
        return copy;
    }

    @Nullable
    public static Animator mergeAnimators(@Nullable Animator animator, @Nullable Animator animator2) {
        // A null argument returns the other one, so two nulls give null; only two animators are
        // wrapped, in a set that plays them together.
        if (animator == null) {
            return animator2;
        }
        if (animator2 == null) {
            return animator;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{animator, animator2});
        return animatorSet;
    }
}
