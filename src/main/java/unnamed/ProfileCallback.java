package unnamed;

/**
 * Told when the user's profile settings are stored, or could not be loaded.
 */
public interface ProfileCallback {
    void onSuccess();

    void onError();
}
