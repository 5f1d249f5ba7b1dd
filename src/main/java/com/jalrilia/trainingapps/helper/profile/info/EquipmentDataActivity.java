package com.jalrilia.trainingapps.helper.profile.info;

import android.content.Intent;

import com.jalrilia.trainingapps.helper.profile.ProfileListActivity;

/** The older screens' equipment data: the current profile's equipment (ProfileListActivity). */
public class EquipmentDataActivity extends ProfileListActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }
}
