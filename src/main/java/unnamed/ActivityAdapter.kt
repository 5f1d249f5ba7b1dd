/*
 * Shows completed trainings in a RecyclerView. setItems replaces the backing list, getItemCount
 * decides whether a single placeholder row appears, and onBindViewHolder fills either that
 * placeholder or a real row from items. Each real row carries its ActivityCompleted as the view's
 * tag, so the one shared listener can tell which training was clicked.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The training sessions of a profile (ProfileFragment): name, distance and duration of each, its
 * route image or thumbnail, and one "no training" row when showEmpty is set and there is none.
 * A click on a row goes to listener.
 */
class ActivityAdapter(val horizontal: Boolean, val listener: View.OnClickListener?) :
    RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder>() {

    val items = mutableListOf<ActivityCompleted>()
    var showEmpty = false

    /**
     * The adapter is not notified here, so callers must call notifyDataSetChanged (or similar)
     * afterwards for the list to redraw.
     */
    fun setItems(activities: List<ActivityCompleted>) {
        items.clear()
        items.addAll(activities)
    }

    /**
     * Example: with 0 items and showEmpty true there is 1 row, with showEmpty false there are 0
     * rows, and with 3 items there are 3 rows whatever showEmpty is.
     */
    override fun getItemCount() = if (items.isEmpty() && showEmpty) 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ActivityViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_profile_activity, parent, false))

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        // Items can only be empty here when getItemCount returned 1, so this is the placeholder at
        // position 0. The image is cleared so a recycled holder does not keep an old picture.
        if (items.isEmpty()) {
            holder.name.setText(R.string.profile_no_activity)
            holder.details.text = ""
            holder.image.setImageDrawable(null)
            return
        }
        val activity = items[position]
        val formatter = RunPaceFormatter.getInstance()
        holder.name.text = activity.name
        holder.details.text = "${formatter.formatDistanceRounded(activity.distance, true)} " +
                "${formatter.getDistanceLabel(activity.distance)} · ${AppUtils.formatSeconds(activity.duration)}"
        // The route image is preferred, and the small thumbnail is used when polylineImageUrl is
        // null.
        Glide.with(holder.image).load(activity.polylineImageUrl ?: activity.thumbnailSmall).into(holder.image)
        holder.itemView.tag = activity
        holder.itemView.setOnClickListener(listener)
    }

    class ActivityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.profileActivityImage)
        val name: TextView = view.findViewById(R.id.profileActivityName)
        val details: TextView = view.findViewById(R.id.profileActivityDetails)
    }
}
