/*
 * Turns the result of a Retrofit call returning ApiResponse into one success or error signal on
 * the owning AvatarUpload's listener, logging what came back. A transport failure goes to
 * onFailure, which logs the throwable's message and reports onError. Any HTTP reply goes to
 * onResponse, which reports onSuccess when a parsed body is present and onError when only an error
 * body is present.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AvatarApiCallback implements Callback<ApiResponse<Object>> {

    public final AvatarUpload owner;

    public AvatarApiCallback(AvatarUpload owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        Log.e("AVATARAPI", t.getMessage());
        this.owner.getListener().onError();
    }

    @Override
    public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        // Retrofit fills body() only for successful replies, so this branch is the success path. A
        // reply with neither a body nor an error body reaches no listener call at all.
        if (response.body() != null) {
            StringBuilder builder = StringHelpers.newBuilderOf("Response de l'api : ");
            Object obj = response.body();
            if (obj != null) {
                builder.append((ApiResponse) obj);
                Log.e("APIRESPONSE", builder.toString());
                this.owner.getListener().onSuccess();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } else if (response.errorBody() != null) {
            // Reading the error body can throw IOException; it is only printed, and onError below
            // still runs.
            try {
                StringBuilder errorBuilder = new StringBuilder().append("Response de l'api : ");
                ResponseBody responseBody = response.errorBody();
                if (responseBody != null) {
                    errorBuilder.append(responseBody.string());
                    Log.e("APIRESPONSE", errorBuilder.toString());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.owner.getListener().onError();
        }
    }
}
