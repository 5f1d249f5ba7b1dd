package com.jalrilia.trainingapps.helper

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.jalrilia.api.helper.JalriliaApi
import unnamed.ViewIds

/**
 * Web login page of the partner account. Its redirect ends the activity with the code
 * (result 123, "login_code") or the error (124, "login_error"); a page that fails to load gives
 * 126 with "login_show_toast"; back gives 0. OnboardingActivity handles the result (request 120).
 */
class GeonauthWebviewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_geonauth_webview)
        val webView = findViewById<WebView>(ViewIds.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return handleRedirect(request.url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                findViewById<View>(ViewIds.webViewLoader).visibility = View.GONE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    setResult(126, Intent().putExtra("login_show_toast", true))
                    finish()
                }
            }
        }
        webView.loadUrl(JalriliaApi.getInstance().baseUrl + "/geonaute/login")
    }

    // true when the redirect carries the outcome of the login
    fun handleRedirect(uri: Uri): Boolean {
        val code = uri.getQueryParameter("code")
        val error = uri.getQueryParameter("error")
        if (code != null) {
            setResult(123, Intent().putExtra("login_code", code))
        } else if (error != null) {
            setResult(124, Intent().putExtra("login_error", error))
        } else {
            return false
        }
        finish()
        return true
    }
}
