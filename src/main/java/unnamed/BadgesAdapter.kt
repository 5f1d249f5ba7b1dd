package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The badges of a profile (ProfileFragment): each badge's name and its unlocked image (the locked
 * one while it has no unlock date), and one "no badge" row when showEmpty is set and there is none.
 */
class BadgesAdapter(val grid: Boolean) : RecyclerView.Adapter<BadgesAdapter.BadgeViewHolder>() {

    val items = mutableListOf<BadgeObject>()
    var showEmpty = false

    override fun getItemCount() = if (items.isEmpty() && showEmpty) 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BadgeViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_profile_badge, parent, false))

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        if (items.isEmpty()) {
            holder.name.setText(R.string.profile_no_badge)
            holder.image.setImageDrawable(null)
            return
        }
        val badge = items[position]
        holder.name.text = badge.name
        Glide.with(holder.image)
            .load(if (badge.unlockedDate == null) badge.imageUrlLocked else badge.imageUrlUnlocked)
            .into(holder.image)
    }

    class BadgeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.profileBadgeImage)
        val name: TextView = view.findViewById(R.id.profileBadgeName)
    }
}
