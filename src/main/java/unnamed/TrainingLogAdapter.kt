/*
 * Shows the training log as year headers and month entries, or as a single placeholder row in
 * place of the items when showPlaceholder is set. View type 0 is a TrainingLogYear, 1 is a
 * TrainingLogMonth, and 2 is the placeholder or any other item. Each type builds a holder around
 * its own binding, and clicks on years and months go to the listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TrainingLogAdapter(val listener: TrainingLogListener) : RecyclerView.Adapter<TrainingLogAdapter.TrainingLogViewHolder>() {
    var showPlaceholder = false
    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var items: List<TrainingLogItem> = emptyList()

    override fun getItemCount(): Int = if (showPlaceholder) 1 else items.size

    override fun getItemViewType(position: Int) : Int {
        if (showPlaceholder) return 2

        val item = items[position]

        // An item that is neither a year nor a month gets the placeholder layout and is left
        // unbound.
        return if (item is TrainingLogYear) 0 else if (item is TrainingLogMonth) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): TrainingLogAdapter.TrainingLogViewHolder = when (type) {
        0 -> TrainingLogViewHolder(TrainingLogHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        1 -> TrainingLogViewHolder(TrainingLogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        2 -> TrainingLogViewHolder(TrainingsEmptyPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> TrainingLogViewHolder(TrainingsEmptyPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TrainingLogViewHolder, position: Int) {
        // Type 2 rows bind nothing, so the placeholder shows its layout as inflated.
        when (holder.itemViewType) {
            0 -> {
                if (items[position] is TrainingLogYear) holder.headerBinding?.year = items[position] as? TrainingLogYear

                holder.itemView.setOnClickListener { listener.onYearClicked(items[position] as TrainingLogYear) }
            }
            1 -> {
                if (items[position] is TrainingLogMonth) {
                    holder.itemBinding?.entry = items[position] as TrainingLogMonth

                    holder.itemView.setOnClickListener { listener.onMonthClicked(items[position] as TrainingLogMonth) }
                }
            }
        }
    }

    interface TrainingLogListener {
        fun onMonthClicked(month: TrainingLogMonth)
        fun onYearClicked(year: TrainingLogYear)
    }

    /**
     * A header holder has only headerBinding, a month holder has only itemBinding, and a
     * placeholder holder has neither.
     */
    class TrainingLogViewHolder : RecyclerView.ViewHolder {
        var headerBinding: TrainingLogHeaderBinding? = null
        var itemBinding: TrainingLogItemBinding? = null

        constructor(headerBinding: TrainingLogHeaderBinding) : super(headerBinding.root) {
            this.headerBinding = headerBinding
        }

        constructor(itemBinding: TrainingLogItemBinding) : super(itemBinding.root) {
            this.itemBinding = itemBinding
        }

        constructor(placeholderBinding: TrainingsEmptyPlaceholderBinding) : super(placeholderBinding.root)
    }
}
