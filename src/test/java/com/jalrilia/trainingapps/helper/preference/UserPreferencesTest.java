/*
 * Checks that UserPreferences.getAge reads the birthday string from the default shared preferences
 * and adds a year only once that birthday date has been reached.
 */
package com.jalrilia.trainingapps.helper.preference;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The body data ProfileManager hands the equipment: the age turns on the birthday itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPreferencesTest {

    @Test
    public void ageCountsAYearOnlyOnceTheBirthdayIsReached() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        // The birthday is stored as a four-digit year, two-digit month and two-digit day joined by
        // dots, and Locale.US keeps the digits ASCII. commit writes synchronously, so getAge sees
        // the new value at once.
        preferences.edit().putString("birthday", String.format(Locale.US, "%1$tY.%1$tm.%1$td", birthday)).commit();
        assertEquals(30, UserPreferences.getAge(preferences));

        // One day later puts the thirtieth birthday tomorrow, so it has not been reached yet and
        // the age must drop to 29.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        preferences.edit().putString("birthday", String.format(Locale.US, "%1$tY.%1$tm.%1$td", birthday)).commit();
        assertEquals(29, UserPreferences.getAge(preferences));
    }
}
