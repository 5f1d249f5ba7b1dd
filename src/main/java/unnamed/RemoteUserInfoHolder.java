/*
 * Passes the package name, process id and user id to ij, then builds a
 * MediaSessionManager.RemoteUserInfo from the same three values.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoHolder extends ij {
    public RemoteUserInfoHolder(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
