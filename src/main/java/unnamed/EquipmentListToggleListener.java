/*
 * Reacts to a model-list toggle on the equipment model onboarding screen by restyling that toggle
 * and showing or hiding its recycler view. The mode fixed at construction picks which of three
 * button-and-list pairs is touched, and isChecked picks the arrow drawable and the visibility.
 * Every view is looked up afresh from the fragment's root view on each change. Nothing is cached
 * between calls, so the listener always acts on the views the root holds at that moment.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentModelFragment;

/**
 * Expands or collapses one equipment model list when its toggle changes. Checked shows a down
 * arrow and makes the list VISIBLE. Unchecked shows a right arrow and sets the list GONE, so it
 * takes no layout space.
 */
public final class EquipmentListToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
  /**
   * Selects which list pair is driven: 0 the interactive list, 1 the non-interactive list, 2 the
   * smart list. Any other value fails on the first change.
   */
  public final int mode;

  /**
   * Gap in pixels between the button text and its arrow.
   */
  public final int padding;

  /**
   * Must be an EquipmentModelFragment, or every change throws ClassCastException.
   */
  public final Object fragment;


  /**
   * Called after the checked state changes, whether from a tap or from a setChecked call that
   * changes the state.
   */
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    int i = mode;
    switch(i) {
      // Mode 1 drives the non-interactive button and recycler view.
      case 1:
        if (isChecked) {
          // If this button is absent, the next call throws NullPointerException; only the second
          // lookup is checked explicitly.
          ToggleButton toggleButton = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListNoInteractiveButton);
          // The arrow goes in the end (right) slot, and 0 for the other three slots leaves them
          // without a drawable.
          toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.onboarding_arrow_down_3x, 0);
          ToggleButton toggleButton2 = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListNoInteractiveButton);
          // findViewById returns null when the id is absent, and this check turns that into an
          // IllegalStateException carrying the given text.
          Intrinsics.checkExpressionValueIsNotNull(toggleButton2, "v.onboardingEquipmentMod\u2026ShowListInteractiveButton");
          // Padding is applied again after the drawable is replaced, so the arrow keeps the same
          // gap in both states.
          toggleButton2.setCompoundDrawablePadding(padding);
          RecyclerView recyclerView2 = (RecyclerView) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelListNoInteractiveRecyclerView);
          Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "v.onboardingEquipmentMod\u2026NoInteractiveRecyclerView");
          // Example: mode 1 with isChecked true shows the non-interactive list with a down arrow
          // on its button.
          recyclerView2.setVisibility(View.VISIBLE);
        } else {
          ToggleButton toggleButton = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListNoInteractiveButton);
          toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.onboarding_arrow_right_3x, 0);
          ToggleButton toggleButton2 = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListNoInteractiveButton);
          Intrinsics.checkExpressionValueIsNotNull(toggleButton2, "v.onboardingEquipmentMod\u2026ShowListInteractiveButton");
          toggleButton2.setCompoundDrawablePadding(padding);
          RecyclerView recyclerView2 = (RecyclerView) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelListNoInteractiveRecyclerView);
          Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "v.onboardingEquipmentMod\u2026NoInteractiveRecyclerView");
          // Hiding does not touch the list's adapter, so reopening shows the same items.
          recyclerView2.setVisibility(View.GONE);
        }
        // Without this break, control would fall into case 0 and restyle the interactive pair as
        // well.
        break;
      // Mode 0 drives the interactive button and recycler view.
      case 0:
        // Mirrors the mode 1 branch with the interactive ids; a change to one branch usually
        // belongs in all six.
        if (isChecked) {
          ToggleButton toggleButton = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListInteractiveButton);
          toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.onboarding_arrow_down_3x, 0);
          ToggleButton toggleButton2 = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListInteractiveButton);
          Intrinsics.checkExpressionValueIsNotNull(toggleButton2, "v.onboardingEquipmentMod\u2026ShowListInteractiveButton");
          toggleButton2.setCompoundDrawablePadding(padding);
          RecyclerView recyclerView2 = (RecyclerView) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelListInteractiveRecyclerView);
          Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "v.onboardingEquipmentMod\u2026stInteractiveRecyclerView");
          recyclerView2.setVisibility(View.VISIBLE);
        } else {
          ToggleButton toggleButton = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListInteractiveButton);
          toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.onboarding_arrow_right_3x, 0);
          ToggleButton toggleButton2 = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListInteractiveButton);
          Intrinsics.checkExpressionValueIsNotNull(toggleButton2, "v.onboardingEquipmentMod\u2026ShowListInteractiveButton");
          toggleButton2.setCompoundDrawablePadding(padding);
          RecyclerView recyclerView2 = (RecyclerView) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelListInteractiveRecyclerView);
          Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "v.onboardingEquipmentMod\u2026stInteractiveRecyclerView");
          // The interactive list collapses here while the other two lists keep whatever state
          // their own toggles gave them.
          recyclerView2.setVisibility(View.GONE);
        }
        break;
      // Mode 2 drives the smart button and recycler view.
      case 2:
        if (isChecked) {
          // Uses the smart ids, whose check texts match the ids they test.
          ToggleButton toggleButton = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListSmartButton);
          toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.onboarding_arrow_down_3x, 0);
          ToggleButton toggleButton2 = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListSmartButton);
          Intrinsics.checkExpressionValueIsNotNull(toggleButton2, "v.onboardingEquipmentModelShowListSmartButton");
          toggleButton2.setCompoundDrawablePadding(padding);
          RecyclerView recyclerView2 = (RecyclerView) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelListSmartRecyclerView);
          Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "v.onboardingEquipmentModelListSmartRecyclerView");
          recyclerView2.setVisibility(View.VISIBLE);
        } else {
          ToggleButton toggleButton = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListSmartButton);
          toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.onboarding_arrow_right_3x, 0);
          ToggleButton toggleButton2 = (ToggleButton) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelShowListSmartButton);
          Intrinsics.checkExpressionValueIsNotNull(toggleButton2, "v.onboardingEquipmentModelShowListSmartButton");
          toggleButton2.setCompoundDrawablePadding(padding);
          RecyclerView recyclerView2 = (RecyclerView) EquipmentModelFragment.getRootView((EquipmentModelFragment) fragment).findViewById(ViewIds.onboardingEquipmentModelListSmartRecyclerView);
          Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "v.onboardingEquipmentModelListSmartRecyclerView");
          // Example: mode 2 with isChecked false gives the smart button a right arrow and takes
          // the smart list out of layout.
          recyclerView2.setVisibility(View.GONE);
        }
        // Each case ends in a break, so exactly one pair changes per call.
        break;
      default:
        // throw null raises a NullPointerException for any mode outside 0 to 2.
        throw null;
    }
  }

  /**
   * padding is stored as the drawable padding used on every toggle.
   */
  public EquipmentListToggleListener(int mode, int padding, Object fragment) {
    // All three values are final and set only here, so an instance always drives the same pair
    // with the same padding.
    this.mode = mode;
    this.padding = padding;
    this.fragment = fragment;
  }

}
