/*
 * Three action-key constants; KEY_SUBSCRIBE is passed to the external link dialog.
 */
package unnamed;

public enum ActionKeyType {
    KEY_SUBSCRIBE,
    KEY_SHARING,
    KEY_OTHER_URL
}
