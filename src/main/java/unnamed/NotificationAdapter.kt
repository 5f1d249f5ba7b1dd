/*
 * Shows a mutable list of notifications in a RecyclerView. Each row gets the title, the message
 * and a relative send time, and the title is bold while readAt is null. The click listener is
 * attached once, when a holder is created, and is given the adapter and the holder rather than a
 * single item.
 */
package unnamed

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The notifications (or news) of the user: title, message and when it was sent; the unread ones
 * in bold. A tap follows the notification's link (NotificationItemClickListener).
 */
class NotificationAdapter(val items: MutableList<NotificationsObject>) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    /**
     * Looks up its three text views once per holder, so binding does no view searches.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.notificationTitle)
        val description: TextView = itemView.findViewById(ViewIds.notificationDescription)
        val date: TextView = itemView.findViewById(ViewIds.notificationDate)
    }

    /**
     * The row count reads items directly, so a change to the list shows only after the adapter is
     * notified.
     */
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))
        // Attached once per holder, so a recycled row does not get a new listener on every bind.
        holder.itemView.setOnClickListener(NotificationItemClickListener(this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = items[position]
        holder.title.text = notification.title
        // Both typefaces are set explicitly, because a recycled row that was bold must go back to
        // normal once its notification has a readAt.
        holder.title.setTypeface(null, if (notification.readAt == null) Typeface.BOLD else Typeface.NORMAL)
        holder.description.text = notification.message
        // sended_at is in seconds
        holder.date.text = DateUtils.getRelativeTimeSpanString(notification.sentAt * 1000)
    }
}
