package com.jalrilia.trainingapps.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The drawer main screen's web login: the sign-in service's page ("param_login_url"); once it
 * sends the browser back with a code, the screen ends with that code (result 1, "login_code"),
 * which the main screen logs in with, or with its error (result 3, "login_error").
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (uri.getQueryParameter("code") != null) {
                    setResult(1, new Intent().putExtra("login_code", uri.getQueryParameter("code")));
                    finish();
                    return true;
                } else if (uri.getQueryParameter("error") != null) {
                    setResult(3, new Intent().putExtra("login_error", uri.getQueryParameter("error")));
                    finish();
                    return true;
                }
                return false;
            }
        });
        String loginUrl = getIntent().getStringExtra("param_login_url");
        if (loginUrl != null) {
            webView.loadUrl(loginUrl);
        }
    }
}
