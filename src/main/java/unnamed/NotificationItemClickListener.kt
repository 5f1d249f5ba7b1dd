/*
 * Handles taps on a notification row by reading the tapped item from the adapter and branching on
 * its Android link type. External links open a dialog through the hosting
 * BottomNavigationActivity. URL-scheme links are parsed by UrlSchemeParser and turned into a
 * navigation action plus an argument bundle. The listener keeps the adapter and its own view
 * holder, and reads the holder's adapter position at click time rather than at bind time, so it
 * follows the row if items move.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.jalrilia.trainingapps.helper.BottomNavigationActivity

/**
 * One listener is built per view holder. The holder's context is cast to BottomNavigationActivity
 * for external links and to Activity for URL schemes.
 */
class NotificationItemClickListener(
    private val adapter: NotificationAdapter,
    private val viewHolder: NotificationAdapter.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // NO_POSITION means the holder is not currently bound to an adapter item, for example
        // while it is being removed, so the tap does nothing.
        if(viewHolder.adapterPosition != NO_POSITION) {
            val notification = adapter.items[viewHolder.adapterPosition]
            when (notification.linkTypeAndroid) {
                NotificationsObject.LinkType.EXTERNAL -> viewHolder.itemView.context.let {
                    (it as BottomNavigationActivity).showExternalLinkDialog(ActionKeyType.KEY_OTHER_URL, notification.linkAndroid)
                }
                NotificationsObject.LinkType.URL_SCHEME -> {
                    val activity = viewHolder.itemView.context as Activity
                    // runOnUiThread runs the block at once when already on the main thread and
                    // posts it otherwise; the position is read again inside the block.
                    activity.runOnUiThread {
                        val notification = UrlSchemeParser.parse(adapter.items[viewHolder.adapterPosition].linkAndroid)
                        // Only digit-only data that also fits in an Int gets past this check. For
                        // example, "42" passes, "12a" fails isDigitsOnly, and "99999999999" fails
                        // toIntOrNull because it overflows Int.
                        if (notification == null
                            || notification.data == null
                            || !TextUtils.isDigitsOnly(notification.data)
                            || notification.data!!.toIntOrNull() == null
                        ) {
                            return@runOnUiThread
                        }
                        // Each scheme chooses a navigation action and the argument keys its
                        // destination reads, with the parsed data used as the id.
                        when (notification.urlScheme) {
                            UrlSchemeParser.UrlScheme.PLAYLIST -> {
                                val navController = viewHolder.itemView.findNavController()
                                val bundle = Bundle()
                                bundle.putInt("playlistId", notification.data!!.toInt())
                                // open_comments is true only for COMMENT-type links.
                                bundle.putBoolean(
                                    "open_comments",
                                    notification.urlSchemeType == UrlSchemeParser.UrlSchemeType.COMMENT
                                )
                                navController.navigate(ViewIds.action_notifications_to_playlist, bundle)
                            }
                            UrlSchemeParser.UrlScheme.VIDEO_COACHING -> {
                                val navController = viewHolder.itemView.findNavController()
                                val bundle = Bundle()
                                bundle.putInt("videoId", notification.data!!.toInt())
                                // Both video schemes go to the same destination, and videoType
                                // tells coaching and section apart.
                                bundle.putString("videoType", "coaching")
                                bundle.putBoolean(
                                    "open_comments",
                                    notification.urlSchemeType == UrlSchemeParser.UrlSchemeType.COMMENT
                                )
                                navController.navigate(ViewIds.action_notifications_to_video, bundle)
                            }
                            UrlSchemeParser.UrlScheme.VIDEO_SECTION -> {
                                val navController = viewHolder.itemView.findNavController()
                                val bundle = Bundle()
                                bundle.putInt("videoId", notification.data!!.toInt())
                                bundle.putString("videoType", "section")
                                bundle.putBoolean(
                                    "open_comments",
                                    notification.urlSchemeType == UrlSchemeParser.UrlSchemeType.COMMENT
                                )
                                navController.navigate(ViewIds.action_notifications_to_video, bundle)
                            }
                            UrlSchemeParser.UrlScheme.USER -> {
                                val navController = viewHolder.itemView.findNavController()
                                val bundle = Bundle()
                                bundle.putInt("profile_user_id", notification.data!!.toInt())
                                navController.navigate(ViewIds.action_notifications_to_profile, bundle)
                            }
                            UrlSchemeParser.UrlScheme.JOIN_MULTI -> {
                                // This scheme passes no arguments, but its data must still pass
                                // the digit check above.
                                viewHolder.itemView.findNavController().navigate(ViewIds.action_notifications_to_join_multiplayer, null)
                            }
                            else -> return@runOnUiThread
                        }
                    }
                }
                // Notifications without a link only log on click.
                NotificationsObject.LinkType.NONE -> Log.i("TODOROBIN", "Gérer le vue/pas vue")
                else -> {}
            }
        }
    }
}
