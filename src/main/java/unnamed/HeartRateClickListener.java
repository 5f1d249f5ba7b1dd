/*
 * Click handler shared by two HeartRateFragment buttons; type 0 resets the view model's heart rate
 * to "0" and type 1 sets it to "70".
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.HeartRateFragment;

public final class HeartRateClickListener implements View.OnClickListener {
    public final int type;
    public final Object fragment;

    public HeartRateClickListener(int i, Object obj) {
        this.type = i;
        this.fragment = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            HeartRateFragment heartRateFragment = (HeartRateFragment) this.fragment;
            HeartRateFragment.getViewModel(heartRateFragment).heartRate.setValue("0");
        } else if (i != 1) {
            // Any type other than 0 or 1 throws a NullPointerException on click.
            throw null;
        } else {
            HeartRateFragment heartRateFragment2 = (HeartRateFragment) this.fragment;
            HeartRateFragment.getViewModel(heartRateFragment2).heartRate.setValue("70");
        }
    }
}
