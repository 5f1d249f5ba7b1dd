/*
 * Defers a fragment callback. It stores the listener, fragment and operation, and when run it
 * casts the listener to FragmentManager$d and calls a with the fragment and operation.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager$d;

public class FragmentOperationRunnable implements Runnable {
  public final FragmentManagerCallbacks.FragmentLifecycleListener callback;
  public final Fragment fragment;
  public final FragmentTransaction2 operation;

  public FragmentOperationRunnable(
      final FragmentManagerCallbacks.FragmentLifecycleListener callback,
      final Fragment fragment,
      FragmentTransaction2 operation) {

    this.callback = callback;
    this.fragment = fragment;
    this.operation = operation;
  }

  /**
   * The cast throws ClassCastException if the listener is any other FragmentLifecycleListener
   * implementation.
   */
  @Override
  public void run() {
    ((FragmentManager$d) this.callback).a(this.fragment, this.operation);
  }
}
