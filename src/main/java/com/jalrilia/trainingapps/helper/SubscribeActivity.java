/*
 * Activity that opens the subscription checkout in a WebView. onCreate picks the host, takes the
 * OAuth code from the launch extras and a brand from the app name, then loads an OAuth URL whose
 * redirect points at the brand's embedded checkout page. SubscribePageClient handles navigation,
 * sets the result that tells the caller whether to refresh the subscription, and toggles a page
 * loader as each page starts and finishes. The up button finishes the activity, and Adjust is told
 * of each resume and pause.
 */
package com.jalrilia.trainingapps.helper;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.adjust.sdk.Adjust;

import unnamed.AppUtils;
import unnamed.ApplicationParams;

public class SubscribeActivity extends AppCompatActivity {
    private String oauthCode;
    private String host;
    private String brand;
    private WebView webView;
    private LinearLayout loadingView;
    LinearLayout pageLoader;
    String lastUrl;
    String packageName;
    private ApplicationParams config;

    public SubscribeActivity() {
        config = ApplicationParams.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActionBar actionBar;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        loadingView = (LinearLayout) findViewById(R.id.llSubscribeLoading);
        webView = (WebView) findViewById(R.id.wvSubscribe);
        pageLoader = (LinearLayout) findViewById(R.id.llSubscribePageLoader);
        Bundle extras = getIntent().getExtras();
        host = "www.subscribe.example";
        // The preprod host is used instead in debug mode.
        if (AppUtils.isDebugMode(this)) {
            host = "preprod.subscribe.example";
        }
        // Read with getString, so a missing key gives null and the URL then carries the text
        // "null".
        oauthCode = extras.getString("subscribe_oauth_code");
        brand = config.appName;
        // The app name bhByJalrilia maps to the short brand bh; any other name is used as it is.
        if (config.appName.equals("bhByJalrilia")) {
            brand = "bh";
        }
        packageName = getPackageName();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        loadingView.setVisibility(8);
        webView.setVisibility(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Mixed content mode is set only where the platform has it (Lollipop on).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String subscribeUrl = "https://" + host + "/oauth/?code=" + oauthCode + "&redirectUri=https://" + host + "/checkout/residential/embed/" + brand + "%3Fsource%3Dandroid";
        webView.loadUrl(subscribeUrl);
        webView.setWebViewClient(new SubscribePageClient(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar holds only the up button.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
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
