/*
 * Click handler that switches a training details screen to its distance view. It removes the time
 * progress bar, shows the distance one, hides the time-based rows and shows their counterparts,
 * then swaps the elevation and free-ride rows depending on the view model's trainingMode string.
 * Every view is read afresh from fragment.binding. If the binding is null the handler throws
 * through Intrinsics.throwNpe, so it must only fire while the fragment's binding is set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalrilia.trainingapps.helper.fragment.TrainingDetailsFragment;

public final class TrainingModeClickListener implements View.OnClickListener {
    /**
     * Set only by the constructor; every view lookup goes through this fragment's current binding.
     */
    public final TrainingDetailsFragment fragment;

    @Override
    public final void onClick(View view) {
        FragmentLayoutBinding binding1 = fragment.binding;
        if (binding1 == null) { Intrinsics.throwNpe(); throw null; }
        ProgressBar progressBarTime = binding1.progressBarTime;
        // Kotlin Intrinsics checks each view for null and throws with the given expression text if
        // a binding field is null.
        Intrinsics.checkExpressionValueIsNotNull(progressBarTime, "binding!!.progressBarTime");
        // 8 is View.GONE, so the time bar is removed from the layout, while 0 makes the distance
        // bar visible.
        progressBarTime.setVisibility(8);
        FragmentLayoutBinding binding2 = fragment.binding;
        if (binding2 == null) { Intrinsics.throwNpe(); throw null; }
        ProgressBar progressBarDistance = binding2.progressBarDistance;
        Intrinsics.checkExpressionValueIsNotNull(progressBarDistance, "binding!!.progressBarDistance");
        progressBarDistance.setVisibility(0);
        TrainingDetailsFragment fragment1 = fragment;
        FragmentLayoutBinding binding3 = fragment1.binding;
        if (binding3 == null) { Intrinsics.throwNpe(); throw null; }
        RelativeLayout relativeLayout = binding3.hcCadenceTime;
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "binding!!.hcCadenceTime");
        if (fragment1 == null) throw null;
        // 4 is View.INVISIBLE: the time rows keep their layout space while hidden, unlike the
        // removed progress bar.
        relativeLayout.setVisibility(4);
        TrainingDetailsFragment fragment2 = fragment;
        FragmentLayoutBinding binding4 = fragment2.binding;
        if (binding4 == null) { Intrinsics.throwNpe(); throw null; }
        RelativeLayout relativeLayout2 = binding4.hcPowerTime;
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout2, "binding!!.hcPowerTime");
        if (fragment2 == null) throw null;
        relativeLayout2.setVisibility(4);
        TrainingDetailsFragment fragment3 = fragment;
        FragmentLayoutBinding binding5 = fragment3.binding;
        if (binding5 == null) { Intrinsics.throwNpe(); throw null; }
        RelativeLayout relativeLayout3 = binding5.hcSpeedTime;
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout3, "binding!!.hcSpeedTime");
        if (fragment3 == null) throw null;
        relativeLayout3.setVisibility(4);
        // Shows the speed, cadence and power rows that take the place of the hidden time rows.
        TrainingDetailsFragment fragment4 = fragment;
        FragmentLayoutBinding binding6 = fragment4.binding;
        if (binding6 == null) { Intrinsics.throwNpe(); throw null; }
        RelativeLayout relativeLayout4 = binding6.hcSpeed;
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout4, "binding!!.hcSpeed");
        if (fragment4 == null) throw null;
        relativeLayout4.setVisibility(0);
        TrainingDetailsFragment fragment5 = fragment;
        FragmentLayoutBinding binding7 = fragment5.binding;
        if (binding7 == null) { Intrinsics.throwNpe(); throw null; }
        RelativeLayout relativeLayout5 = binding7.hcCadence;
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout5, "binding!!.hcCadence");
        if (fragment5 == null) throw null;
        relativeLayout5.setVisibility(0);
        TrainingDetailsFragment fragment6 = fragment;
        FragmentLayoutBinding binding8 = fragment6.binding;
        if (binding8 == null) { Intrinsics.throwNpe(); throw null; }
        RelativeLayout relativeLayout6 = binding8.hcPower;
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout6, "binding!!.hcPower");
        if (fragment6 == null) throw null;
        relativeLayout6.setVisibility(0);

        // The mode is read fresh from the view model for each check. A null value, or any value
        // other than coaching and interval_training, swaps hcElevationTime for hcElevation. For
        // free_ride both this block and the next one run; for coaching neither runs.
        if (!Intrinsics.areEqual((String) TrainingDetailsFragment.getViewModel(fragment).trainingMode.getValue(), "coaching") && !Intrinsics.areEqual((String) TrainingDetailsFragment.getViewModel(fragment).trainingMode.getValue(), "interval_training")) {
            TrainingDetailsFragment fragment7 = fragment;
            FragmentLayoutBinding binding9 = fragment7.binding;
            if (binding9 == null) { Intrinsics.throwNpe(); throw null; }
            RelativeLayout relativeLayout7 = binding9.hcElevationTime;
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout7, "binding!!.hcElevationTime");
            if (fragment7 == null) throw null;
            relativeLayout7.setVisibility(4);
            TrainingDetailsFragment fragment8 = fragment;
            FragmentLayoutBinding binding10 = fragment8.binding;
            if (binding10 == null) { Intrinsics.throwNpe(); throw null; }
            RelativeLayout relativeLayout8 = binding10.hcElevation;
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout8, "binding!!.hcElevation");
            if (fragment8 == null) throw null;
            relativeLayout8.setVisibility(0);
        }

        // Only free_ride extends the swap to the free-ride rows, hiding the time row and showing
        // the distance row.
        if (Intrinsics.areEqual((String) TrainingDetailsFragment.getViewModel(fragment).trainingMode.getValue(), "free_ride")) {
            TrainingDetailsFragment fragment7 = fragment;
            FragmentLayoutBinding binding9 = fragment7.binding;
            if (binding9 == null) { Intrinsics.throwNpe(); throw null; }
            RelativeLayout relativeLayout7 = binding9.hcFreeRideTime;
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout7, "binding!!.hcFreeRideTime");
            if (fragment7 == null) throw null;
            relativeLayout7.setVisibility(4);
            TrainingDetailsFragment fragment8 = fragment;
            FragmentLayoutBinding binding10 = fragment8.binding;
            if (binding10 == null) { Intrinsics.throwNpe(); throw null; }
            RelativeLayout relativeLayout8 = binding10.hcFreeRideDistance;
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout8, "binding!!.hcFreeRideDistance");
            if (fragment8 == null) throw null;
            relativeLayout8.setVisibility(0);
        }
    }

    /**
     * No binding check happens here; the binding only needs to exist by the time a click arrives.
     */
    public TrainingModeClickListener(TrainingDetailsFragment trainingDetailsFragment) {
        fragment = trainingDetailsFragment;
    }
}
