/*
 * Activity that shows a Strava segment's embed page in a WebView, with a toolbar whose up and
 * close items both finish it. onCreate reads the segment id from the launch extras, builds the
 * embed URL, loads it with JavaScript enabled and installs StravaPageClient. That client reads
 * packageName, partnerLogin and lastUrl from this activity to handle the redirect back and to pick
 * the result code. Adjust is told of each resume and pause.
 */
package com.jalrilia.trainingapps.helper;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.adjust.sdk.Adjust;

import unnamed.ApplicationParams;

public class StravaWebviewActivity extends AppCompatActivity {
    private String url;
    private int segmentId;
    private WebView webView;
    private LinearLayout loadingView;
    private MenuItem closeItem;
    String lastUrl;
    String packageName;
    boolean partnerLogin;
    private ApplicationParams config;

    public StravaWebviewActivity() {
        config = ApplicationParams.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActionBar actionBar;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strava_segment_webview);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        Bundle extras = getIntent().getExtras();
        // The extras must carry param_strava_segment_id; getInt gives 0 when the key is absent.
        segmentId = extras.getInt("param_strava_segment_id");
        setTitle((getTitle() + " - ") + segmentId);
        url = String.format("https://www.strava.com/segments/%1$s/embed", new Object[]{String.valueOf(segmentId)});
        loadingView = (LinearLayout) findViewById(R.id.stravaLoadingView);
        webView = (WebView) findViewById(R.id.stravaSegmentWebView);
        packageName = getPackageName();
        // Makes the client return result 2 instead of 1 when it finds a login code.
        partnerLogin = config.isGeonauteLogin();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (url != null) {
            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
            webView.setWebViewClient(new StravaPageClient(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.strava_segment, menu);
        // closeItem is kept, but the close action itself is matched by id in
        // onOptionsItemSelected.
        closeItem = menu.findItem(R.id.closeStravaSegment);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.closeStravaSegment) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }
}
