/*
 * Loads the stored token info for the key, passing false as the second argument. It then posts a
 * task via runOnUiThread on the result of LoginButton.d, so that LoginButton.c receives the token
 * info there.
 */
package unnamed;

import com.facebook.login.widget.LoginButton;

public class LoginTokenTask implements Runnable {
    public final LoginButton button;
    public final String tokenKey;

    public LoginTokenTask(LoginButton loginButton, String tokenKey) {
        this.button = loginButton;
        this.tokenKey = tokenKey;
    }

    @Override
    public void run() {
        final AccessTokenInfo tokenInfo = TokenStore.load(this.tokenKey, false);
        LoginButton.d(this.button).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginButton.c(LoginTokenTask.this.button, tokenInfo);
            }
        });
    }
}
