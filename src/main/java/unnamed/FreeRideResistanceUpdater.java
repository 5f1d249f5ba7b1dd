/*
 * Refreshes the free-ride resistance display for one new resistance value. It may rescale the
 * non-interactive progress bar, then animates the bar to the value. It picks an on-screen label
 * and a spoken message from the equipment type and ProfileManager's device count, shows the label
 * and stores both strings on the fragment. The fragment's primaryEquipment, its root view and the
 * ProfileManager singleton are read at run time, so every choice reflects their state when the
 * task runs. It touches views and starts an ObjectAnimator, so it has to run on the main thread.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrilia.trainingapps.helper.fragment.freeride.ui.main.FreeRideFragment;

/**
 * Captures the fragment and the target value so the update can be posted and run later.
 */
public final class FreeRideResistanceUpdater implements Runnable {
    public final FreeRideFragment fragment;
    public final int resistance;

    public FreeRideResistanceUpdater(FreeRideFragment freeRideFragment, int i) {
        this.fragment = freeRideFragment;
        this.resistance = i;
    }

    @Override
    public final void run() {
        String label;
        String TtsMsg;
        Equipment.DeviceType2 deviceType = this.fragment.primaryEquipment.deviceType;
        // Home trainers, and bikes with a known level count, scale the bar to the level count
        boolean usesLevels = deviceType == Equipment.DeviceType2.TYPE_HOME_TRAINER;
        if (deviceType == Equipment.DeviceType2.TYPE_BIKE) {
            ProfileManager profileManager = ProfileManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(profileManager, "ProfileManager.getInstance()");
            if (profileManager.getDeviceCount() != 0) {
                usesLevels = true;
            }
        }
        // When levels apply, the bar's maximum becomes the device count, so a resistance of 3 with
        // a count of 10 fills 30% of the bar.
        if (usesLevels) {
            ProgressBar levelsBar = (ProgressBar) FreeRideFragment.getRootView(this.fragment).findViewById(R.id.freeRideResistanceNoInteractiveProgressBar);
            Intrinsics.checkExpressionValueIsNotNull(levelsBar, "v.freeRideResistanceNoInteractiveProgressBar");
            ProfileManager profileManager = ProfileManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(profileManager, "ProfileManager.getInstance()");
            levelsBar.setMax(profileManager.getDeviceCount());
        }
        // Both lookups find the same bar. The animation starts from its current progress, so the
        // bar slides, for example from 4 to 7, rather than jumping.
        ProgressBar progressBar = (ProgressBar) FreeRideFragment.getRootView(this.fragment).findViewById(R.id.freeRideResistanceNoInteractiveProgressBar);
        String property = "progress";
        int[] values = new int[2];
        ProgressBar progressBar2 = (ProgressBar) FreeRideFragment.getRootView(this.fragment).findViewById(R.id.freeRideResistanceNoInteractiveProgressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar2, "v.freeRideResistanceNoInteractiveProgressBar");
        values[0] = progressBar2.getProgress();
        values[1] = this.resistance;
        // ProgressBar clamps progress to its maximum, so a value above the level count shows a
        // full bar.
        ObjectAnimator.ofInt(progressBar, property, values).start();
        // Level-based equipment (a home trainer, or a bike when the device count is non-zero) gets
        // the playVideo_into_resistance text, and everything else gets
        // chart_percentage_resistance. Each string resource is filled with the resistance as its
        // single argument.
        if (this.fragment.primaryEquipment.deviceType == Equipment.DeviceType2.TYPE_HOME_TRAINER) {
            Context context = this.fragment.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            String format = context.getResources().getString(R.string.playVideo_into_resistance);
            Intrinsics.checkExpressionValueIsNotNull(format, "requireContext().resourc…layVideo_into_resistance)");
            label = StringHelpers.formatWithArgs(new Object[]{Integer.valueOf(this.resistance)}, 1, format, "java.lang.String.format(format, *args)");
        } else if (this.fragment.primaryEquipment.deviceType == Equipment.DeviceType2.TYPE_BIKE && ProfileManager.getInstance().getDeviceCount() != 0) {
            Context context = this.fragment.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            String format = context.getResources().getString(R.string.playVideo_into_resistance);
            Intrinsics.checkExpressionValueIsNotNull(format, "requireContext().resourc…layVideo_into_resistance)");
            label = StringHelpers.formatWithArgs(new Object[]{Integer.valueOf(this.resistance)}, 1, format, "java.lang.String.format(format, *args)");
        } else {
            Context context = this.fragment.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            String format = context.getResources().getString(R.string.chart_percentage_resistance);
            Intrinsics.checkExpressionValueIsNotNull(format, "requireContext().resourc…rt_percentage_resistance)");
            label = StringHelpers.formatWithArgs(new Object[]{Integer.valueOf(this.resistance)}, 1, format, "java.lang.String.format(format, *args)");
        }
        // The spoken message is chosen on two separate axes, and unlike the label this ignores
        // bike versus home trainer. A non-zero device count selects the levels wording, and a
        // treadmill selects incline instead of resistance. For example, a treadmill with a count
        // of 0 gets text_to_speech_shift_incline.
        ProfileManager profileManager = ProfileManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(profileManager, "ProfileManager.getInstance()");
        if (profileManager.getDeviceCount() != 0) {
            if (this.fragment.primaryEquipment.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
                Context context = this.fragment.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                String format = context.getResources().getString(R.string.text_to_speech_shift_incline_levels);
                Intrinsics.checkExpressionValueIsNotNull(format, "requireContext().resourc…ech_shift_incline_levels)");
                TtsMsg = StringHelpers.formatWithArgs(new Object[]{Integer.valueOf(this.resistance)}, 1, format, "java.lang.String.format(format, *args)");
            } else {
                Context context = this.fragment.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                String format = context.getResources().getString(R.string.text_to_speech_shift_resistance_levels);
                Intrinsics.checkExpressionValueIsNotNull(format, "requireContext().resourc…_shift_resistance_levels)");
                TtsMsg = StringHelpers.formatWithArgs(new Object[]{Integer.valueOf(this.resistance)}, 1, format, "java.lang.String.format(format, *args)");
            }
        } else {
            if (this.fragment.primaryEquipment.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
                Context context = this.fragment.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                String format = context.getResources().getString(R.string.text_to_speech_shift_incline);
                Intrinsics.checkExpressionValueIsNotNull(format, "requireContext().resourc…_to_speech_shift_incline)");
                TtsMsg = StringHelpers.formatWithArgs(new Object[]{Integer.valueOf(this.resistance)}, 1, format, "java.lang.String.format(format, *args)");
            } else {
                Context context = this.fragment.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                String format = context.getResources().getString(R.string.text_to_speech_shift_resistance);
                Intrinsics.checkExpressionValueIsNotNull(format, "requireContext().resourc…_speech_shift_resistance)");
                TtsMsg = StringHelpers.formatWithArgs(new Object[]{Integer.valueOf(this.resistance)}, 1, format, "java.lang.String.format(format, *args)");
            }
        }
        TextView textView = (TextView) FreeRideFragment.getRootView(this.fragment).findViewById(R.id.screenTrainingChartsPercentResistanceFreeRide);
        Intrinsics.checkExpressionValueIsNotNull(textView, "v.screenTrainingChartsPercentResistanceFreeRide");
        textView.setText(label);
        // The message is not spoken here; it is only stored in the fragment's title field, next to
        // the label.
        this.fragment.label = label;
        this.fragment.title = TtsMsg;
    }
}
