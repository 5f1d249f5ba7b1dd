package com.jalrilia.trainingapps.helper.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrilia.trainingapps.helper.ManageEquipmentActivity;

/**
 * The older screens' profile list: the current profile's equipment is managed in
 * ManageEquipmentActivity, which this opens (with the extras it was given) and answers for.
 */
public class ProfileListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ManageEquipmentActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the player reloads its devices on result 1
        setResult(1, data);
        finish();
    }
}
