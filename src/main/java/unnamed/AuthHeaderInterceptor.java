package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the app token and version as query parameters and a bearer Authorization header to every
 * request.
 */
public final class AuthHeaderInterceptor implements RequestInterceptor {
    public final String applicationVersion;

    public final Context context;

    public AuthHeaderInterceptor(String applicationVersion, Context context) {
        this.applicationVersion = applicationVersion;
        this.context = context;
    }

    @Override
    public ApiResponse intercept(RequestInterceptor.Chain chain) {
        ApiRequest request = chain.request();
        ApiUrl.Builder newUrl = request.url.newBuilder();
        newUrl.addQueryParameter("appToken", AppTokenHolder.token);
        newUrl.addQueryParameter("application_version", applicationVersion);
        ApiUrl url = newUrl.build();

        new LinkedHashMap<>();
        String method = request.method;
        ApiRequestBody body = request.body;
        // Tags go into a fresh mutable map so the rebuilt request does not share the original's.
        Map tags = request.tags.isEmpty() ? new LinkedHashMap<>() : CollectionUtil.toMutableMap(request.tags);
        HeaderList.Builder headers = request.headers.newBuilder();
        headers.add(
                "Authorization",
                String.format(
                        "Bearer %1s",
                        User.getInstance().accessToken
                )
        );

        ApiRequest newRequest = new ApiRequest(url, method, headers.build(), body, HttpUtil.toImmutableMap(tags));

        ApiResponse response = chain.proceed(newRequest);

        // Any 401 or 403 restarts the app, yet the response is still returned to the caller.
        if (response.code == 401 || response.code == 403) {
            Log.d("JORDANDEBUG", "reboot app response 401 || 403 api");
            Log.d("JORDANDEBUG", "error 401 or 403");
            AppUtils.restartApp(context);
        }

        // A 422 is only logged.
        if (response.code == 422) {
            Log.d("JORDANDEBUG", "error 422");
        }

        return response;
    }
}
