/*
 * Shows one profile from the database in a TextView built in code, rather than in a layout. Its
 * name, equipment type id and weight fill a string resource.
 */
package com.jalrilia.trainingapps.helper.profile;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrilia.api.helper.db.JalriliaDatabase;

import com.jalrilia.trainingapps.helper.R;

import unnamed.Profile;

/**
 * A profile's details ("ProfileId"): its name and its equipment's kind and weight.
 */
public class ProfileDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        // A missing "ProfileId" extra gives -1. When no profile matches, the view stays empty.
        Profile profile = JalriliaDatabase.getInstance(this).profileDao().getById(getIntent().getLongExtra("ProfileId", -1L));
        if (profile != null) {
            view.setText(getString(R.string.drawer_profile_details, profile.name, profile.bikeTypeId, profile.bikeWeight));
        }
        setContentView(view);
    }
}
