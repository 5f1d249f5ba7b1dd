/*
 * A JSON object that starts with a single "userId" entry taken from the given user at
 * construction.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIdJson extends JSONObject {
   public final UserInfo source;

   public UserIdJson(UserInfo source) throws JSONException {
      this.source = source;
      this.put("userId", this.source.userId);
   }
}
