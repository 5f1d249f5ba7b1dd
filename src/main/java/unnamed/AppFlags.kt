package unnamed

import android.os.Parcelable
import com.jalrilia.api.helper.Coordinate
import com.jalrilia.api.helper.Section
import com.jalrilia.api.helper.model.CoachingInterval

/**
 * What the video details screen hands to the training screens: the chosen video with its sections,
 * coaching intervals and route, and the switches the session runs with.
 */
object AppFlags {
    @JvmField
    val instance: AppFlags = this

    @JvmField
    var sections: ArrayList<Section> = ArrayList()

    @JvmField
    var coachingIntervals: ArrayList<CoachingInterval> = ArrayList()

    @JvmField
    var coordinates: ArrayList<Coordinate> = ArrayList()

    @JvmField
    var indexPositions: HashMap<Int, Coordinate> = HashMap()

    /** The video to play (a VideoSection, or a VideoCoaching in coaching mode). */
    @JvmField
    var currentVideo: Parcelable? = null

    /** The video the play messages and the coaching legend read: the one being played. */
    val defaultVideo: Parcelable?
        get() = currentVideo
    val activityManager: Parcelable?
        get() = currentVideo

    @JvmField
    var isMultiplayer = false

    @JvmField
    var forceRank = false

    @JvmField
    var ghostsForced = false

    @JvmField
    var rankEnabled = false

    @JvmField
    var muteAllEnabled = false

    @JvmField
    var contributorMarkerDisabled = false
}
