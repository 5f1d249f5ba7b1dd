/*
 * A screen that always reports itself as not dismissible.
 */
package unnamed;

public class NonDismissibleScreen extends BaseScreen {

    @Override
    public boolean isDismissible() {
        return false;
    }
}
