/*
 * Forwards matrix operations to View's own methods. When the platform lacks one of them, the
 * NoSuchMethodError turns off a static flag for that operation, and every later call for it
 * returns at once without touching the matrix.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewMatrixCompat extends ViewMatrixStrategy {
  /**
   * The flags are static and never set back to true, so one failure disables that operation for
   * every instance in the process.
   */
  public static boolean animationMatrixSupported = true;
  public static boolean transformGlobalSupported = true;
  public static boolean transformLocalSupported = true;

  @Override // unnamed.ViewMatrixStrategy
  @SuppressLint({"NewApi"})
  public void setAnimationMatrix(View view, Matrix matrix) {
    if (!animationMatrixSupported) {
      return;
    }
    try {
      view.setAnimationMatrix(matrix);
    } catch (NoSuchMethodError unused) {
      animationMatrixSupported = false;
    }
  }

  @Override // unnamed.ViewMatrixStrategy
  @SuppressLint({"NewApi"})
  public void transformMatrixToGlobal(View view, Matrix matrix) {
    if (!transformGlobalSupported) {
      return;
    }
    try {
      view.transformMatrixToGlobal(matrix);
    } catch (NoSuchMethodError unused) {
      transformGlobalSupported = false;
    }
  }

  @Override // unnamed.ViewMatrixStrategy
  @SuppressLint({"NewApi"})
  public void transformMatrixToLocal(View view, Matrix matrix) {
    if (!transformLocalSupported) {
      return;
    }
    try {
      view.transformMatrixToLocal(matrix);
    } catch (NoSuchMethodError unused) {
      transformLocalSupported = false;
    }
  }
}
