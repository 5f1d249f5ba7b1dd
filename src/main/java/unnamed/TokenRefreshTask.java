/*
 * Refreshes the access token in one of two ways. If AccessToken.d() is false, it starts a token
 * client with the application context, the application id and the request id. Otherwise it asks
 * the request to refresh itself with a callback.
 */
package unnamed;

import android.content.Context;

import com.facebook.AccessToken;

public final class TokenRefreshTask implements Runnable {
  public final TokenRequest request;
  
  public TokenRefreshTask(TokenRequest paramRequest) {
    this.request = paramRequest;
  }
  
  @Override
  public void run() {
    TokenRequest request = this.request;
    if (!AccessToken.d()) {
      Context context = AppContextProvider.getContext();
      SdkValidator.validate();
      ServiceClient client = new TokenClient(context, AppContextProvider.applicationId, request.requestId);
      // The callback is attached only when start returns true, so a client that fails to start has
      // no callback.
      if (client.start())
        client.callback = new TokenClientCallback(request); 
    } else {
      request.refresh(new TokenRefreshCallback(request));
    }  
  }
}
