package unnamed;

/**
 * What TokenFetcher reports: the user's support token.
 */
public interface TokenListener {
    void onTokenReceived(String supportToken);
}
