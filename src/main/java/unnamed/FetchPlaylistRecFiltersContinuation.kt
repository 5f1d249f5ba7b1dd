/*
 * Fetches playlist recommendation filters for the given type and flag and posts them to
 * playlistFavoritesNextResponse.
 */
package unnamed

suspend fun BrowseSoloViewModel.fetchPlaylistRecFilters(recType: String, airTransportedOnly: Int) {
    playlistFavoritesNextResponse.postValue(ApiHolder.apiV3Client.getPlaylistRecFilters(recType, airTransportedOnly))
}
