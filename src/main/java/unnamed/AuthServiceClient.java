/*
 * Client that supplies its base class with the IAuthService interface descriptor, a start action
 * string, an extras Bundle that starts empty and a fixed int, and turns a raw IBinder into an
 * interface object. The constructor passes 16 to the superclass together with the context, looper,
 * settings and both callbacks. q() returns true only when the settings hold a named account and a
 * non-empty merged set.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public final class AuthServiceClient extends sc1 {
    public final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, pc1 clientSettings, k51 options, j81.b connectionCallbacks, j81.c connectionFailedListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
        // A non-null options argument always throws NoSuchMethodError, so callers must pass null.
        if (options != null) {
            throw new NoSuchMethodError();
        }
        this.extras = new Bundle();
    }

    @Override
    public final String y() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final String z() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final Bundle v() {
        return this.extras;
    }

    @Override
    public final int n() {
        return 12451000;
    }

    @Override
    public final IInterface t(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder in the same process whose local interface is an fh1 is returned as is; any
        // other binder is wrapped in a new gh1.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        if (localInterface instanceof fh1) {
            return (fh1) localInterface;
        }
        return new gh1(iBinder);
    }

    @Override
    public final boolean q() {
        pc1 settings = this.B;
        Account account = settings.a;
        String str = account != null ? account.name : null;
        if (!TextUtils.isEmpty(str)) {
            e81 api = j51.c;
            pc1.b bVar = settings.d.get(api);
            Set set;
            // With no entry for j51.c, or an empty one, settings.b is used directly; otherwise a
            // copy is merged, so settings.b itself is never changed.
            if (bVar == null || bVar.a.isEmpty()) {
                set = settings.b;
            } else {
                set = new HashSet(settings.b);
                set.addAll(bVar.a);
            }
            if (!set.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
