package unnamed

import com.jalrilia.api.helper.model.CoachingInterval

/** Gets the intervals CoachingIntervalsTask loaded for a coaching video, or its failure. */
interface TrainingGetDataCallback {
    fun onCoachingIntervals(intervals: ArrayList<CoachingInterval>)

    fun onError()
}
