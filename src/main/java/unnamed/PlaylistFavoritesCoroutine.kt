/*
 * Fetches a solo's playlist favorites with the API key and posts them to the view model's
 * LiveData.
 */
package unnamed

suspend fun playlistFavoritesCoroutine(viewModel: BrowseSoloViewModel, soloId : Int, apiKey : String) {
    val responseLiveData = viewModel.playlistFavoritesResponse
    val response = ApiHolder.apiV3Client.getPlaylistFavorites(soloId, apiKey)
    responseLiveData.postValue(response)
}
