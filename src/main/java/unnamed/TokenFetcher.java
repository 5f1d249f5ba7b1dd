package unnamed;

import com.jalrilia.api.helper.JalriliaApi;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the user's support token (the one-time code of user/getOauthCode) that the report
 * issue dialog sends with a report.
 */
public class TokenFetcher {
    private final TokenListener listener;
    public String accessToken;
    private final List<NameValuePair> params = new ArrayList<>();

    public TokenFetcher(TokenListener listener) {
        this.listener = listener;
    }

    public TokenFetcher prepare() {
        params.clear();
        params.add(new BasicNameValuePair("accessToken", accessToken));
        return this;
    }

    /** The legacy API signs each request itself (its app token). */
    public TokenFetcher sign() {
        return this;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object answer = JalriliaApi.getInstance().requestJson("user/getOauthCode", params, null);
                if (answer instanceof JSONObject && ((JSONObject) answer).has("code")) {
                    listener.onTokenReceived(((JSONObject) answer).optString("code"));
                }
            }
        }).start();
    }
}
