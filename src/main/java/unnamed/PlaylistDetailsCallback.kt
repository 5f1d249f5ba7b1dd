package unnamed

import com.jalrilia.api.helper.model.PlaylistObject

/**
 * Gets the playlist PlaylistDetailsTask loaded, or word that the request failed.
 */
interface PlaylistDetailsCallback {
    fun onPlaylistLoaded(playlist: PlaylistObject)

    fun onLoadFailed()
}
