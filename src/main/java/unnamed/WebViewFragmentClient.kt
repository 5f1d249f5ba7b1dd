package unnamed

import android.webkit.WebViewClient
import com.jalrilia.trainingapps.helper.fragment.WebViewFragment

/**
 * WebViewFragment's page client: the pages that the activity page links to open in its view.
 */
class WebViewFragmentClient(val fragment: WebViewFragment) : WebViewClient()
