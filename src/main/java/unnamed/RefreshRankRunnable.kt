package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.jalrilia.trainingapps.helper.activity.play.RankFragment

/** Ranks the mates at that second (MateActivityComparator) in their list, whose order the adapter shows, and shows it. */
class RefreshRankRunnable(private val fragment: RankFragment, private val elapsedSeconds: Int) : Runnable {
    override fun run() {
        val list = fragment.v.findViewById<RecyclerView>(ViewIds.screenTrainingRankRecyclerList) ?: return
        val adapter = list.adapter as? RankAdapter ?: return
        adapter.elapsedTime = elapsedSeconds
        GhostListManager.allMates.sortWith(MateActivityComparator<GhostMate>(elapsedSeconds))
        adapter.notifyDataSetChanged()
    }
}
