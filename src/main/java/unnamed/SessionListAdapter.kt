/*
 * Binds each MultiplayerEvent in items to a card and gives every bind a fresh pill holder. The
 * previous holder's timers are cancelled first, so a reused card does not keep counting down for
 * its old session. The sessionList setter replaces the contents in place and sends no change
 * notification to the RecyclerView. isFeatured only picks which thumbnail size is loaded.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * One list of multiplayer sessions on the join screen (upcoming, featured, all): each card shows
 * the session's video, its author and its countdown pill (MultiplayerPillHolder).
 * A tap keeps the session as the one to join (EventRepository.cachedItem) and opens its video's
 * details with multiplayer enabled.
 */
class SessionListAdapter : RecyclerView.Adapter<SessionListAdapter.ViewHolder>() {
    /**
     * This is the only backing list: sessionList reads and writes through it, so getItemCount and
     * binding always see the same contents.
     */
    val items: MutableList<MultiplayerEvent> = ArrayList()
    var isFeatured = false

    var sessionList: List<MultiplayerEvent>
        get() = items
        set(value) {
            // The given elements are copied into items and the passed list is not kept, so later
            // changes to that list do not show here.
            items.clear()
            items.addAll(value)
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(ViewIds.videoMultiComingTitleTextView)
        val author: TextView = view.findViewById(ViewIds.videoMultiComingNameTextView)
        val thumbnail: ImageView = view.findViewById(ViewIds.videoMultiComingAvatarImageView)
        val pill: View = view.findViewById(ViewIds.includePillTimer)
        /**
         * Null until the first bind; it is kept so the next bind or a recycle can stop its timers.
         */
        var pillHolder: MultiplayerPillHolder? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_multiplayer_session, parent, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.video.name
        holder.author.text = item.author.userName
        holder.pill.visibility = View.VISIBLE
        // Stops the countdown left by the card's previous item before a new holder takes over the
        // same pill view.
        holder.pillHolder?.pieProgress?.cancelTimers()
        holder.pillHolder = MultiplayerPillHolder(item, holder.pill)
        val thumbnails = item.video.thumbnails
        if (thumbnails != null) {
            // featured sessions show their larger picture
            Glide.with(holder.itemView).load(if (isFeatured) thumbnails.large else thumbnails.medium).into(holder.thumbnail)
        }
        // The lambda captures this bind's item, so the tap caches the session that is shown and
        // passes its video id and type to the details screen.
        holder.itemView.setOnClickListener { view ->
            EventRepository.cachedItem = item
            val args = Bundle()
            args.putInt("videoId", item.video.id)
            args.putString("videoType", item.videoType)
            args.putBoolean("is_multi_enabled", true)
            view.findNavController().navigate(ViewIds.videoDetailsFragment, args)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Cancelling here as well as in binding covers views that are recycled and not bound
        // again.
        holder.pillHolder?.pieProgress?.cancelTimers()
    }

    companion object {
        const val TAG = "SessionListAdapter"
    }
}
