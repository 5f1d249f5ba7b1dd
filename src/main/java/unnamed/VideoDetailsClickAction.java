/*
 * One-argument callback for dialog buttons on the video details fragment, with mode choosing the
 * action. Mode 0 has the hosting activity show the external link dialog for KEY_SUBSCRIBE, and
 * does nothing when the fragment has no activity. Mode 1 reports a positive result back to the
 * fragment. Both modes need a non-null dialog argument and return Unit; other modes throw.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.fragment.VideoDetailsFragment;

public final class VideoDetailsClickAction
        extends Lambda
        implements Function1 {
    public final int mode;
    public final Object fragment;

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                MaterialDialog dialog = (MaterialDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "it");
                FragmentActivity activity = ((VideoDetailsFragment) this.fragment).getActivity();
                if (activity != null) {
                    ((BottomNavigationActivity) activity).showExternalLinkDialog(ActionKeyType.KEY_SUBSCRIBE, null);
                }
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((MaterialDialog) obj, "it");
                VideoDetailsFragment.onDialogResult((VideoDetailsFragment) this.fragment, true);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public VideoDetailsClickAction(int mode, Object fragment) {
        // The arity of 1 passed to the Lambda base matches the single dialog argument of invoke.
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }
}
