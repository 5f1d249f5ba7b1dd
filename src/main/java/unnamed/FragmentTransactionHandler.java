/*
 * Callback that is given a fragment manager and a fragment to act on.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentTransactionHandler {

    void handle(FragmentManager fragmentManager, Fragment fragment);
}
