/*
 * Abstract data-binding base for a layout containing a ConstraintLayout, a MultiplayersPieProgress
 * and a TextView; its constructor hands only the binding component, root view and local field
 * count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalrilia.trainingapps.helper.ui.MultiplayersPieProgress;

public abstract class MultiplayersPieBinding extends ViewDataBinding {

    public MultiplayersPieBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layout, MultiplayersPieProgress pieProgress, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
