/*
 * Abstract window handling for an Activity or Dialog, with lifecycle, content, title, night-mode
 * and action-mode methods. The static factories return WindowDelegateImpl instances. A shared set
 * of weak references to active delegates is guarded by DELEGATES_LOCK.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class WindowDelegate {
    /**
     * Weak references let delegates be collected while listed; any access must hold
     * DELEGATES_LOCK.
     */
    public static final CompactArraySet<WeakReference<WindowDelegate>> ACTIVE_DELEGATES = new CompactArraySet<>(0);
    public static final Object DELEGATES_LOCK = new Object();

    // Drops the given delegate and any delegates that have already been collected
    public static void removeActiveDelegate(WindowDelegate delegate) {
        synchronized (DELEGATES_LOCK) {
            Iterator i = ACTIVE_DELEGATES.iterator();

            while (i.hasNext()) {
                WeakReference ref = (WeakReference) i.next();
                WindowDelegate d = (WindowDelegate) ref.get();
                // Matching is by identity, so equal but distinct delegates stay.
                if (d == delegate || d == null) {
                    i.remove();
                }
            }

        }
    }

    public abstract void addContentView(View view, ViewGroup.LayoutParams params);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onPostResume();

    public abstract void onStart();

    public abstract void onStop();

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void setContentView(View view, ViewGroup.LayoutParams params);

    public abstract void setContentViewOnly(View view);

    public abstract void setLocalNightMode(int mode);

    public abstract void setTitle(CharSequence title);

    public abstract SupportActionMode startActionMode(SupportActionMode.Callback callback);

    public static WindowDelegate create(Activity activity, WindowCallback callback) {
        // An activity passes no window and serves as both context and owner.
        return new WindowDelegateImpl(activity, null, callback, activity);
    }

    public static WindowDelegate createForDialog(Dialog dialog, WindowCallback callback) {
        // A dialog supplies its own context and window and is passed as the owner.
        return new WindowDelegateImpl(dialog.getContext(), dialog.getWindow(), callback, dialog);
    }
}
