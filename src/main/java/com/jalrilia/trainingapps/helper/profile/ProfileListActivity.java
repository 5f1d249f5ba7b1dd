package com.jalrilia.trainingapps.helper.profile;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrilia.api.helper.db.JalriliaDatabase;

import java.util.ArrayList;
import java.util.List;

import unnamed.Profile;

/**
 * The user's profiles; picking one makes it the current profile (preference "currentProfileId"),
 * which the main screen reloads when this screen ends.
 */
public class ProfileListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Profile> profiles = JalriliaDatabase.getInstance(this).profileDao().getAll();
        List<String> names = new ArrayList<>();
        for (Profile profile : profiles) {
            names.add(profile.name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putLong("currentProfileId", profiles.get(position).id).apply();
            finish();
        });
        setContentView(list);
    }
}
