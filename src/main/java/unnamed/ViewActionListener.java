/*
 * Action callback taking an optional anchor view and action data; the data carries an extras
 * bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ViewActionListener {

    boolean onAction(View optionalAnchor, ViewActionListener.ActionData actionData);

    abstract class ActionData {
        public Bundle extras;

    }

    final class DefaultAction extends ActionData {
    }

}
