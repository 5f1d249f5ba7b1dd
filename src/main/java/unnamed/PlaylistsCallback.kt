package unnamed

import com.jalrilia.api.helper.model.PlaylistObject

/**
 * Gets the playlists a PlaylistsRequest or PlaylistsRequest2 loaded, or its failure.
 */
interface PlaylistsCallback {
    fun onSuccess(playlistObject: List<PlaylistObject>)

    fun onError()
}
