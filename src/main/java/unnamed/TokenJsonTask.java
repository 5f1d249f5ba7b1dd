/*
 * Callable that posts the session's userAccessToken as a single form parameter to the session's
 * endpoint through its connector, and returns the response cast to a JSONObject.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TokenJsonTask implements Callable {
    public final AccountSession request;

    public TokenJsonTask(AccountSession request) {
        this.request = request;
    }

    @Override
    public Object call() {

        Log.d ("KEVRX", "call");

        /*
         * Prepare a request object
         */
        JSONObject json;		// json object
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // The token is the only parameter sent; a null token is still added as a pair.
        params.add(new BasicNameValuePair("userAccessToken", this.request.userAccessToken));

        /*
         * Get the JSON
         */

        json = (JSONObject)this.request.connector.post (this.request.endpoint, params);

        // A null response throws NullPointerException here, since toString runs before the result
        // is returned.
        Log.d ("KEVRX", "JSON is " + json.toString());

        /*
         * return result
         */
        return json;
    }
}
