/*
 * RxJava observer that passes each emitted JSON object to its request's callback and reports
 * errors as a plain failure.
 */
package unnamed;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class JsonObjectCallback implements Observer<Object> {

    public final JsonRequest owner;

    public JsonObjectCallback(JsonRequest requestWrapper) {
        this.owner = requestWrapper;
    }

    @Override
    public void onSubscribe(Disposable rxDisposable) {
    }

    @Override
    public void onNext(Object res) {
        // An emitted value that is not a JSONObject throws ClassCastException here.
        JSONObject json = (JSONObject) res;
        // The callback is read at each event, so setting or clearing it after subscribing takes
        // effect; while it is null the event is dropped.
        JsonResultCallback callback = owner.callback;
        if (callback != null) {
            callback.onSuccess(json);
        }
    }

    @Override
    public void onError(Throwable e) {
        JsonResultCallback callback = owner.callback;
        if (callback != null) {
            // The throwable itself is not passed on.
            callback.onFailure();
        }
    }

    @Override
    public void onComplete() {
    }
}
