/*
 * Holds the state of a training details screen as LiveData: ranking, filters, summary values,
 * chart series and error text. Its own coroutine scope runs on Main with a Job that onCleared
 * cancels and a handler that turns uncaught exceptions into errorMessage. getTrainingRank hands
 * the ranking request to trainingRankCoroutine on the IO dispatcher. populateSeries turns track
 * points into per-metric series and chart point lists and needs segmentData set first.
 * populateSlopeSeries builds slope, time and distance series from free ride sections and posts
 * them.
 */
package unnamed

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrainingDetailsViewModel(appInstance: Application) : AndroidViewModel(appInstance) {

    /**
     * Cancelled in onCleared, which stops every coroutine launched on viewModelScope along with
     * the model.
     */
    val job = Job()
    /**
     * The handler runs on Main, so setting errorMessage.value directly is allowed. It only sees
     * exceptions that nothing below catches, such as non-IO failures in getTrainingRank.
     */
    val viewModelScope = CoroutineScope(
        Dispatchers.Main + job + CoroutineExceptionHandler { _, e ->
            // Handle unhandled exceptions
            errorMessage.value = e.message ?: "Unknown error"
        }
    )

    val trainingItems = MutableLiveData<TrainingDetails>()
    val rankPosition = MutableLiveData<Int>()

    val totalCount = MutableLiveData<Int>()


    /**
     * Exposed as a plain field, so Java callers read isLoading directly without a getter.
     */
    @JvmField
    val isLoading = MutableLiveData<Boolean>()
    val segmentData = MutableLiveData<TrainingDetailsModel>()


    val sexFilter = MutableLiveData<String>()
    val ageFilter = MutableLiveData<String>()


    val trainingList = MutableLiveData<List<TrainingDataPoint>>()

    val speedSeries = MutableLiveData<ArrayList<Float>>()
    val heartSeries = MutableLiveData<ArrayList<Float>>()
    val timeSeries = MutableLiveData<ArrayList<Float>>()

    val cadenceSeries = MutableLiveData<ArrayList<Float>>() // elevation
    val distanceSeries = MutableLiveData<ArrayList<Float>>()
    val altitudeSeries = MutableLiveData<ArrayList<Float>>() // fc
    val powerSeries = MutableLiveData<ArrayList<Float>>() // ppr

    val hasVideo = MutableLiveData<Boolean>()

    val rankingItems = MutableLiveData<List<ProgressEntry>>()



    val queryText = MutableLiveData<String>()

    // Data structures for charts
    val timeSlopePoints = ArrayList<Any>()
    /**
     * Like the list above, these are plain lists, not LiveData, so populateSeries adds to them
     * without notifying any observer. Each entry is a two-element list whose first item is the
     * point's distance.
     */
    val timeDistancePoints = ArrayList<Any>()
    val timeAltitudePoints = ArrayList<Any>()
    val timePowerPoints = ArrayList<Any>()
    val timeElevationPoints = ArrayList<Any>()
    val slopeSamples = MutableLiveData<ArrayList<Int>>()
    val timeSpeedPoints = MutableLiveData<ArrayList<ArrayList<Float>>>()
    val timeDistanceLists = MutableLiveData<ArrayList<ArrayList<Float>>>()

    val rankEntries = MutableLiveData<List<RankEntry>>()

    val tagNames = MutableLiveData<List<String>>()
    /**
     * Being a var, the LiveData itself can be replaced, and observers still attached to the old
     * instance would not see the new one.
     */
    var tagList = MutableLiveData<ArrayList<String>>()
    val selectedTab = MutableLiveData<Int>()


    val queryLabel = MutableLiveData<String>()
    val routeInfo = MutableLiveData<HeartRateZones>()
    val speedValue = MutableLiveData<Float>()
    val distanceValue = MutableLiveData<Float>()
    val timeValue = MutableLiveData<Float>()
    val heightValue = MutableLiveData<Float>()
    val powerValue = MutableLiveData<Float>()
    val sexLabel = MutableLiveData<String>()
    val materialLabel = MutableLiveData<String>()
    val levelLabel = MutableLiveData<String>()
    val titleText = MutableLiveData<String>()
    val infoLabel = MutableLiveData<String>()
    val rankCount = MutableLiveData<Int>()
    val pageIndex = MutableLiveData<Int>()
    val pageCount = MutableLiveData<Int>()
    val sortOrder = MutableLiveData<Int>()
    val filterIndex = MutableLiveData<Int>()
    val genderText =  MutableLiveData<String>()
    val ageText =  MutableLiveData<String>()
    val materialText =  MutableLiveData<String>()
    val durationText =  MutableLiveData<String>()
    val distanceText =   MutableLiveData<String>()
    val isReady = MutableLiveData<Boolean>()

    val errorMessage = MutableLiveData<String>()
    val statusFlag = MutableLiveData<Boolean>()

    /**
     * Seeds defaults so bindings and observers read zero, empty text or false rather than null
     * before any data arrives.
     */
    init {

        tagList.value=ArrayList()
        selectedTab.value = 0
        queryLabel.value = ""
        speedValue.value = 0f
        distanceValue.value = 0f
        timeValue.value = 0f
        heightValue.value = 0f
        powerValue.value = 0f
        sexLabel.value = ""
        materialLabel.value = ""
        levelLabel.value = ""
        titleText.value = ""
        infoLabel.value = ""
        rankCount.value = 0
        pageIndex.value = 0
        pageCount.value = 0
        sortOrder.value = 0
        filterIndex.value = 0
        isReady.value = false
    }



    /**
     * Returns at once. The request runs on IO with this ViewModel passed along, and the logs run
     * back on Main only after it finishes. An IOException is logged; any other exception reaches
     * the scope's handler and errorMessage.
     */
    fun getTrainingRank(id : Int,   querySex : String, queryAge : String, queryMaterial : String) {




        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    trainingRankCoroutine(this@TrainingDetailsViewModel,id, querySex, queryAge, queryMaterial)
                }
                Log.d("DEVQUERY","params query sexe: $querySex  age : $queryAge   materiel : $queryMaterial")
                Log.d("DEVQUERY",queryLabel.value)

            } catch (e: IOException) {
                StringHelpers.logErrorConcatException("error browser ",e,"BROWSER")
            }
        }
    }




    /**
     * Uses .value, so it must be called on the main thread.
     */
    fun populateSeries(trackData: List<TrainingDataPoint>) {


        // Populate value series
        speedSeries.value = ArrayList(trackData.map { it.power })
        heartSeries.value = ArrayList(trackData.map { it.speed })
        timeSeries.value = ArrayList(trackData.map { it.cadence })
        distanceSeries.value = ArrayList(trackData.map { it.distance })
        altitudeSeries.value = ArrayList(trackData.map { it.heartRate })
        cadenceSeries.value = ArrayList(trackData.map { it.elevation })
        // Throws if segmentData has not been set before this call.
        powerSeries.value = ArrayList(segmentData.value!!.pprList.map { it.value })

        // Build chart series
        trackData.forEach { timeSlopePoints.add(arrayListOf(it.distance, it.power)) }
        trackData.forEach { timeDistancePoints.add(arrayListOf(it.distance, it.speed)) }
        trackData.forEach { timeAltitudePoints.add(arrayListOf(it.distance, it.cadence)) }
        trackData.forEach { timePowerPoints.add(arrayListOf(it.distance, it.elevation)) }
        trackData.forEach { timeElevationPoints.add(arrayListOf(it.distance, it.heartRate)) }



    }

    /**
     * Uses postValue, so it can run off the main thread; observers get the values later on Main.
     * For example, a section with elapsedTime 30, distance 0.5 and slope 4 adds [30.0, converted
     * altitude] to the time list, [0.5, converted altitude] to the distance list and 4 to the
     * slope list.
     */
    fun populateSlopeSeries(freeRideSection : List<FreeRideSections>) {
        val converter = RunPaceFormatter()
        val slopeTimePoints: ArrayList<ArrayList<Float>> = ArrayList()
        val slopeDistPoints: ArrayList<ArrayList<Float>> = ArrayList()
        val slopePercentages: ArrayList<Int> = ArrayList()
        freeRideSection.forEach {
            slopeTimePoints += (arrayListOf(it.elapsedTime.toFloat(), converter.convertElevation(it.altitude)))
            slopeDistPoints += (arrayListOf(it.distance, converter.convertElevation(it.altitude)))
            slopePercentages += it.slope
        }
        Log.d("DEVFREERIDE", "list slope : $slopePercentages" + " listDistance: $slopeDistPoints" + " listTime: $slopeTimePoints")

        slopeSamples.postValue(slopePercentages)
        timeSpeedPoints.postValue(slopeTimePoints)
        timeDistanceLists.postValue(slopeDistPoints)

    }

    /**
     * Cancelling the job ends this class's own scope, which is separate from the androidx
     * viewModelScope extension it shadows.
     */
    override fun onCleared() {
        job.cancel()
        Log.d("DEV","CLEARED VIEWMODEL")
    }

    // the training's route, its fields shown beside the charts, the error code the error toast shows
    val polyline = MutableLiveData<String>()
    val intervalId = MutableLiveData<Any?>()
    val equipmentModel = MutableLiveData<String>()
    val isComplete = MutableLiveData<Boolean>()
    val ratio = MutableLiveData<Double>()
    @JvmField
    val errorCode = MutableLiveData<String>()
    // the ranking of a training's riders and its two switches (only my sessions, only my equipment)
    val trainingRank = MutableLiveData<List<RankEntry>>()
    /**
     * Both switches start at 0 through the constructor rather than the init block.
     */
    val onlyMySessionInt = MutableLiveData<Int>(0)
    val onlyMyEquipment = MutableLiveData<Int>(0)
    // the trainings of a training plan
    val trainings = MutableLiveData<List<TrainingDetails>>()

    // the summary's two-way subtitle and description fields, and whether the training is public
    // (FreeRideSummaryBinding)
    val subtitleText = MutableLiveData<String>()
    val descText = MutableLiveData<String>()
    val lastUpdate = MutableLiveData<Boolean>()
}
