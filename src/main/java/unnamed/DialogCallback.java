package unnamed;

/**
 * The three buttons of the older screens' dialogs (rate, feedback, report issue, subscribe).
 */
public interface DialogCallback {
    void onPositive();

    void onNeutral();

    void onNegative();
}
