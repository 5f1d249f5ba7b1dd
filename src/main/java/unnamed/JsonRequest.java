package unnamed;

/**
 * A request whose answer is one JSONObject; JsonObjectCallback reports it to callback.
 */
public abstract class JsonRequest {
    public JsonResultCallback callback;
}
