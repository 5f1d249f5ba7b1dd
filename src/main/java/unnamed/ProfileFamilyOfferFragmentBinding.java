package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds profile_family_offer_fragment, whose views no code reads and no expression binds. */
public class ProfileFamilyOfferFragmentBinding extends ExpressionlessBinding {
    public ProfileFamilyOfferFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
