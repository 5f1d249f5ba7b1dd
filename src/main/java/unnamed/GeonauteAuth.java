package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrilia.api.helper.JalriliaApi;

import org.json.JSONException;
import org.json.JSONObject;

public class GeonauteAuth {
   public Context context;
   public JalriliaApi jalriliaApi = JalriliaApi.getInstance();
   public ApplicationParams applicationParams = ApplicationParams.getInstance();
   public GeonauteAuthListener listener;
   public JSONObject userInfo;
   public String mAccessToken;
   public String jalriliaAccessToken;
   public String mLdid;
   public String mUserEmail;
   public String mRequestKey;
   public static GeonauteAuth mInstance;

   /**
    * Told when the web login has (or has not) given a jalrilia access token.
    */
   public interface GeonauteAuthListener {
      void onConnected(String jalriliaAccessToken);

      void onAuthFailed();
   }

   public static GeonauteAuth getInstance() {
      if (mInstance == null) {
         mInstance = new GeonauteAuth();
      }
      return mInstance;
   }

   public final void init(Context context) {
      this.context = context;
   }

   // AccessTokenThread has stored the user info: read the tokens from it
   public final void onUserInfoUpdated() {
      loadUserInfo();
   }

   public final void logout() {
      userInfo = null;
      mAccessToken = null;
      jalriliaAccessToken = null;
      PreferenceManager.getDefaultSharedPreferences(context).edit().remove("geonauteUserInfo").apply();
   }

   public final void loadUserInfo() {
      // userInfo must be set first; a null value throws NullPointerException, which the catch
      // below does not handle.
      try {
         // Every key is required. If one is missing, fields already read keep their new values and
         // the rest keep their old ones.
         this.mAccessToken = this.userInfo.getString("accessToken");
         JSONObject jso = this.userInfo.getJSONObject("storage");
         this.jalriliaAccessToken = jso.getString("jalriliaAccessToken");
         this.mLdid = this.userInfo.getString("ldid");
         this.mUserEmail = this.userInfo.getString("email");
         this.mRequestKey = this.userInfo.getString("requestKey");
         // the user info holds tokens, so only the fact that it was read is logged
         Log.d("USERAUTH", "user info loaded");
      } catch (JSONException ex) {
         // Failure is only logged; no exception or listener call reaches the caller.
         Log.e("AUTHLOGIN", "CATCH setObjectVar " + ex.getMessage());
      }

   }

   @Override
   public String toString() {
      return "GeonauteAuth{mContext=" + this.context + ", mJalriliaApi=" + this.jalriliaApi + ", mApplicationParams=" + this.applicationParams + ", mGeonauteAuthListener=" + this.listener + ", mUserInfo=" + this.userInfo + ", mAccessToken=\'" + this.mAccessToken + '\'' + ", mJalriliaAccessToken=\'" + this.jalriliaAccessToken + '\'' + ", mLdid=\'" + this.mLdid + '\'' + ", mUserEmail=\'" + this.mUserEmail + '\'' + ", mRequestKey=\'" + this.mRequestKey + '\'' + '}';
   }
}
