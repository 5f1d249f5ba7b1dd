/*
 * Closes the remote-controller modal on a click; target must be the RemoteControllerFragment
 * handed to hideModal.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.fragment.RemoteControllerFragment;

public final class ClickHandler implements View.OnClickListener {//target RemoteControllerFragment
    public final int id;
    /**
     * Cast to RemoteControllerFragment on each click with id 0 or 1; any other type throws
     * ClassCastException at click time, not at construction.
     */
    public final Object target;

    public ClickHandler(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 and 1 both close the modal. Any other id reaches throw null, which raises
        // NullPointerException.
        switch (id) {
            case 0:{
                RemoteControllerFragment.Companion.hideModal((RemoteControllerFragment) this.target);
                return;
            }
            case 1: {
                RemoteControllerFragment.Companion.hideModal((RemoteControllerFragment) this.target);
                return;
            }
            default:
                throw null;
        }
    }
}
