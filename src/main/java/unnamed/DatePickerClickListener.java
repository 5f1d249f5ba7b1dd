/*
 * Opens a new DatePickerDialog on each click. The dialog uses the context of the profile
 * fragment's root view, starts at the date held in the shared calendar, and reports the chosen
 * date to the given listener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.OnboardingProfileFragment;

import java.util.Calendar;

/**
 * Click listener that shows a date picker dialog
 */
public final class DatePickerClickListener implements View.OnClickListener {
    public final OnboardingProfileFragment fragment;
    public final DatePickerDialog.OnDateSetListener listener;

    public final Calendar calendar;

    /**
     * The constructor
     *
     * @param fragment Fragment
     * @param listener OnDateSetListener
     * @param calendar Calendar
     */
    public DatePickerClickListener(OnboardingProfileFragment fragment,
                            DatePickerDialog.OnDateSetListener listener,
                            Calendar calendar) {
        this.fragment = fragment;
        this.listener = listener;

        this.calendar = calendar;
    }

    @Override
    public final void onClick(View view) {

        // The dialog reads the calendar when it is clicked, so it shows whatever date the calendar
        // holds at that moment. Calendar.MONTH is zero-based, as the dialog expects, so March
        // passes through as 2 with no adjustment.
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(
                        OnboardingProfileFragment.getRootView(this.fragment).getContext(),
                        listener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}
