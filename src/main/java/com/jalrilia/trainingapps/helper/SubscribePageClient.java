package com.jalrilia.trainingapps.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SubscribePageClient extends WebViewClient {
    final SubscribeActivity activity;

    SubscribePageClient(SubscribeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        // Repeating lastUrl does nothing, but the URL still counts as handled.
        boolean isNewUrl = !(activity.lastUrl != null && activity.lastUrl.equals(url));
        if (isNewUrl) {
            // App callback: read the result type from the query and close the page
            if (url.startsWith("com.example.apps://")) {
                String params = url.replace("com.example.apps://?", "");
                String type = null;
                if (params.contains("&")) {
                    String[] parray = params.split("&");
                    for (int i = 0; i < parray.length; i++) {
                        String[] array = parray[i].split("=");
                        // With several parameters the "type" key is read. With a single one the
                        // same "type" key is read.
                        if (array[0].equals("type")) {
                            type = array[1];
                        }
                    }
                } else {
                    String[] array = params.split("=");
                    if (array[0].equals("type")) {
                        type = array[1];
                    }
                }
                if (type != null) {
                    if ("refreshSubscription".equals(type)) {
                        activity.setResult(1);
                    } else {
                        activity.setResult(2);
                    }
                }
                activity.finish();
            } else if (url.startsWith("https://mercanet.bnpparibas.net/images/logo_serveur/commun/cryptogramme_light")) {
                // The URL is handed to a VIEW intent, and lastUrl is not updated.
                Intent brouserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                activity.startActivity(brouserIntent);
            } else {
                view.loadUrl(url);
                // Recorded only after loading, so an immediate repeat of this URL is ignored.
                activity.lastUrl = url;
            }
        }
        return handled;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.pageLoader.setVisibility(8);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.pageLoader.setVisibility(0);
    }
}
