/*
 * Posts the sharable list returned by the API into rankingItems.
 */
package unnamed

suspend fun TrainingDetailsViewModel.getSharableListAPI() {
    rankingItems.postValue(ApiHolder.apiV3Client.getSharableList().data)
}
