/*
 * The fragment's view is a WebView, created anew on each onCreateView. It loads the URL at
 * data.sharing of the JSON that ConnectionsLoader left in its static field. If that field is still
 * null or lacks the key, the view stays blank.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;

/**
 * The user's linked accounts: the web page that ConnectionsLoader found (me/web-links), in a web
 * view that keeps its own back history.
 */
public class ConnectionsFragment extends Fragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        // A plain WebViewClient keeps link clicks inside this view instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        JsonElement links = ConnectionsLoader.webLinks;
        // Every level is checked, so null or a reply such as {"data":{}} loads nothing instead of
        // throwing.
        if (links != null && links.isJsonObject() && links.getAsJsonObject().has("data")
                && links.getAsJsonObject().get("data").isJsonObject()
                && links.getAsJsonObject().getAsJsonObject("data").has("sharing")) {
            webView.loadUrl(links.getAsJsonObject().getAsJsonObject("data").get("sharing").getAsString());
        }
        return webView;
    }
}
