package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jalrilia.trainingapps.helper.onboarding.OnboardingProfileFragment;

import java.util.Calendar;
import java.util.Locale;

/**
 * Takes the date picked for the profile: keeps it in the calendar and the fragment (yyyy.MM.dd,
 * as the preferences store it) and shows it.
 */
public final class BirthdateUpdater implements DatePickerDialog.OnDateSetListener {
    public final OnboardingProfileFragment fragment;
    public final Calendar calendar;

    public BirthdateUpdater(OnboardingProfileFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        fragment.birthdate = String.format(Locale.US, "%04d.%02d.%02d", year, month + 1, dayOfMonth);
        fragment.displayBirthdate(fragment.birthdate.replace('.', '-'), "yyyy-MM-dd");
    }
}
