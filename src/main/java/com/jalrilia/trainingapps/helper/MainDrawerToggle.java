/*
 * Drawer toggle that swaps the action bar title: the activity's current title when the drawer
 * closes, and its original title when it opens.
 */
package com.jalrilia.trainingapps.helper;

import android.app.Activity;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;

import androidx.legacy.app.ActionBarDrawerToggle;

final class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    MainDrawerToggle(MainActivity mainactivity, Activity activity1,
            DrawerLayout drawerlayout, int i, int j, int k) {
        super(activity1, drawerlayout, i, j, k);
        activity = mainactivity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        activity.getSupportActionBar().setTitle(activity.currentTitle);
    }

    @Override
    public final void onDrawerOpened(View view) {
        // When the drawer's lock mode is 2, opening leaves the title unchanged.
        if (activity.drawerLayout.getDrawerLockMode(activity.leftDrawer) != 2) {
            activity.getSupportActionBar().setTitle(activity.originalTitle);
        }
    }
}
