/*
 * WebView client for the Strava page that keeps navigation inside the view and catches the
 * redirect back to the app. A URL starting with the activity's package name ends the activity and
 * returns the login code as its result. Any other new URL is loaded in the same view and
 * remembered in lastUrl, so repeat loads are skipped.
 */
package com.jalrilia.trainingapps.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class StravaPageClient extends WebViewClient {
    private String pageUrl;
    final StravaWebviewActivity activity;

    StravaPageClient(StravaWebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        // A URL equal to lastUrl is neither loaded nor parsed, but it is still reported as
        // handled.
        boolean isNewUrl = !(activity.lastUrl != null && activity.lastUrl.equals(url));
        if (isNewUrl) {
            // Redirect back to the app: read the login code from the query and return it
            if (activity.packageName != null && url.startsWith(activity.packageName)) {
                String params = url.replace(activity.packageName + "?", "");
                String code = null;
                if (params.contains("&")) {
                    String[] parray = params.split("&");
                    for (int i = 0; i < parray.length; i++) {
                        String[] array = parray[i].split("=");
                        if (array[0].equals("code") || array[0].equals(activity.packageName + "://?code")) {
                            code = array[1];
                        }
                    }
                } else {
                    String[] array = params.split("=");
                    if (array[0].equals(activity.packageName + "://?code")) {
                        code = array[1];
                    }
                }
                Intent intent = new Intent();
                if (code != null) {
                    // A "#" anywhere in the code is dropped, so "abc#" becomes "abc".
                    if (code.contains("#")) {
                        code = code.replace("#", "");
                    }
                    intent.putExtra("login_code", code);
                    // Result 2 for the partner login, otherwise 1. A missing code returns
                    // 3 with login_error set to 1.
                    if (activity.partnerLogin) {
                        activity.setResult(2, intent);
                    } else {
                        activity.setResult(1, intent);
                    }
                } else {
                    intent.putExtra("login_error", 1);
                    activity.setResult(3, intent);
                }
                activity.finish();
            } else {
                view.loadUrl(url);
                activity.lastUrl = url;
            }
        }
        return handled;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The WebView cache, including files on disk, is cleared each time a page finishes.
        view.clearCache(true);
        if (!url.equals(pageUrl) && !"about:blank".equals(pageUrl)) {
        }
        pageUrl = url;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
