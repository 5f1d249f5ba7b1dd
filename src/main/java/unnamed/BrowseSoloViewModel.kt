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

/**
 * Holds listing state for one browse screen. Each get* call fetches off the main thread, then
 * publishes the result to its own group of LiveData fields.
 */
class BrowseSoloViewModel : ViewModel() {
    init {
        // instance is created but never kept
        MutableLiveData<Any>()
    }

    val featuredItems = MutableLiveData<List<MultiplayerEvent>>()
    val loading = MutableLiveData<Boolean>(false)

    /**
     * Each scope has its own job. onCleared cancels both, which stops every coroutine started from
     * either scope.
     */
    private val uiJob = Job()
    private val ioJob = Job()
    /**
     * The handler is registered under CoroutineExceptionHandler's key, so launch uses it for any
     * exception not caught inside, meaning everything other than IOException.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + uiJob + ApiJobOneExceptionHandler(CoroutineExceptionHandler))
    /**
     * Failures reaching this scope's handler are only logged, unlike uiScope, whose handler
     * rethrows.
     */
    private val ioScope = CoroutineScope(Dispatchers.Default + ioJob + ApiJobTwoExceptionHandler(CoroutineExceptionHandler))

    val showPlaylistFavorites = MutableLiveData<Boolean>().apply { value = true }
    val showPlaylistSectionAll = MutableLiveData<Boolean>().apply { value = true }
    val showPlaylistSectionRecommended = MutableLiveData<Boolean>().apply { value = true }

    val showVideosAll = MutableLiveData<Boolean>().apply { value = true }
    val showVideosSectionFavorites = MutableLiveData<Boolean>().apply { value = true }
    val showVideosRecommended = MutableLiveData<Boolean>().apply { value = true }

    val isRefreshing = MutableLiveData<Boolean>().apply { value = false }

    val currentSport = MutableLiveData<String>().apply { value = "" }

    val selectedTabIndex = MutableLiveData<Int>()

    val videosFavoriteResponse = MutableLiveData<VideoListResponse>()
    val videosFavoriteItems = MutableLiveData<ArrayList<VideoListModel>>()
    val videosFavoriteStatus = MutableLiveData<ApiStatus>()

    val videosSectionFavoriteResponse = MutableLiveData<VideoListResponse>()
    val videosSectionFavoriteItems = MutableLiveData<ArrayList<VideoListModel>>()
    val videosSectionFavoriteStatus = MutableLiveData<ApiStatus>()
    fun getVideosSectionFavorites(page: Int) {
        uiScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // The fetch must set videosSectionFavoriteResponse before returning. If it
                    // stays null, the !! below throws.
                    VideosSectionFavoritesFetch(this@BrowseSoloViewModel, page).fetch()
                }
                // A fresh list is built instead of mutating the held one, so observers receive a
                // new instance. Held items come first: 20 held plus a page of 10 gives 30, with
                // the new page at 20–29.
                val merged = ArrayList<VideoListModel>()
                // also runs even when the held value is null and let is skipped, so the new page
                // is always added. On the first call it is the whole list.
                videosSectionFavoriteItems.value?.let { merged.addAll(it) }.also {
                    videosSectionFavoriteResponse.value!!.let { response ->
                        merged.addAll(response.data as ArrayList<VideoListModel>)
                        videosSectionFavoriteItems.value = merged
                        videosSectionFavoriteStatus.value = response.meta
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught here. Other exceptions go to the scope's handler.
                StringHelpers.logErrorConcatException("error browser ", e,"BROWSER")
            }
        }
    }

    val videosRecommendedResponse = MutableLiveData<VideoListResponse>()
    val videosRecommendedItems = MutableLiveData<ArrayList<VideoListModel>>()
    val videosRecommendedStatus = MutableLiveData<ApiStatus>()

    val videosAllResponse = MutableLiveData<VideoListResponse>()
    val videosAllItems = MutableLiveData<ArrayList<VideoListModel>>()
    val videosAllStatus = MutableLiveData<ApiStatus>()
    fun getVideosAll(sport: String) {
        ioScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    VideosAllFetch(this@BrowseSoloViewModel, sport).fetch()
                }
                // Items are replaced, not appended, so each call shows only the latest response.
                videosAllResponse.value!!.let { response ->
                    videosAllItems.value = response.data as ArrayList<VideoListModel>
                    videosAllStatus.value = response.meta
                }
            } catch (e: IOException) {
                StringHelpers.logErrorConcatException("error browser ", e,"BROWSER")
            }
        }
    }

    val videosMoreResponse = MutableLiveData<VideoListResponse>()
    val videosMoreItems = MutableLiveData<ArrayList<VideoListModel>>()
    val videosMoreStatus = MutableLiveData<ApiStatus>()

    val playlistRecommendedResponse = MutableLiveData<PlaylistResponse2>()
    val playlistRecommendedItems = MutableLiveData<ArrayList<PlaylistModel>>()
    val playlistRecommendedStatus = MutableLiveData<ApiStatus>()
    fun getPlaylistSectionRecommended(sport: String, page: Int) {
        uiScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    PlaylistSectionRecommendedCoroutine(this@BrowseSoloViewModel, sport, page).invokeSuspend()
                }
                // The list is replaced on each call, so earlier pages are not kept.
                playlistRecommendedResponse.value!!.let { response ->
                    playlistRecommendedItems.value = response.data as ArrayList<PlaylistModel>
                    playlistRecommendedStatus.value = response.meta
                }
            } catch (e: IOException) {
                StringHelpers.logErrorConcatException("error browser ", e,"BROWSER")
            }
        }
    }

    val playlistSearchResponse = MutableLiveData<PlaylistResponse>()
    val playlistSearchItems = MutableLiveData<ArrayList<PlaylistModel>>()
    val playlistSearchStatus = MutableLiveData<ApiStatus>()

    val playlistAllResponse = MutableLiveData<PlaylistResponse>()
    val playlistAllItems = MutableLiveData<ArrayList<PlaylistModel>>()
    val playlistAllStatus = MutableLiveData<ApiStatus>()
    fun getPlaylistSectionAll(sport: String, page: Int) {
        uiScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    getPlaylistSectionAllAPI(sport, page)
                }
                // The list is rebuilt from both parts of the response and replaces the previous
                // value. The status comes from the same response.
                playlistAllItems.value = mergePlaylistItems(this@BrowseSoloViewModel, playlistAllResponse)
                playlistAllResponse.value!!.let {
                    playlistAllStatus.value = it.meta
                }
            } catch (e: IOException) {
                StringHelpers.logErrorConcatException("error browser ", e,"BROWSER")
            }
        }
    }

    val playlistFavoritesNextResponse = MutableLiveData<PlaylistResponse2>()
    val playlistFavoritesNextItems = MutableLiveData<ArrayList<PlaylistModel>>()
    val playlistFavoritesNextStatus = MutableLiveData<ApiStatus>()

    val playlistFavoritesResponse = MutableLiveData<PlaylistResponse2>()
    val playlistFavoritesItems = MutableLiveData<ArrayList<PlaylistModel>>()
    val playlistFavoritesStatus = MutableLiveData<ApiStatus>()
    fun getPlaylistFavorites(type: String, page: Int) {
        uiScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    playlistFavoritesCoroutine(this@BrowseSoloViewModel, page, type)
                }
                val merged = ArrayList<PlaylistModel>()
                // Same append order as getVideosSectionFavorites: held items first, then the new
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

    /**
     * Cancelling the jobs stops in-flight fetches, so they never write to LiveData after clearing.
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
            // moreItems come before items: 3 moreItems and 5 items give 8 entries, with moreItems
            // at 0–2. Throws if the LiveData holds no value.
            val list = ArrayList<PlaylistModel>()
            list.addAll(liveData.value!!.data.moreItems as ArrayList<PlaylistModel>)
            list.addAll(liveData.value!!.data.items as ArrayList<PlaylistModel>)
            return list
        }
    }
}
