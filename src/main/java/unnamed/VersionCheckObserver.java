/*
 * RxJava observer that checks a version-restriction JSON response against the current version and
 * tells a splash callback the outcome. onNext picks one of three results: a forced-update error, a
 * recommended update, or a compatible signal posted to the activity's handler; stream errors and
 * malformed JSON report code 0. The other events are only logged.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckObserver implements Observer<Object> {

    public final String currentVersion;
    public final SplashCallback callback;

    public VersionCheckObserver(VersionCheckRequest helper, String currentVersion, SplashCallback callback) {
        this.currentVersion = currentVersion;
        this.callback = callback;

    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Log.d("KVRX", "onSubscribe");
    }

    @Override
    public void onError(Throwable throwable) {

        Log.d("KVRX", new StringBuilder("onError ").append(throwable.toString()).toString());
        // Any stream error reaches the callback as code 0 with no payload.
        this.callback.onApiError(0, null);

    }

    @Override
    public void onComplete() {
        Log.d("KVRX", "onComplete");
    }

    @Override
    public void onNext(Object o) {
        JSONObject restrictions = (JSONObject) o;
        Log.d("KVRX", new StringBuilder("onNext ").append(restrictions.toString()).toString());
        try {
            // getString throws JSONException if either key is missing, which the catch below turns
            // into code 0.
            String minimumVersion = restrictions.getString("forced");
            String recommendedVersion = restrictions.getString("recommended");

            // Both comparisons run first; the forced check wins, returning before the recommended
            // result is used.
            int minimumResult = AppUtils.compareVersions(this.currentVersion, minimumVersion);
            int recommendedResult = AppUtils.compareVersions(this.currentVersion, recommendedVersion);

            // If the app version is lower than minimal required raise an alert
            if(minimumResult < 0){
                this.callback.onApiError(4, null);
                return;
            }

            // Recommended update
            if(recommendedResult < 0){
                this.callback.onVersionCompatibleUpdateAvailable();
            } else {
                // The flag is set before posting, so the handler sees it when the empty message
                // arrives.
                this.callback.activity.updateAvailable = true;
                Log.d("KEVSSA", "onVersionCompatible");
                Message.obtain(this.callback.activity.handler).sendToTarget();
            }
        } catch (JSONException e) {
            Log.e("KVRXError", e.getMessage());
            this.callback.onApiError(0, null);
        }
    }
}
