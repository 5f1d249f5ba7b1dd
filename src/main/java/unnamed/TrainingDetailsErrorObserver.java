/*
 * Handles error updates for a TrainingDetailsFragment. A null value is ignored; any other value
 * shows a long toast, sets the view model's isLoading to false and backs out of the activity.
 */
package unnamed;

import androidx.lifecycle.Observer;
import android.content.Context;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.jalrilia.trainingapps.helper.fragment.TrainingDetailsFragment;

import java.util.Arrays;

public final class TrainingDetailsErrorObserver<T> implements Observer {
    public final TrainingDetailsFragment fragment;

    public TrainingDetailsErrorObserver(TrainingDetailsFragment trainingDetailsFragment) {
        this.fragment = trainingDetailsFragment;
    }

    @Override
    public void onChanged(Object value) {
        String error = (String) value;
        if (error != null) {
            Context requireContext = this.fragment.requireContext();
            String string = this.fragment.getResources().getString(R.string.an_error_occured_error_code);
            // The message formats the view model's errorCode into the string resource; the
            // received error text itself is not shown.
            String format = String.format(string, Arrays.copyOf(new Object[]{TrainingDetailsFragment.accessViewModel(this.fragment).errorCode.getValue()}, 1));
            Toast.makeText(requireContext, format, Toast.LENGTH_LONG).show();
            TrainingDetailsFragment.accessViewModel(this.fragment).isLoading.setValue(Boolean.FALSE);
            ComponentActivity activity = this.fragment.getActivity();
            // getActivity returns null once the fragment is detached, and back navigation is
            // skipped in that case.
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }
}
