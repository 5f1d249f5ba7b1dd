/*
 * Robolectric tests that start FilterActivity with the video_filter extra over the default shared
 * preferences, then call onClick(null) to run its save. The first checks that values stored before
 * launch show on the difficulty bar and survive a save; the second checks what a save writes when
 * nothing, or only a power maximum, was stored.
 */
package com.jalrilia.trainingapps.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PreferenceUtils;

/** The video filter shows the saved ranges on its range bars and saves them back as they are. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilterActivityTest {

    @Test
    public void savedRangesShowOnTheBarsAndAreSavedAgain() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // putDouble returns the editor, so the int values chain onto the same commit.
        PreferenceUtils.putDouble(preferences.edit(), "filter_video_distance_max", 30.0)
                .putInt("filter_video_difficulty_min", 2).putInt("filter_video_difficulty_max", 4).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("filter_extra_key", "video_filter");
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();

        assertEquals(2, activity.difficultySeekBar.getSelectedMinValue().intValue());
        assertEquals(4, activity.difficultySeekBar.getSelectedMaxValue().intValue());

        // A null view is enough to trigger the save.
        activity.onClick(null);
        assertEquals(2, preferences.getInt("filter_video_difficulty_min", 0));
        assertEquals(4, preferences.getInt("filter_video_difficulty_max", 0));
        assertEquals(30.0, PreferenceUtils.getDouble(preferences, "filter_video_distance_max", 0), 0.01);
        // The duration minimum was never stored, yet the save writes 15.5 for it.
        assertEquals(15.5, PreferenceUtils.getDouble(preferences, "filter_video_duration_min", 0), 0.01);
    }

    @Test
    public void aSavedPowerMaximumIsKeptAndDefaultsLeaveTheButtonUnfiltered() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("filter_extra_key", "video_filter");
        Robolectric.buildActivity(FilterActivity.class, intent).setup().get().onClick(null);
        // The read defaults to true, so false can only have come from the save.
        assertFalse(preferences.getBoolean("filter_videos_button_filtered", true));

        PreferenceUtils.putDouble(preferences.edit(), "filter_video_avg_power_max", 300.0).commit();
        // A new activity reads the 300 back, and its save writes it unchanged.
        Robolectric.buildActivity(FilterActivity.class, intent).setup().get().onClick(null);
        assertEquals(300.0, PreferenceUtils.getDouble(preferences, "filter_video_avg_power_max", 0), 0.01);
    }
}
