/*
 * Fetches one page of a playlist section for the current sport and posts it to
 * playlistAllResponse.
 */
package unnamed

suspend fun BrowseSoloViewModel.getPlaylistSectionAllAPI(sectionId: String, page: Int) {
    playlistAllResponse.postValue(
        ApiHolder.apiV3Client.fetchPlaylistSection(sectionId, this.currentSport.value, page)
    )
}
