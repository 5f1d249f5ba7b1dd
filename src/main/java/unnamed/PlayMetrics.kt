package unnamed

import com.jalrilia.api.helper.Coordinate
import com.jalrilia.api.helper.Section
import com.jalrilia.api.helper.model.CoachingInterval
import java.util.Locale

/** The training screens call the same metrics PlayData. */
typealias PlayData = PlayMetrics

/**
 * The state of one training as the screens show it: the workout (video, sections or coaching
 * intervals, route) and the readings PlayManager takes from the equipment each second. A negative
 * reading means none.
 */
class PlayMetrics(
    @JvmField val mode: PlayManager.TrainingMode2,
    @JvmField val workout: Video2?,
    @JvmField val deviceType: Equipment.DeviceType2
) {
    /** The target of the current coaching interval. */
    class Target {
        @JvmField var slope = 0
        @JvmField var resistance = 0
        @JvmField var cadence = 0
        @JvmField var power = 0
    }

    /** The readings of the extra sensors (heart-rate belt, cadence sensor). */
    class Sensors {
        @JvmField var cadence = -1
        @JvmField var heartRate = -1
        @JvmField var speed = -1f
    }

    @JvmField var sections: ArrayList<Section> = ArrayList()
    @JvmField var coachingIntervals: ArrayList<CoachingInterval> = ArrayList()
    @JvmField var coordinates: ArrayList<Coordinate> = ArrayList()
    @JvmField var indexPositions: HashMap<Int, Coordinate> = HashMap()
    @JvmField var bikePhysics: BikePhysics? = null

    @JvmField val target = Target()
    val coachingData: Target get() = target
    val currentTarget: Target get() = target
    @JvmField val sensors = Sensors()
    @JvmField val sensor: Sensors = sensors

    /** Milliseconds trained. */
    @JvmField var elapsedTime = 0
    val elapsedMillis: Int get() = elapsedTime
    /** Metres covered. */
    @JvmField var distance = 0f
    val coveredDistance: Float get() = distance
    /** km/h */
    @JvmField var speed = -1f
    /** Watts */
    @JvmField var power = -1
    @JvmField var slope = 0f
    @JvmField var targetSlope = 0f
    /** Seconds into the video. */
    @JvmField var position = 0f
    /** Index of the current section or coaching interval, and the distance where it starts. */
    @JvmField var index = 0
    @JvmField var startDistance = 0f
    /** Index of the current route point (one a second of video). */
    @JvmField var currentIndex = 0
    @JvmField var userCoordinate: Coordinate? = null
    @JvmField var contributorCoordinate: Coordinate? = null
    @JvmField var finished = false

    val metrics: PlayMetrics get() = this

    /** Length of the workout: metres in challenge (distance), else seconds of video. */
    val totalLength: Float
        get() = when {
            mode == PlayManager.TrainingMode2.COACHING ->
                coachingIntervals.lastOrNull()?.position?.toFloat() ?: 0f
            mode == PlayManager.TrainingMode2.CHALLENGE ->
                sections.lastOrNull()?.mDistance?.toFloat() ?: 0f
            else -> sections.lastOrNull()?.mPosition ?: 0f
        }

    /** Percent of the workout done, 0 to 100. */
    val progress: Int
        get() {
            val total = totalLength
            if (total <= 0f) return 0
            val done = if (mode == PlayManager.TrainingMode2.CHALLENGE) distance else position
            return (done * 100 / total).toInt().coerceIn(0, 100)
        }
    val duration: Int get() = progress

    /** What is left: metres in challenge, else time (h:mm:ss). */
    fun timeOrDistanceLeft(): String {
        val left = (totalLength - if (mode == PlayManager.TrainingMode2.CHALLENGE) distance else position)
            .coerceAtLeast(0f)
        return if (mode == PlayManager.TrainingMode2.CHALLENGE)
            RunPaceFormatter.getInstance().formatDistanceMeters(left.toInt())
        else RunPaceFormatter.formatDuration(left.toLong() * 1000)
    }

    fun formatTime(): String = timeOrDistanceLeft()

    /** A speed in km/h, in the user's unit (km/h or mph), one decimal: 25.46 gives "25.5". */
    fun formatSpeed(value: Float = speed): String =
        String.format(Locale.US, "%.1f", RunPaceFormatter.getInstance().convertDistance(value * 1000f))

    fun speedText(): String = formatSpeed(speed)

    val formattedSpeed: String get() = formatSpeed(speed)

    /** The coaching interval the rider is in. */
    fun currentSection(): CoachingInterval = coachingIntervals[index]
}
