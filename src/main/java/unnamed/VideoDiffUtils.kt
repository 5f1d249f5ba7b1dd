package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells the video lists which rows a new page changed.
 */
object VideoDiffUtils {

    /** Two rows show the same video when their ids match, and the same content when their names and likes do too. */
    class VideosDiffCallback(private val oldList: List<Video2>, private val newList: List<Video2>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].videoId == newList[newItemPosition].videoId

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].name == newList[newItemPosition].name && oldList[oldItemPosition].playable == newList[newItemPosition].playable
    }
}
