/*
 * Handles the result of sending a comment from the play dialog. On success it marks the host's
 * program as premium and shows a confirmation toast; on failure it shows an error toast.
 */
package unnamed;

import android.widget.Toast;

import com.jalrilia.trainingapps.helper.activity.play.PlayDialogFragment;

public final class CommentSendCallback implements PlayManager.UpdateCommentInterface {
    public final PlayManager host;
    public final PlayDialogFragment fragment;

    public CommentSendCallback(PlayManager host, PlayDialogFragment fragment) {
        this.host = host;
        this.fragment = fragment;
    }

    @Override
    public void onCommentUpdateSuccess() {
        host.program.premium = true;
        // getString goes through the fragment and needs it attached, so the toast is skipped when
        // it is detached; the premium flag is set either way.
        if (fragment.isAdded()) {
            Toast.makeText(host.context, fragment.getString(R.string.comment_send), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCommentUpdateFailed() {
        // Uses the host's context and a string resource id, so no fragment check is needed here.
        Toast.makeText(host.context, R.string.an_error_occured, Toast.LENGTH_LONG).show();
    }
}
