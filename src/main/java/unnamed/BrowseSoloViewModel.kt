/*
 * Holds the browse screen's state as LiveData and loads video and playlist sections into it. Each
 * load method launches on a scope that runs on Dispatchers.Main and switches to Dispatchers.IO for
 * the fetch step. Back on main, it reads that section's response LiveData, puts the data into the
 * items LiveData and puts the meta into the status LiveData. The two favorite sections append each
 * new page to the items already held, while the other sections replace them. IOExceptions are
 * logged inside each launch, other failures reach the scope's exception handler, and onCleared
 * cancels both scopes' jobs.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrowseSoloViewModel : ViewModel() {
    init {
        // instance is created but never kept
        MutableLiveData<Any>()
    }

    @JvmField val featuredItems = MutableLiveData<List<MultiplayerEvent>>()
    @JvmField val loading = MutableLiveData<Boolean>(false)

    /**
     * Separate parent jobs for the two scopes; onCleared cancels both.
     */
    private val uiJob = Job()
    private val ioJob = Job()
    /**
     * Runs on Dispatchers.Main, so the code after withContext in each launch can set
     * LiveData.value directly. The handler is registered under CoroutineExceptionHandler's key, so
     * launch hands it any failure the launch does not catch itself.
     */
    @JvmField val uiScope = CoroutineScope(Dispatchers.Main + uiJob + UiJobExceptionHandler(CoroutineExceptionHandler))
    /**
     * Failures reaching this scope's handler are only logged, as are uiScope's.
     */
    @JvmField val ioScope = CoroutineScope(Dispatchers.Main + ioJob + IoJobExceptionHandler(CoroutineExceptionHandler))

    /**
     * These three playlist flags and the three video flags below all start true, and nothing in
     * this class changes them.
     */
    @JvmField val showPlaylistFavorites = MutableLiveData<Boolean>().apply { value = true }
    @JvmField val showPlaylistSectionAll = MutableLiveData<Boolean>().apply { value = true }
    @JvmField val showPlaylistSectionRecommended = MutableLiveData<Boolean>().apply { value = true }

    @JvmField val showVideosAll = MutableLiveData<Boolean>().apply { value = true }
    @JvmField val showVideosSectionFavorites = MutableLiveData<Boolean>().apply { value = true }
    @JvmField val showVideosRecommended = MutableLiveData<Boolean>().apply { value = true }

    @JvmField val isRefreshing = MutableLiveData<Boolean>().apply { value = false }

    @JvmField val currentSport = MutableLiveData<String>().apply { value = "" }

    /**
     * Has no initial value, so its value stays null and observers get no call until some caller
     * sets it.
     */
    @JvmField val selectedTabIndex = MutableLiveData<Int>()

    /**
     * Each section keeps three LiveData: the raw response that the fetch step fills, the item list
     * that is shown, and the response's meta as status.
     */
    @JvmField val videosFavoriteResponse = MutableLiveData<VideoListResponse>()
    @JvmField val videosFavoriteItems = MutableLiveData<ArrayList<VideoListModel>>()
    @JvmField val videosFavoriteStatus = MutableLiveData<ApiStatus>()

    @JvmField val videosSectionFavoriteResponse = MutableLiveData<VideoListResponse>()
    @JvmField val videosSectionFavoriteItems = MutableLiveData<ArrayList<VideoListModel>>()
    @JvmField val videosSectionFavoriteStatus = MutableLiveData<ApiStatus>()
    /**
     * page goes only to the fetch step; each call adds that page's data after the items already
     * held.
     */
    fun loadVideosSectionFavorites(page: Int) {
        uiScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // The response is read with !! right after this returns, so it must hold a
                    // value by then. A null makes !! throw a NullPointerException, which the
                    // IOException catch does not take, so it reaches uiScope's handler.
                    VideosSectionFavoritesFetch(this@BrowseSoloViewModel, page).fetch()
                }
                val merged = ArrayList<VideoListModel>()
                // also runs whether or not items are held, so with none, merged holds only the new
                // page. For example, 20 held items plus a page of 10 give 30, with the held ones
                // first.
                videosSectionFavoriteItems.value?.let { merged.addAll(it) }.also {
                    videosSectionFavoriteResponse.value!!.let { response ->
                        merged.addAll(response.data as ArrayList<VideoListModel>)
                        // A new list is assigned rather than the held one being changed.
                        videosSectionFavoriteItems.value = merged
                        videosSectionFavoriteStatus.value = response.meta
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught here; any other exception leaves the launch.
                StringHelpers.logErrorConcatException("error browser ", e,"BROWSER")
            }
        }
    }

    @JvmField val videosRecommendedResponse = MutableLiveData<VideoListResponse>()
    @JvmField val videosRecommendedItems = MutableLiveData<ArrayList<VideoListModel>>()
    @JvmField val videosRecommendedStatus = MutableLiveData<ApiStatus>()

    @JvmField val videosAllResponse = MutableLiveData<VideoListResponse>()
    @JvmField val videosAllItems = MutableLiveData<ArrayList<VideoListModel>>()
    @JvmField val videosAllStatus = MutableLiveData<ApiStatus>()
    /**
     * Replaces videosAllItems with the new data instead of appending. ioScope also uses
     * Dispatchers.Main, so the value writes below run on the main thread.
     */
    fun loadVideosAll(sport: String) {
        ioScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    VideosAllFetch(this@BrowseSoloViewModel, sport).fetch()
                }
                // Same precondition as the other loads: the fetch step must have left a value in
                // videosAllResponse, or !! throws.
                videosAllResponse.value!!.let { response ->
                    videosAllItems.value = response.data as ArrayList<VideoListModel>
                    videosAllStatus.value = response.meta
                }
            } catch (e: IOException) {
                StringHelpers.logErrorConcatException("error browser ", e,"BROWSER")
            }
        }
    }

    @JvmField val videosMoreResponse = MutableLiveData<VideoListResponse>()
    @JvmField val videosMoreItems = MutableLiveData<ArrayList<VideoListModel>>()
    @JvmField val videosMoreStatus = MutableLiveData<ApiStatus>()

    @JvmField val playlistRecommendedResponse = MutableLiveData<ResponsePlaylistWithoutUnlocked>()
    @JvmField val playlistRecommendedItems = MutableLiveData<ArrayList<PlaylistModel>>()
    @JvmField val playlistRecommendedStatus = MutableLiveData<ApiStatus>()
    /**
     * Replaces playlistRecommendedItems with the new page's data; page is only passed to the fetch
     * step, not used to merge.
     */
    fun loadPlaylistSectionRecommended(sport: String, page: Int) {
        uiScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    PlaylistSectionRecommendedCoroutine(this@BrowseSoloViewModel, sport, page).invokeSuspend()
                }
                playlistRecommendedResponse.value!!.let { response ->
                    playlistRecommendedItems.value = response.data as ArrayList<PlaylistModel>
                    playlistRecommendedStatus.value = response.meta
                }
            } catch (e: IOException) {
                StringHelpers.logErrorConcatException("error browser ", e,"BROWSER")
            }
        }
    }

    @JvmField val playlistSearchResponse = MutableLiveData<PlaylistResponse>()
    @JvmField val playlistSearchItems = MutableLiveData<ArrayList<PlaylistModel>>()
    @JvmField val playlistSearchStatus = MutableLiveData<ApiStatus>()

    @JvmField val playlistAllResponse = MutableLiveData<PlaylistResponse>()
    @JvmField val playlistAllItems = MutableLiveData<ArrayList<PlaylistModel>>()
    @JvmField val playlistAllStatus = MutableLiveData<ApiStatus>()
    fun loadPlaylistSectionAll(sport: String, page: Int) {
        uiScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Its result is not used; the lines below read playlistAllResponse, so that
                    // LiveData must hold a value once this returns.
                    getPlaylistSectionAllAPI(sport, page)
                }
                // Builds a new list that replaces what was held. For example, 3 moreItems and 5
                // items give a list of 8, with moreItems first.
                playlistAllItems.value = mergePlaylistItems(this@BrowseSoloViewModel, playlistAllResponse)
                playlistAllResponse.value!!.let {
                    playlistAllStatus.value = it.meta
                }
            } catch (e: IOException) {
                StringHelpers.logErrorConcatException("error browser ", e,"BROWSER")
            }
        }
    }

    @JvmField val playlistFavoritesNextResponse = MutableLiveData<ResponsePlaylistWithoutUnlocked>()
    @JvmField val playlistFavoritesNextItems = MutableLiveData<ArrayList<PlaylistModel>>()
    @JvmField val playlistFavoritesNextStatus = MutableLiveData<ApiStatus>()

    @JvmField val playlistFavoritesResponse = MutableLiveData<ResponsePlaylistWithoutUnlocked>()
    @JvmField val playlistFavoritesItems = MutableLiveData<ArrayList<PlaylistModel>>()
    @JvmField val playlistFavoritesStatus = MutableLiveData<ApiStatus>()
    /**
     * The helper below takes page before type, the reverse of this method's parameter order.
     */
    fun loadPlaylistFavorites(type: String, page: Int) {
        uiScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    playlistFavoritesCoroutine(this@BrowseSoloViewModel, page, type)
                }
                val merged = ArrayList<PlaylistModel>()
                // Same append order as loadVideosSectionFavorites: held items first, then the new
                // page.
                playlistFavoritesItems.value?.let { merged.addAll(it) }.also {
                    playlistFavoritesResponse.value!!.let { response ->
                        merged.addAll(response.data as ArrayList<PlaylistModel>)
                        playlistFavoritesItems.value = merged
                        playlistFavoritesStatus.value = response.meta
                    }
                }
            } catch (e: IOException) {
                StringHelpers.logErrorConcatException("error browser ", e,"BROWSER")
            }
        }
    }

    // set by the filter button before the filter screen opens; the see-all page reloads its tab on its
    // next resume when it is set
    @JvmField val isRefreshList = MutableLiveData<Boolean>(false)

    /**
     * Cancelling both jobs cancels any launch still running in either scope when the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        uiJob.cancel()
        ioJob.cancel()
    }

    companion object {
        /**
         * Combines the moreItems and items lists of the response into one list
         */
        fun mergePlaylistItems(
            viewModel: BrowseSoloViewModel,
            liveData: MutableLiveData<PlaylistResponse>
        ): ArrayList<PlaylistModel> {
            // Reads liveData.value with !! twice, so it throws a NullPointerException if the
            // response holds no value. moreItems are added before items.
            val list = ArrayList<PlaylistModel>()
            list.addAll(liveData.value!!.data.moreItems as ArrayList<PlaylistModel>)
            list.addAll(liveData.value!!.data.items as ArrayList<PlaylistModel>)
            return list
        }
    }
}
