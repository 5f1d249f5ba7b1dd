/*
 * Maps an app version id to its keys and user metadata files inside one directory, which is fixed
 * at construction. It also builds a user record from JSON, reading only the userId key.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFileStore {

  public static final Charset UTF_8 = Charset.forName("UTF-8");
  public final File directory;

  public AccountFileStore(File file) {
    this.directory = file;
  }

  public static UserInfo fromJson(String userJson) throws JSONException {
    JSONObject object = new JSONObject(userJson);
    UserInfo u = new UserInfo();
    // A missing or JSON-null userId yields Java null rather than the text "null".
    final String userId = !object.isNull("userId") ? object.optString("userId",
            null) : null;
    u.userId = UserInfo.parseUserId(userId);
    return u;
  }

  public File keysFile(String appVersionId) {
    return new File(directory, StringHelper.concat(appVersionId, "keys", ".meta"));
  }

  public File userFile(String appVersionId) {
    return new File(directory, StringHelper.concat(appVersionId, "user", ".meta"));
  }
}
