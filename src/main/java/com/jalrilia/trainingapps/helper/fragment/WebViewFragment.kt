/*
 * Hosts a WebView that loads an embedded activity page after getting an OAuth code through the
 * UserSession instance. onCreateView reads the arguments once, configures the WebView and installs
 * WebViewFragmentClient. onResume then either starts a LoginTask, whose callback builds and loads
 * the page URL, or restores the WebView state that onPause saved. Because onPause always stores a
 * Bundle, the login runs only on the first resume of a fragment instance.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import unnamed.AppUtils
import unnamed.R
import unnamed.LoginTask
import unnamed.OAuthCallback
import unnamed.UserSession
import unnamed.ViewIds
import unnamed.WebViewFragmentClient

class WebViewFragment : androidx.fragment.app.Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (rootView != null) {
            return rootView as View
        }
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false)
        val arguments = arguments
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is missing; a null arguments bundle leaves the
            // id null.
            webActivityId = arguments.getInt("extraActivityId")
            val showExitButton = arguments.getBoolean("show_exit_button", false)
            if (showExitButton) {
                val exitButton = rootView!!.findViewById<Button>(ViewIds.webViewExitButton)
                exitButton.visibility = View.VISIBLE
                exitButton.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(view: View?) {

                        if (activity != null) {
                            activity?.finish()
                        }
                    }
                })
            }
            // A non-null videoType is the only case that fills the video fields. Otherwise the
            // host's toolbar items are updated with false, which onResume later overrides with
            // true.
            val videoType = arguments.getString("videoType", null)
            if (videoType != null) {
                webVideoId = arguments.getInt("videoId")
                webVideoType = arguments.getString("videoType")
            }
            else {
                if (activity is BottomNavigationActivity) {
                    (activity as BottomNavigationActivity).updateToolbarItems(false)
                }
            }
        }
        // The plain WebViewClient set here is replaced by WebViewFragmentClient at the end, and
        // that second client is the one in effect.
        rootView!!.findViewById<WebView>(ViewIds.activityWebView).webViewClient = WebViewClient()
        rootView!!.findViewById<WebView>(ViewIds.activityWebView).settings.loadsImagesAutomatically = true
        rootView!!.findViewById<WebView>(ViewIds.activityWebView).settings.javaScriptEnabled = true
        rootView!!.findViewById<WebView>(ViewIds.activityWebView).scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        rootView!!.findViewById<WebView>(ViewIds.activityWebView).webViewClient = WebViewFragmentClient(this)
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Saves a new Bundle on every pause, so webViewState stays non-null from then on and
        // onResume restores the page instead of logging in again.
        webViewState = Bundle()
        rootView!!.findViewById<WebView>(ViewIds.activityWebView).saveState(webViewState!!)
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity != null && activity is BottomNavigationActivity) {
            activity.updateToolbarItems(true)
        }

        if (webViewState == null) {
            // The callback is set before LoginTask starts so that the code it produces reaches
            // this fragment.
            oauthClient.userListener = oauthCallback
            LoginTask(oauthClient).start()
        }
        else {
            rootView!!.findViewById<WebView>(ViewIds.activityWebView).restoreState(webViewState!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inflated once and reused, so onResume restores into the same WebView that onPause saved.
     */
    private var rootView: View? = null
    private var webActivityId: Int? = null
    private var webViewState: Bundle? = null
    private val oauthClient = UserSession.getInstance()
    /**
     * Both fields stay null unless the arguments carry a videoType.
     */
    var webVideoId: Int? = null
    var webVideoType : String? = null

    private var oauthCallback: OAuthCallback = object : OAuthCallback {
        override fun onAuthCodeReceived(oauthCode: String) {
            if (context != null) {
                // The URL is built only while the fragment is attached. The five placeholders take
                // the scheme, host, activity id, code and language string. For activity 12 and
                // code abc, the URL ends in /en/embedded/activities/12?oauthCode=abc&_lang=
                // followed by the swarm_lang string. Debug mode selects the http scheme and its
                // host.
                if (isAdded) {
                    val url: String = if (AppUtils.isDebugMode(activity)) {
                        String.format(
                            "%1\$s%2\$s/en/embedded/activities/%3\$s?oauthCode=%4\$s&_lang=%5\$s",
                            "http://",
                            "dashboard.debug.example",
                            webActivityId,
                            oauthCode,
                            this@WebViewFragment.resources.getString(
                                R.string.swarm_lang))
                    }
                    else {
                        String.format(
                            "%1\$s%2\$s/en/embedded/activities/%3\$s?oauthCode=%4\$s&_lang=%5\$s",
                            "https://",
                            "dashboard.example",
                            webActivityId,
                            oauthCode,
                            this@WebViewFragment.resources.getString(
                                R.string.swarm_lang))
                    }
                    // View.post runs loadUrl on the UI thread, whichever thread delivered the
                    // code.
                    rootView!!.findViewById<WebView>(ViewIds.activityWebView).post(object : Runnable {
                        override fun run() {
                            rootView!!.findViewById<WebView>(ViewIds.activityWebView).loadUrl(url)
                        }
                    })
                }
            }
        }

        override fun onAuthError() {
            // The context is cast to Activity so the toast can be skipped while the activity is
            // finishing and otherwise shown on its UI thread.
            if (context != null && !(context as Activity).isFinishing) {
                (context as Activity).runOnUiThread(object : Runnable {
                    override fun run() {
                        Toast.makeText(activity, this@WebViewFragment.resources.getString(R.string.an_error_occured), Toast.LENGTH_LONG).show()
                    }
                })
            }
        }

        // Cancel and loading events are ignored.
        override fun onAuthCancelled() {}
        override fun onAuthLoading(loading: Boolean) {}
    }
}
