package unnamed;

/**
 * What a ReportAppDialog tells its owner: the send/retry/done button (onAction), close after
 * sending (onClose) and cancel (onCancel).
 */
public interface DialogListener {
    void onAction();

    void onClose();

    void onCancel();
}
