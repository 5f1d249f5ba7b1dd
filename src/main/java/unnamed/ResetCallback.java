package unnamed;

/**
 * Result of a ResetPasswordRequest: onSuccess gets the user info, a failure calls onError.
 */
public interface ResetCallback extends JsonResultCallback {
    void onError();

    @Override
    default void onFailure() {
        onError();
    }
}
