/*
 * Holds three event lists for the multiplayer join screen (the user's scheduled events, featured
 * events and joinable events) and the sport and category filter state restored from shared
 * preferences. init fills the filters and the equipment type before any fetch runs. Each update
 * method launches an IO coroutine in the view-model scope, hands the repository the continuation
 * directly, and posts the resulting data, or an empty list, to its LiveData. Socket notifications
 * each refresh one list, and refreshLists reloads all three.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.EventRepository.EventCategory
import unnamed.SocketClient.MyEventsListener

class MultiplayerJoinViewModel(app: Application) : AndroidViewModel(app), MyEventsListener {
    val scheduledSessions = MutableLiveData<List<MultiplayerEvent>>()
    val featuredSessions = MutableLiveData<List<MultiplayerEvent>>()
    val joinableSessions = MutableLiveData<List<MultiplayerEvent>>()
    /**
     * Set to true only when the notifications socket reports an error at attach time.
     */
    val refreshing = MutableLiveData(false)
    /**
     * Starts as an empty string, and init then overwrites it with the stored running-type filter.
     * The update methods read it with !!, so it must never be set to null.
     */
    val equipmentType = MutableLiveData<String>().apply { value = "" }
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)
    val sportsFilter = FilterState()
    val activityStatuses = arrayOf(EventRepository.LobbyStatus.SCHEDULED, EventRepository.LobbyStatus.IN_PROGRESS, EventRepository.LobbyStatus.IN_LOBBY)
    /**
     * Supported sports as a "|"-joined string picked by the build's feature name; any unlisted
     * name supports all three sports.
     */
    val defaultSportFilters: String = when (ApplicationParams.getInstance().jalriliaFeatureName) {
        "waterrower" -> "rowing"
        "tunturi" -> "cycling|running"
        "btwinTraining" -> "cycling"
        else -> "cycling|running|rowing"
    }
    var featureName: String = ApplicationParams.getInstance().jalriliaFeatureName

    override fun onMyEvents() {
        updateScheduledSessions()
    }

    override fun onOtherEvents() {
        updateJoinableSessions(equipmentType.value!!)
    }

    override fun onOfficialEvents() {
        updateFeaturedSessions()
    }

    /**
     * Lists are fetched before the listener is attached, so they load once even if no notification
     * arrives.
     */
    fun listenToNotificationsSocket(notificationsServiceSocket: SocketClient) {
        Log.d("DEVOPTI", "JOIN listen to service socket")
        refreshLists()
        notificationsServiceSocket.socketListener = this
        if (notificationsServiceSocket.hasError) {
            refreshing.postValue(true)
        }
    }

    fun refreshLists() {
        Log.d("DEVJOIN", "REFRESH LISTS")
        updateScheduledSessions()
        updateFeaturedSessions()
        updateJoinableSessions(equipmentType.value!!)
    }

    init {
        // init filter state
        sportsFilter.cyclingSupported = defaultSportFilters.contains("cycling")
        sportsFilter.runningSupported = defaultSportFilters.contains("running")
        sportsFilter.rowingSupported = defaultSportFilters.contains("rowing")
        val sportFilters = preferences.getString("join_multiplayer_session_sports_filter", "cycling|running|rowing")!!
        // contains is a substring test, and a sport is selected only when the stored filter names
        // it and the build supports it. For example, stored "cycling|rowing" with supported
        // "cycling" selects only cycling.
        sportsFilter.cyclingSelected = sportFilters.contains("cycling") && sportsFilter.cyclingSupported
        sportsFilter.runningSelected = sportFilters.contains("running") && sportsFilter.runningSupported
        sportsFilter.rowingSelected = sportFilters.contains("rowing") && sportsFilter.rowingSupported
        Log.d("DEVJOIN", equipmentType.value)
        // restore activity type (category) filter
        val category = preferences.getString("join_multiplayer_session_activity_type_filter", EventCategory.OFFICIAL.label)
        // A stored value matching none of the three labels leaves the category unchanged.
        if (category == EventCategory.OFFICIAL.label) {
            sportsFilter.selectCategory(EventCategory.OFFICIAL)
        } else if (category == EventCategory.OFFICIAL_SECTION.label) {
            sportsFilter.selectCategory(EventCategory.OFFICIAL_SECTION)
        } else if (category == EventCategory.OFFICIAL_COACHING.label) {
            sportsFilter.selectCategory(EventCategory.OFFICIAL_COACHING)
        }
        loadRunningTypeFilter()
    }

    fun loadRunningTypeFilter() {
        // Uses setValue, so it must run on the main thread, as it does during construction.
        equipmentType.value = preferences.getString("join_multiplayer_session_running_type_filter", "treadmill | elliptical")!!
    }

    fun updateFeaturedSessions() {
        // The handler discards any failure, so a failed fetch leaves featuredSessions unchanged.
        // postValue is needed because the coroutine runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO + SilentExceptionHandler(CoroutineExceptionHandler)) {
            val response = suspendCoroutineUninterceptedOrReturn<ApiResponse<List<MultiplayerEvent>>> {
                EventRepository.fetchEventListBySport(EventCategory.OTHER_EVENTS, featureName, activityStatuses, equipmentType.value!!, it)
            }
            featuredSessions.postValue(response.data ?: ArrayList())
        }
    }

    /**
     * Takes the equipment filter as an argument, while the other two fetches read equipmentType
     * themselves.
     */
    fun updateJoinableSessions(equipment: String) {
        viewModelScope.launch(Dispatchers.IO + LoggingExceptionHandler(CoroutineExceptionHandler)) {
            // load filter options
            val category = sportsFilter.eventCategory
            // The default here is the build's supported sports, while init falls back to all three
            // sports.
            val sport = preferences.getString("join_multiplayer_session_sports_filter", defaultSportFilters)!!
            // Each status gives its label and the results are joined with "|",
            // e.g. three statuses give "a|b|c".
            val response = suspendCoroutineUninterceptedOrReturn<ApiResponse<List<MultiplayerEvent>>> {
                EventRepository.fetchEventList(category.label, sport, activityStatuses.joinToString(separator = "|", transform = { status -> status.label }), equipment, it)
            }
            joinableSessions.postValue(response.data ?: ArrayList())
        }
    }

    fun updateScheduledSessions() {
        viewModelScope.launch(Dispatchers.IO + QuietExceptionHandler(CoroutineExceptionHandler)) {
            val response = suspendCoroutineUninterceptedOrReturn<ApiResponse<List<MultiplayerEvent>>> {
                EventRepository.fetchEventListBySport(EventCategory.MY_EVENTS, featureName, activityStatuses, equipmentType.value!!, it)
            }
            scheduledSessions.postValue(response.data ?: ArrayList())
        }
    }

    /**
     * Passing CoroutineExceptionHandler's key registers this element as the launch's exception
     * handler. Uncaught failures are then logged by message only.
     */
    class LoggingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("DEVJOIN", exception.message)
        }
    }

    /**
     * Registered the same way as LoggingExceptionHandler, but drops every exception.
     */
    class SilentExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // ignore
        }
    }

    /**
     * Behaves the same as SilentExceptionHandler and is used by the scheduled-sessions fetch.
     */
    class QuietExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // ignored
        }
    }
}
