/*
 * Handles a sign-out status. It clears the stored default account and, if an email was stored,
 * that account's per-email entries. It then cycles the owner's connection when required, passes
 * the status on to resultCallback, and optionally runs onFinished.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

public final class SignOutCallback implements ResultListener {
    public final boolean finishAfter;
    public final SignInManager owner;
    public final Callback onFinished;
    public final ResultCallback2 resultCallback;

    public SignOutCallback(SignInManager manager, ResultCallback2 statusPendingResult, boolean containsUser, Callback finishCallback) {
        owner = manager;
        resultCallback = statusPendingResult;
        finishAfter = containsUser;
        onFinished = finishCallback;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        PrefsStore prefsStore = PrefsStore.getInstance(owner.context);
        // The email is read before removal because it is needed to build the per-account keys.
        String email = prefsStore.get("defaultGoogleSignInAccount");
        prefsStore.remove("defaultGoogleSignInAccount");

        // An empty or missing email skips the per-account removal.
        if (!TextUtils.isEmpty(email)) {
            prefsStore.remove(PrefsStore.buildKey("googleSignInAccount", email));
            prefsStore.remove(PrefsStore.buildKey("googleSignInOptions", email));
        }
        // When h() holds and the owner is connected, the connection is cycled by disconnect
        // followed by connect.
        if (status.h() && owner.isConnected()) {
            owner.disconnect();
            owner.connect();
        }
        resultCallback.setResult(status);
        // onFinished runs only after setResult, and only when finishAfter was true at
        // construction.
        if (finishAfter) {
            onFinished.run();
        }
    }
}
