/*
 * Handles the OAuth code for a tapped feed ad. It looks up the timeline item at the holder's
 * current position and takes its first ad. A URL-scheme link navigates to a playlist, a user
 * profile or a video screen. An external link opens in a custom tab with the code appended. In
 * both cases an ad view request is then sent. The other callbacks do nothing.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import unnamed.UrlSchemeParser.UrlScheme

class FeedAdLinkHandler(private val adapter: TimelineAdapter, private val holder: TimelineAdapter.TimelineViewHolder, private val parent: ViewGroup, private val view: View) : OAuthCallback {
    override fun onAuthLoading(loading: Boolean) {
    }

    override fun onAuthError() {
    }

    override fun onAuthCodeReceived(oauth: String) {
        // getOrNull returns null for an out-of-range position, such as one the holder has lost, or
        // for a missing first ad, and the handler then stops without sending a view request.
        val timelineObject = adapter.timeline.getOrNull(holder.adapterPosition) ?: return
        val ad = timelineObject.adList.getOrNull(0) ?: return
            when (ad.linkType) {
                AdObject.LinkType.URL_SCHEME -> {
                    (holder.itemView.context as Activity).runOnUiThread(Runnable {
                        try {
                            val result = UrlSchemeParser.parse(ad.linkUrl)
                            if (result != null) {
                                if (result.data == null) return@Runnable
                                // Non-numeric data is dropped here so the toInt calls below get
                                // only digits.
                                if (!TextUtils.isDigitsOnly(result.data!!)) return@Runnable
                                when (result.urlScheme) {
                                    UrlScheme.PLAYLIST -> {
                                        val args = Bundle()
                                        args.putInt("playlistId", result.data!!.toInt())
                                        view.findNavController().navigate(R.id.action_home_dest_to_playlist_details_fragment, args)
                                    }
                                    UrlScheme.USER -> {
                                        val args = Bundle()
                                        args.putInt("profile_user_id", result.data!!.toInt())
                                        view.findNavController().navigate(R.id.action_home_dest_to_user_profile_fragment, args)
                                    }
                                    UrlScheme.VIDEO_SECTION, UrlScheme.VIDEO_COACHING -> {
                                        val args = Bundle()
                                        args.putInt("videoId", result.data!!.toInt())
                                        // One destination serves both schemes, and videoType tells
                                        // it which kind of video the id refers to.
                                        args.putString("videoType", if (result.urlScheme == UrlScheme.VIDEO_SECTION) "section" else "coaching")
                                        view.findNavController().navigate(R.id.action_home_dest_to_videoDetailsFragment, args)
                                    }
                                    else -> {}
                                }
                            }
                        } catch (e: IllegalStateException) {
                            Log.e("FEEDADAPTER", e.message)
                        }
                    })
                }
                AdObject.LinkType.EXTERNAL -> {
                    val url = "${ad.linkUrl}${if (ad.linkUrl.indexOf('?') >= 0) "&" else "?"}oauthCode=$oauth"
                    Log.d("FEED_AD_LINK", ad.linkUrl)
                    AppUtils.openUrlInCustomTab(parent.context, url)
                }
                else -> {}
            }
            // This runs for every link type, including ones that do nothing. It can also run
            // before the posted navigation.
            val viewRequest = AdsViewRequest(ad.id)
            viewRequest.prepareRequest()
            viewRequest.prepareObserver()
            viewRequest.subscribe()
    }

    override fun onAuthCancelled() {
    }
}
