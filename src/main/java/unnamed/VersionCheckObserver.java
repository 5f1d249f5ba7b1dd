package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import android.os.Message;
import android.util.Log;

import com.jalrilia.trainingapps.helper.SplashScreenActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckObserver implements Observer {

    public final String currentVersion;
    /**
     * Every callback call casts to SplashScreenActivity.VersionCallback, so the callback passed in
     * must be one.
     */
    public final SplashCallback callback;

    public VersionCheckObserver(VersionCheckHelper helper, String currentVersion, SplashCallback callback) {
        this.currentVersion = currentVersion;
        this.callback = callback;

    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Log.d("KVRX", "onSubscribe");
    }

    @Override
    public void onError(Throwable throwable) {

        // Any stream error is reported as failure code 0 with null. Code 4 is used only for a
        // version below the forced one.
        Log.d("KVRX", new StringBuilder("onError ").append(throwable.toString()).toString());
        ((SplashScreenActivity.VersionCallback) this.callback).onVersionCheckFailed(0, null);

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
            // getString throws JSONException when "forced" or "recommended" is missing. The catch
            // below then reports code 0, the same as onError.
            String minimumVersion = restrictions.getString("forced");
            String recommendedVersion = restrictions.getString("recommended");

            // The forced check runs first and returns, so an app below the minimum never reaches
            // the recommended or compatible path.
            int minimumResult = DeviceUtil.compareVersions(this.currentVersion, minimumVersion);
            int recommendedResult = DeviceUtil.compareVersions(this.currentVersion, recommendedVersion);

            // If the app version is lower than minimal required raise an alert
            if(minimumResult < 0){
                ((SplashScreenActivity.VersionCallback) this.callback).onVersionCheckFailed(4, null);
                return;
            }

            // Recommended update
            if(recommendedResult < 0){
                ((SplashScreenActivity.VersionCallback) this.callback).onVersionOutdated();
            } else {
                ((SplashScreenActivity.VersionCallback) this.callback).activity.versionCompatible = true;
                Log.d("KEVSSA", "onVersionCompatible");
                Message.obtain(((SplashScreenActivity.VersionCallback) this.callback).activity.handler).sendToTarget();
            }
        } catch (JSONException e) {
            Log.e("KVRXError", e.getMessage());
            ((SplashScreenActivity.VersionCallback) this.callback).onVersionCheckFailed(0, null);
        }
    }
}
