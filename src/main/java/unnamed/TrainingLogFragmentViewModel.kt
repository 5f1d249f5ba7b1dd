/*
 * Holds a training log screen's state: the user id, the sport filter, and the current month and
 * year, which are set once at construction. Refreshing records the sport, fetches the log on the
 * IO dispatcher, and flattens each yearly summary followed by its months into one list posted to
 * trainingLog. Months matching the construction-time month and year are flagged as in the selected
 * period.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("SimpleDateFormat")
class TrainingLogFragmentViewModel : ViewModel() {
    var userId = 0
    val trainingLog = MutableLiveData<List<TrainingLogItem>>()
    var sportFilter = EventRepository.Sport.ALL
        private set
    var month: String
        private set
    var year: String
        private set

    init {
        val now = Date()
        month = SimpleDateFormat("MM").format(now).let {
            // Drops a leading zero so "03" becomes "3", matching month.month.toString() in the
            // period check.
            if (it.startsWith('0')) it.substring(1) else it
        }
        year = SimpleDateFormat("yyyy").format(now)
    }

    fun refreshTrainingLog(sport: EventRepository.Sport) {
        sportFilter = sport
        // Any exception during the request is discarded, and trainingLog keeps its previous value.
        viewModelScope.launch(Dispatchers.IO + SilentExceptionHandler(CoroutineExceptionHandler)) {
            val response = ApiHolder.apiV3Client.trainingLog(
                if (UserSession.getInstance().userId == userId) "me" else "users",
                sport.label,
                userId,
                "true",
            )
            val items = ArrayList<TrainingLogItem>()
            // Null data ends the coroutine without posting.
            for (summary in response.data ?: return@launch) {
                items.add(summary)
                for (month in summary.months) {
                    month.year = summary.year
                    month.isInSelectedPeriod = year == month.year.toString() && this@TrainingLogFragmentViewModel.month == month.month.toString()
                    items.add(month)
                }
            }
            trainingLog.postValue(items)
        }
    }
}
