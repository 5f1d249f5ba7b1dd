/*
 * Holds the LiveData that a coaching browse screen observes, and loads favorite playlists into it.
 * getPlaylistFavorites runs FavoritesPlaylistCoroutine on the IO dispatcher. Back on Main, it
 * appends playlistResponse's data to favoritePlaylists and copies its meta into coachingPlaylists.
 * Failures in each scope go to that scope's handler, which only logs them.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrowseCoachingViewModel : ViewModel() {
    // scope
    private val uiJob = Job()
    private val ioJob = Job()
    /**
     * Each scope carries its own Job and exception handler, so uncaught failures of coroutines
     * launched in it are routed to that handler.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + uiJob + UiJobErrorHandler())
    private val ioScope = CoroutineScope(Dispatchers.IO + ioJob + IoJobErrorHandler())
    // public LiveData
    val isLoading = MutableLiveData<Boolean>().apply { value = true }
    val errorCode = MutableLiveData<Int>()
    val playlistsState = MutableLiveData<VideoListResponse>()
    val playlistItems = MutableLiveData<ArrayList<VideoListModel>>()
    val coachingState = MutableLiveData<ApiStatus>()

    // Favorites
    val playlistResponse = MutableLiveData<ResponsePlaylistWithoutUnlocked>()
    val favoritePlaylists = MutableLiveData<ArrayList<PlaylistModel>>()
    val coachingPlaylists = MutableLiveData<ApiStatus>()

    fun getPlaylistFavorites(soloId: Int) {
         // The coroutine is launched in ioScope but on Main, so the LiveData below can be set
         // directly through value while ioJob and IoJobErrorHandler still apply.
         ioScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) { FavoritesPlaylistCoroutine(this@BrowseCoachingViewModel, soloId).invokeSuspend() }
            val concatPlaylists = ArrayList<PlaylistModel>()
            // Building a new list hands observers a fresh instance, for example 3 held items plus
            // 2 fetched give 5. On the first call value is null, so only the fetched items are
            // used.
            favoritePlaylists.value?.let { concatPlaylists.addAll(it) }
             // Throws if playlistResponse was never set. IoJobErrorHandler then catches the
             // exception and only logs it.
             concatPlaylists.addAll(playlistResponse.value!!.data as ArrayList<PlaylistModel>)
             favoritePlaylists.value = concatPlaylists
             coachingPlaylists.value = playlistResponse.value!!.meta
         }
     }

    /**
     * Exceptions from coroutines in uiScope are only logged here and never rethrown.
     */
    internal class UiJobErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d("JDOEDEBUG", "error API job 1: " + exception.message)
        }
    }

    internal class IoJobErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d("JDOEDEBUG", "error API job 2: " + exception.message)
        }
    }
}
