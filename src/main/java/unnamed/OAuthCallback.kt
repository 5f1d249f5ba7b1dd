package unnamed

/**
 * The session listener of a page that signs in with a one-time OAuth code (WebViewFragment):
 * LoginTask hands it the code that it asks the API for, or the failure. It is set as the
 * session's userListener, so it answers the connection calls with nothing.
 */
interface OAuthCallback : UserConnectionListener {
    fun onAuthCodeReceived(oauthCode: String)

    fun onAuthError()

    fun onAuthCancelled()

    fun onAuthLoading(loading: Boolean)

    override fun onConnectionError(message: String?) {}

    override fun onConnectionCancelled() {}

    override fun onConnectionFailed() {}

    override fun onUserConnected(newUser: Boolean) {}
}
