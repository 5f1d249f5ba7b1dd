package unnamed;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sets a new password with the code of a "lostPassword" link. The caller sets observable and
 * jsonCallback, then calls send().
 */
public final class ResetPasswordRequest extends JsonRequest {
    public final String code;
    public final String password;
    public Observable<JSONObject> observable;
    public JsonObjectCallback jsonCallback;

    public ResetPasswordRequest(ResetCallback callback, String code, String password) {
        this.callback = callback;
        this.code = code;
        this.password = password;
    }

    public void send() {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonCallback);
    }
}
