package unnamed;

/**
 * Result of a SetUserSettingsRequest.
 */
public interface SetUserSettingsCallback {
    void onSuccess();

    void onError(SetUserSettingsRequest.ErrorCode errorCode);
}
