/*
 * Base activity that, on each creation, makes sure a static shared preferences handle and editor
 * exist, and on the first creation in the process measures the display. It stores the density and
 * pixel size in LogUtils fields, then stores the long-to-short side ratio in LogUtils.density.
 */
package com.dalrito.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;

import unnamed.LogUtils;

public class CustomActivity extends Activity {

	public static SharedPreferences prefs = null;
	public static SharedPreferences.Editor prefsEditor = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fields are static, so later activities reuse one handle and editor. Taking them from
		// the application context keeps them from being tied to this activity.
		if (prefs == null || prefsEditor == null) {
			prefs = this.getApplicationContext().getSharedPreferences("ting_color_data", Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();
		}
		// A zero distanceScale means the display has not yet been measured. Once density is
		// stored, it is nonzero, so this block runs only once.
		if (LogUtils.distanceScale == 0) {
	        DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        LogUtils.distanceScale = dm.density;
	        LogUtils.screenWidth = dm.widthPixels;	
	        LogUtils.screenHeight = dm.heightPixels;
	        
	        int width = LogUtils.screenWidth;
	        int height = LogUtils.screenHeight;
	        
	        // keep the longer side in width
	        if (width <= height) {
	        	int temp = width;
	        	width = height;
	        	height = temp;
	        }
	        
	        // For example, 1080x1920 is swapped to 1920x1080, giving a ratio of 1920/1080 ≈ 1.78.
	        float ratio = LogUtils.density = (float)width/height;
	        // result is not used
	        int ratioOrder = ratio > 1.4F ? 1 : ratio == 1.4F ? 0 : -1;
	    }
	}

	@Override
	public void onDestroy() {		
		super.onDestroy();
	}
	
}
