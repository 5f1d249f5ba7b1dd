/*
 * Checks two WebView activities built directly with a plain Application: the segment page and the
 * subscription checkout. Each test reads the URL the activity loaded from the WebView's shadow. It
 * then takes the WebViewClient the activity installed and calls its callbacks by hand, as the
 * WebView would on navigation, to check the result code, result extras and finishing state that
 * client sets. configureApp sets, before every test, the app name that the checkout URL is built
 * from.
 */
package com.jalrilia.trainingapps.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ApplicationParams;

/**
 * The Strava segment page and the web checkout load their URLs in their WebView, and each page
 * client turns the redirect back to the app into the activity's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebPagesTest {

    /**
     * Builds and fully sets up the activity with the segment id as its only extra, an int.
     */
    private static StravaWebviewActivity openStrava(int segmentId) {
        Intent intent = new Intent().putExtra("param_strava_segment_id", segmentId);
        return Robolectric.buildActivity(StravaWebviewActivity.class, intent).setup().get();
    }

    @Test
    public void stravaPageLoadsTheSegmentAndReturnsTheLoginCode() {
        StravaWebviewActivity activity = openStrava(1234);
        WebView webView = activity.findViewById(R.id.stravaSegmentWebView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The segment id is placed in the embed URL's path.
        assertEquals("https://www.strava.com/segments/1234/embed", shadowOf(webView).getLastLoadedUrl());
        // The title ends with the id after a dash separator, here " - 1234".
        assertTrue(activity.getTitle().toString().endsWith(" - 1234"));

        StravaPageClient client = (StravaPageClient) shadowOf(webView).getWebViewClient();
        // A URL starting with the package name and carrying code is taken as the login redirect;
        // with code=abc# the returned code is abc, without the trailing #.
        client.shouldOverrideUrlLoading(webView, activity.packageName + "?state=x&code=abc#");
        ShadowActivity shadow = shadowOf(activity);
        // A login code gives result code 1, with the code in the login_code extra, and finishes
        // the activity.
        assertEquals(1, shadow.getResultCode());
        assertEquals("abc", shadow.getResultIntent().getStringExtra("login_code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stravaRedirectWithoutCodeReturnsAnError() {
        StravaWebviewActivity activity = openStrava(7);
        WebView webView = activity.findViewById(R.id.stravaSegmentWebView);
        StravaPageClient client = (StravaPageClient) shadowOf(webView).getWebViewClient();
        // another page is followed in the view
        client.shouldOverrideUrlLoading(webView, "https://www.strava.com/login");
        // A URL that is not the redirect is loaded into the same WebView instead of ending the
        // activity.
        assertEquals("https://www.strava.com/login", shadowOf(webView).getLastLoadedUrl());
        // A redirect with error and no code gives result code 3 and login_error 1; the default 0
        // would expose a missing extra.
        client.shouldOverrideUrlLoading(webView, activity.packageName + "?error=access_denied");
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("login_error", 0));
    }

    /**
     * ApplicationParams is a process-wide singleton read by the checkout, so the name must be set
     * before SubscribeActivity is created.
     */
    @Before
    public void configureApp() {
        // what JalriliaApplication.loadConfig reads from assets/app_config.properties
        ApplicationParams.getInstance().appName = "trainingapps";
    }

    @Test
    public void checkoutLoadsWithTheOauthCodeAndRefreshesOnReturn() {
        // The oauth code extra becomes the code parameter of the loaded URL.
        Intent intent = new Intent().putExtra("subscribe_oauth_code", "c0de");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wvSubscribe);
        // The redirect target's own query is percent-encoded (%3F, %3D), so it stays inside
        // redirectUri instead of becoming a parameter of the outer URL; trainingapps comes from
        // configureApp.
        assertEquals("https://www.subscribe.example/oauth/?code=c0de&redirectUri=https://www.subscribe.example"
                + "/checkout/residential/embed/trainingapps%3Fsource%3Dandroid", shadowOf(webView).getLastLoadedUrl());

        SubscribePageClient client = (SubscribePageClient) shadowOf(webView).getWebViewClient();
        // The page loader is visible while a page starts and gone once it finishes.
        client.onPageStarted(webView, "https://www.subscribe.example/checkout", null);
        assertEquals(View.VISIBLE, activity.pageLoader.getVisibility());
        client.onPageFinished(webView, "https://www.subscribe.example/checkout");
        assertEquals(View.GONE, activity.pageLoader.getVisibility());

        // A return whose type is refreshSubscription gives result 1 and finishes, with another
        // parameter before it.
        client.shouldOverrideUrlLoading(webView, "com.example.apps://?a=b&type=refreshSubscription");
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkoutReturnOfAnotherTypeGivesResultTwo() {
        Intent intent = new Intent().putExtra("subscribe_oauth_code", "c0de");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wvSubscribe);
        SubscribePageClient client = (SubscribePageClient) shadowOf(webView).getWebViewClient();
        // Any other type value gives result 2.
        client.shouldOverrideUrlLoading(webView, "com.example.apps://?a=b&type=cancelled");
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void checkoutReturnWithTheTypeAloneRefreshes() {
        Intent intent = new Intent().putExtra("subscribe_oauth_code", "c0de");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wvSubscribe);
        SubscribePageClient client = (SubscribePageClient) shadowOf(webView).getWebViewClient();
        // type as the first and only parameter still gives result 1.
        client.shouldOverrideUrlLoading(webView, "com.example.apps://?type=refreshSubscription");
        assertEquals(1, shadowOf(activity).getResultCode());
    }
}
