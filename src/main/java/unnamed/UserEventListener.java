package unnamed;

/**
 * What UserManager reports about the user's login.
 */
public interface UserEventListener {
    void onLoginSuccess(boolean refresh);

    void onLoginFailed();

    void onAccountCheckFailed();

    void onOAuthCodeReceived(String code);
}
