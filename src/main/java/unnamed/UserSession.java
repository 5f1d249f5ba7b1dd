/*
 * Keeps the signed-in user's state in one lazily created, process-wide instance. The user JSON is
 * cached in the default SharedPreferences under a single key. saveUserInfo writes it, and
 * loadUserInfo restores it only when nothing is in memory; both then run parseUserInfo, which
 * fills the id, name, token, roles, onboarding flag and avatar URLs. When the JSON has no hashId,
 * a background thread fetches the user, stores the reply under the same key and replaces userInfo.
 * That write and clearUser lock the same instance. appContext must be set before any
 * preference-reading method runs, and jalriliaApi before the fetch thread runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrilia.api.helper.JalriliaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {

    public static UserSession instance = null;

    public Context appContext;
    /**
     * -1 means no id has been parsed. clearUser restores it, and parseUserInfo keeps the old value
     * when the JSON lacks "id".
     */
    public int userId = -1;
    public String username;
    public String userAccessToken;
    public String hashId;
    public String userEmail;
    public JSONObject userInfo;
    public JalriliaApi jalriliaApi;
    public UserConnectionListener userListener;
    /**
     * VIP users skip the subscription check; no server reply sets it.
     */
    public Boolean isVipMode = false;
    /**
     * Filled only with TYPE_SMALL and TYPE_BIG by parseUserInfo. It is never cleared there, so an
     * older URL stays when new JSON omits a size.
     */
    public HashMap<AvatarType, String> avatarThumbnailUrls = new HashMap<>();
    public List<UserRole> roles = new ArrayList<>();
    public Boolean onboardingCompleted;
    /**
     * null means unknown. getSubscriptionActive and getTrialActive report null as false, and
     * clearUser sets both fields to false.
     */
    public Boolean subscriptionActive = null;
    public Boolean trialActive = null;
    public Boolean pendingSync = false;
    public ArrayList<String> subscriptionTypes;

    public UserSession() {
    }

    /**
     * Creates the instance on first call; every later call returns that same object.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * All three must hold: a context is set, the "contestModeEnabled" preference is true, and
     * roles include ROLE_ADMIN or ROLE_CONTEST. A user with the flag on but only ROLE_USER gets
     * false.
     */
    public boolean isContestModeEnabled() {
        if (appContext != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            if (sharedPreferences.getBoolean("contestModeEnabled", false) && (roles.contains(UserRole.ROLE_ADMIN) || roles.contains(UserRole.ROLE_CONTEST))) {
                return true;
            }
        }
        return false;
    }

    public String getAvatarUrl(AvatarType type) {
        return avatarThumbnailUrls.get(type);
    }

    /**
     * The first call builds the seven default types. Later calls return the same list, so changes
     * made by callers persist. Each later call drops at most one "" entry, because
     * ArrayList.remove(Object) removes only the first match.
     */
    public ArrayList<String> getSubscriptionTypes() {
        if (subscriptionTypes == null) {
            subscriptionTypes = new ArrayList<>();
            subscriptionTypes.add("follow");
            subscriptionTypes.add("new_video");
            subscriptionTypes.add("comment_video");
            subscriptionTypes.add("comment_playlist");
            subscriptionTypes.add("like_video");
            subscriptionTypes.add("comment_reply_video");
            subscriptionTypes.add("comment_reply_playlist");
        } else {
            subscriptionTypes.remove("");
        }
        return subscriptionTypes;
    }

    public Boolean getTrialActive() {
        return this.trialActive != null ? this.trialActive : false;
    }

    public Boolean getSubscriptionActive() {
        return this.subscriptionActive != null ? this.subscriptionActive : false;
    }

    /**
     * Re-reads the email from userInfo on each call. If the key is missing, the JSONException is
     * logged and the previously cached userEmail is returned.
     */
    public String getUserEmail() {
        try {
            userEmail = userInfo.getString("userEmail");
            Log.i("SAMDEV", "SUCCESS JSON : " + userEmail);
        } catch (JSONException e) {
            Log.e("SAMDEV", "ERROR JSON : " + e.getMessage());
            Log.e("Error", e.getMessage());
        }
        return userEmail;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Acts only when no JSON is in memory and the preference key exists. After a successful parse
     * it builds a SettingsSyncTask and calls createRequest, createCallback and subscribe in that
     * order. Malformed stored JSON is logged and leaves userInfo null.
     */
    public void loadUserInfo() {
        if (userInfo == null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            if (sharedPreferences.contains("com.jalrilia.api.helper.Constants.userInfo")) {
                String jsonString = sharedPreferences.getString("com.jalrilia.api.helper.Constants.userInfo", null);
                if (jsonString != null) {
                    try {
                        userInfo = new JSONObject(jsonString);
                        parseUserInfo();

                        SettingsSyncTask settingsSyncTask = new SettingsSyncTask(new SessionSyncCallback(this), appContext);
                        settingsSyncTask.createRequest();
                        settingsSyncTask.createCallback();
                        settingsSyncTask.subscribe();
                    } catch (JSONException e) {
                        Log.e("Error", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Login state depends only on userInfo; clearUser sets it to null.
     */
    public boolean isLoggedIn() {
        return userInfo != null;
    }

    /**
     * userName and userAccessToken are required. If either is missing, the JSONException jumps to
     * the final catch, and the hashId, roles, onboarding and avatar steps are skipped. Fields
     * assigned before that point keep their new values.
     */
    public final void parseUserInfo() {
        try {
            if (userInfo.has("id")) {
                userId = userInfo.getInt("id");
            }
            username = userInfo.getString("userName");
            userAccessToken = userInfo.getString("userAccessToken");

            if (userInfo.has("hashId")) {
                hashId = userInfo.getString("hashId");
            } else {
                // Fetch the missing hash id from the API and store it with the cached user info
                final String sessionToken = userAccessToken;
                (new Thread() {
                    @Override
                    public void run() {
                        ArrayList request = new ArrayList<>(2);
                        // This reads the userAccessToken field when the thread runs, not the
                        // captured copy.
                        request.add(new BasicNameValuePair("accessToken", userAccessToken));
                        // Runs on a separate thread; jalriliaApi must be set by then.
                        JSONObject result = (JSONObject) jalriliaApi.requestJson("user/get", request, null);
                        if (result != null) {
                            try {
                                // Locks the same monitor as clearUser, so the staleness check and
                                // the writes below cannot interleave with a clear.
                                synchronized (UserSession.this) {
                                    // Skip if the user logged out or another session replaced this one.
                                    if (userInfo == null || !sessionToken.equals(userAccessToken)) {
                                        return;
                                    }
                                    // A reply without "hashId" throws here, before anything is
                                    // written, and the exception is only logged.
                                    hashId = result.getString("hashId");
                                    // The fetched JSON, with hashId and the current token added,
                                    // replaces the cached user info. parseUserInfo is not rerun,
                                    // so the other fields keep their earlier values.
                                    result.put("hashId", hashId);
                                    result.put("userAccessToken", userAccessToken);
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
                                    editor.putString("com.jalrilia.api.helper.Constants.userInfo", result.toString());
                                    editor.apply();
                                    userInfo = result;
                                }
                            } catch (JSONException e) {
                                Log.e("Error", e.getMessage());
                            }
                        }
                    }
                }).start();
            }
            // Roles are rebuilt only when the key exists; otherwise the previous list stays.
            // Unknown role names are skipped, and repeated names are added again.
            if (userInfo.has("roles")) {
                Log.d("ROBINDEBUG", "json array is not null");
                roles.clear();
                JSONArray json = userInfo.getJSONArray("roles");
                for (int i = 0; i < json.length(); i++) {
                    switch (json.getString(i)) {
                        case "ROLE_ADMIN":
                            roles.add(UserRole.ROLE_ADMIN);
                            break;
                        case "ROLE_CONTEST":
                            roles.add(UserRole.ROLE_CONTEST);
                            break;
                        case "ROLE_USER":
                            roles.add(UserRole.ROLE_USER);
                            break;
                        case "ROLE_BETA":
                            roles.add(UserRole.ROLE_BETA);
                            break;
                        case "ROLE_SCHEDULE":
                            roles.add(UserRole.ROLE_SCHEDULE);
                            break;
                        case "ROLE_SCHEDULE_FREE":
                            roles.add(UserRole.ROLE_SCHEDULE_FREE);
                            break;
                        case "ROLE_QUALITY":
                            roles.add(UserRole.ROLE_QUALITY);
                            break;
                        default:
                            break;
                    }
                }
            }

            // Defaults to false. An integer counts as true only when it is 1, and a boolean is
            // taken as is. A missing key throws and is caught locally, so the flag stays false;
            // any other type, such as the string "1", also leaves it false.
            onboardingCompleted = false;
            try {
                if (userInfo.get("onboardingCompleted") instanceof Integer) {
                    onboardingCompleted = userInfo.getInt("onboardingCompleted") == 1;
                } else if (userInfo.get("onboardingCompleted") instanceof Boolean) {
                    onboardingCompleted = userInfo.getBoolean("onboardingCompleted");
                }
            } catch (JSONException ignored) {

            }

            // isNull is also true for a missing key, so absent avatars are skipped. A plain string
            // URL is used for both sizes. In object form, each of "small" and "big" is stored only
            // when not null.
            if (!userInfo.isNull("userAvatars")) {
                if (userInfo.get("userAvatars") instanceof String) {
                    avatarThumbnailUrls.put(AvatarType.TYPE_SMALL, userInfo.getString("userAvatars"));
                    avatarThumbnailUrls.put(AvatarType.TYPE_BIG, userInfo.getString("userAvatars"));
                } else {
                    JSONObject userAvatars = userInfo.getJSONObject("userAvatars");
                    if (userAvatars != null) {
                        if (!userAvatars.isNull("small")) {
                            avatarThumbnailUrls.put(AvatarType.TYPE_SMALL, userAvatars.getString("small"));
                        }
                        if (!userAvatars.isNull("big")) {
                            avatarThumbnailUrls.put(AvatarType.TYPE_BIG, userAvatars.getString("big"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("JSON_ERROR", e.getMessage());
        }
    }

    /**
     * Sets the in-memory JSON first, then writes the preference with apply (asynchronous) and
     * parses. As a result, fields reflect the new JSON as soon as this returns.
     */
    public void saveUserInfo(JSONObject userInfo) {
        this.userInfo = userInfo;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString("com.jalrilia.api.helper.Constants.userInfo", userInfo.toString());
        editor.apply();
        Log.d("ROBINDEBUG_USER_V1", "user info saved");
        parseUserInfo();
    }

    /**
     * Synchronized so it cannot run between the fetch thread's token check and its write. Removing
     * the key also stops loadUserInfo from restoring this user.
     */
    public synchronized void clearUser() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        preferences.edit().remove("com.jalrilia.api.helper.Constants.userInfo").apply();
        subscriptionActive = false;
        trialActive = false;
        pendingSync = false;
        userId = -1;
        userInfo = null;
        username = null;
        userAccessToken = null;
        hashId = null;
        avatarThumbnailUrls.clear();
    }

    @Override
    public String toString() {
        // Lists the fields in a fixed order. The coordinateUser entry always prints null.
        StringBuilder builder = StringHelpers.newBuilderOf("User{appContext=");

        builder.append(appContext);
        builder.append(", userInfo=");
        builder.append(userInfo);
        builder.append(", jalriliaApi=");
        builder.append(jalriliaApi);
        builder.append(", userListener=");
        builder.append(userListener);
        builder.append(", userId=");
        builder.append(userId);
        builder.append(", username='");
        StringHelpers.appendStringCharString(builder, this.username, '\'', ", userAccessToken='");
        StringHelpers.appendStringCharString(builder, this.userAccessToken, '\'', ", hashId='");
        StringHelpers.appendStringCharString(builder, this.hashId, '\'', ", userEmail='");
        builder.append(this.userEmail);
        StringBuilder builder2 = builder.append('\'').append(", coordinateUser=").append((Object) null);

        builder2.append(", avatarThumbnailUrls=");
        builder2.append(this.avatarThumbnailUrls);
        builder2.append(", roles=");
        builder2.append(this.roles);
        builder2.append(", onboardingCompleted=");
        builder2.append(this.onboardingCompleted);
        builder2.append('}');
        return builder2.toString();
    }

    /**
     * parseUserInfo fills only TYPE_SMALL and TYPE_BIG; TYPE_MEDIUM is never set.
     */
    public enum AvatarType {
        TYPE_SMALL, TYPE_MEDIUM, TYPE_BIG;

        AvatarType() {
        }
    }

    /**
     * parseUserInfo maps role strings of these exact names from the user JSON.
     */
    public enum UserRole {
        ROLE_USER, ROLE_CONTEST, ROLE_ADMIN, ROLE_BETA, ROLE_SCHEDULE, ROLE_SCHEDULE_FREE, ROLE_QUALITY;

        UserRole() {
        }
    }
}
