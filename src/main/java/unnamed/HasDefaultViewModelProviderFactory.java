package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * An object that supplies a default {@link ViewModelProvider.Factory}.
 */
public interface HasDefaultViewModelProviderFactory {

    /**
     * Returns the factory to use by default.
     */
    ViewModelProvider.Factory getDefaultViewModelProviderFactory();

}
