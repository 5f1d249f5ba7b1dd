package unnamed;

/**
 * What OpenUrlLoader reports: the one-time OAuth code for the web page, or an error.
 */
public interface OpenUrlListener {
    void onCodeReceived(String code);

    void onError();
}
