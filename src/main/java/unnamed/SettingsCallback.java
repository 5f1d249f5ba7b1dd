/*
 * Defines a listener contract with a dismiss signal and a state-change signal that carries three
 * booleans, one int and five strings.
 */
package unnamed;

public interface SettingsCallback {
    void onDismiss();

    void onStateChanged(boolean firstFlag, boolean secondFlag, int value, String firstText, String secondText, String thirdText, boolean thirdFlag, String fourthText, String fifthText);
}
