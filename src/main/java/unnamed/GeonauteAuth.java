package unnamed;

import android.content.Context;
import android.util.Log;

import com.jalrilia.api.helper.JalriliaApi;

import org.json.JSONException;
import org.json.JSONObject;

public class GeonauteAuth {
   public Context mContext;
   public JalriliaApi mJalriliaApi = JalriliaApi.getInstance();
   public ApplicationParams mApplicationParams = ApplicationParams.getInstance();
   public GeonauteAuthListener mGeonauteAuthListener;
   public JSONObject mUserInfo;
   public String mAccessToken;
   public String mJalriliaAccessToken;
   public String mLdid;
   public String mUserEmail;
   public String mRequestKey;
   public static GeonauteAuth mInstance;

   public final void loadUserInfo() {
      // mUserInfo must be set first; a null value throws NullPointerException, which the catch
      // below does not handle.
      try {
         // Every key is required. If one is missing, fields already read keep their new values and
         // the rest keep their old ones.
         this.mAccessToken = this.mUserInfo.getString("accessToken");
         JSONObject jso = this.mUserInfo.getJSONObject("storage");
         this.mJalriliaAccessToken = jso.getString("jalriliaAccessToken");
         this.mLdid = this.mUserInfo.getString("ldid");
         this.mUserEmail = this.mUserInfo.getString("email");
         this.mRequestKey = this.mUserInfo.getString("requestKey");
         // the user info holds tokens, so only the fact that it was read is logged
         Log.d("USERAUTH", "user info loaded");
      } catch (JSONException ex) {
         // Failure is only logged; no exception or listener call reaches the caller.
         Log.e("AUTHLOGIN", "CATCH setObjectVar " + ex.getMessage());
      }

   }

   @Override
   public String toString() {
      return "GeonauteAuth{mContext=" + this.mContext + ", mJalriliaApi=" + this.mJalriliaApi + ", mApplicationParams=" + this.mApplicationParams + ", mGeonauteAuthListener=" + this.mGeonauteAuthListener + ", mUserInfo=" + this.mUserInfo + ", mAccessToken=\'" + this.mAccessToken + '\'' + ", mJalriliaAccessToken=\'" + this.mJalriliaAccessToken + '\'' + ", mLdid=\'" + this.mLdid + '\'' + ", mUserEmail=\'" + this.mUserEmail + '\'' + ", mRequestKey=\'" + this.mRequestKey + '\'' + '}';
   }
}
