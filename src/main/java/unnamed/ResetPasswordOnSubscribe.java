/*
 * Performs the blocking reset-password call when subscribed. With ResetPasswordRequest.send this
 * happens on the io scheduler, and results reach the main thread.
 */
package unnamed;

import com.jalrilia.api.helper.JalriliaApi;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Posts the code and the new password to "user/resetPassword"; emits the user info it answers,
 * or an error with the API's error code.
 */
public final class ResetPasswordOnSubscribe implements ObservableOnSubscribe<JSONObject> {
    public final ResetPasswordRequest request;

    public ResetPasswordOnSubscribe(ResetPasswordRequest request) {
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<JSONObject> emitter) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("code", request.code));
        params.add(new BasicNameValuePair("password", request.password));
        // One instance is kept so that errorCode is read from the same API object that made the
        // call.
        JalriliaApi api = JalriliaApi.getInstance();
        Object result = api.requestJson("user/resetPassword", params, null);
        if (result instanceof JSONObject) {
            // A success emits exactly one value and then completes.
            emitter.onNext((JSONObject) result);
            emitter.onComplete();
        } else {
            // Any answer that is not a JSONObject, including null, becomes an error, and onNext is
            // not called.
            emitter.onError(new IOException("user/resetPassword: " + api.errorCode));
        }
    }
}
