package unnamed.drawer;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.ApiHolder;

/**
 * The drawer main screen's loaders ask the REST API v3 through the client the start built
 * (ApiHolder.retrofit: its base URL and its authenticated HTTP client). Answers the JSON, or
 * null when the API can't be reached or refuses.
 */
public final class V3Request {

    private V3Request() {
    }

    public static JsonElement get(String path) {
        return send(path, null);
    }

    public static JsonElement post(String path, String json) {
        return send(path, RequestBody.create(json, MediaType.get("application/json")));
    }

    private static JsonElement send(String path, RequestBody body) {
        if (ApiHolder.retrofit == null) {
            return null;
        }
        Request.Builder request = new Request.Builder().url(ApiHolder.retrofit.baseUrl().resolve(path));
        if (body != null) {
            request.post(body);
        }
        try (Response response = ApiHolder.retrofit.callFactory().newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return JsonParser.parseString(response.body().string());
        } catch (Exception e) {
            return null;
        }
    }
}
