package unnamed;

/**
 * Result of an EquipmentRegisterRequest: whether the back-end took it, and its JSON answer.
 */
public interface RequestCallback {
    void handleResult(boolean success, String json);
}
