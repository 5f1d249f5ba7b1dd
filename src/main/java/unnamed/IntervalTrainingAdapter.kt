package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The interval-training programs of ListIntervalTrainingFragment, a row each: image, name, and a
 * lock on a program that is not free while the user has no subscription.
 */
class IntervalTrainingAdapter : RecyclerView.Adapter<IntervalTrainingAdapter.ViewHolder>() {

    val items: MutableList<IntervalTraining> = ArrayList()

    /** True while a page is asked for. */
    var isLoading = false

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun addItems(intervalTrainings: List<IntervalTraining>) {
        val start = items.size
        items.addAll(intervalTrainings)
        notifyItemRangeInserted(start, intervalTrainings.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_interval_training, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val intervalTraining = items[position]
        holder.itemView.findViewById<TextView>(ViewIds.intervalTrainingTitleTextView).text = intervalTraining.name
        ImageBindings.loadImage(holder.itemView.findViewById<ImageView>(ViewIds.intervalTrainingAdapterImageView), intervalTraining.imageUrl, null)
        holder.itemView.findViewById<ImageView>(ViewIds.intervalTrainingAdapterLockImageView).visibility =
            if (intervalTraining.free || UserSession.getInstance().subscriptionActive) View.GONE else View.VISIBLE
    }
}
