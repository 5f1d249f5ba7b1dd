/*
 * The whole screen is a WebView built in code, which loads the url of the ProfileTrainingMode
 * passed under the intent extra key.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ProfileTrainingMode;

/**
 * A training programme of the profile ("com.jalrilia.trainingapps.api.TrainingMode"): its page.
 */
public class ProfileTrainingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        ProfileTrainingMode mode = getIntent().getParcelableExtra("com.jalrilia.trainingapps.api.TrainingMode");
        // With no mode or no url the page stays blank and the screen is not closed.
        if (mode != null && mode.url != null) {
            webView.loadUrl(mode.url);
        }
    }
}
