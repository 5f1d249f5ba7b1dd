/*
 * Continuation that takes a fetched token string and, when encoding gives a value, saves the
 * encoded form to the shared token store's preferences. It then returns a completed task holding a
 * TokenResult of the subtype and that token. The preference key combines a value read from the
 * instance with the authorized entity and the scope.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

public final class TokenFetchContinuation implements Continuation2 {

  public final FirebaseInstanceId instanceId;
  public final String             authorizedEntity;
  public final String             scope;
  public final String             subtype;

  public TokenFetchContinuation(FirebaseInstanceId instanceId,
      String authorizedEntity,
      String scope,
      String subtype) {
    this.instanceId = instanceId;
    this.authorizedEntity = authorizedEntity;
    this.scope = scope;
    this.subtype = subtype;
  }

  @Override // from Continuation2
  public final Task then(Object input) {
    final FirebaseInstanceId rawInstanceId = instanceId;
    final String s = authorizedEntity;
    final String s2 = scope;
    final String s3 = subtype;
    final String s4 = (String) input;
    // The store is a static field, so every continuation writes through the same object.
    TokenStore tokenStore = FirebaseInstanceId.i;
    final String value = rawInstanceId.i();
    final String appVersion = rawInstanceId.c.a();
    // Locking the store keeps the encoding and the preference write together relative to other
    // code that locks on it.
    synchronized(tokenStore) {
      final String encoded = ((TokenStore.Token) null).encode(s4, appVersion, System.currentTimeMillis());
      // A null encoding leaves preferences unchanged, but a result is still returned.
      if (encoded != null) {
        final SharedPreferences.Editor edit = tokenStore.preferences.edit();
        edit.putString(tokenStore.tokenKey(value, s, s2), encoded);
        // commit writes synchronously, before the task is built.
        edit.commit();
      }
    }
    return Suppliers.forResult(new TokenResult(s3, s4));
  }
}
