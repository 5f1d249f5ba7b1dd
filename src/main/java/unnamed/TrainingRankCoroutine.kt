/*
 * Fetches the rank for a training using the view model's two "only my" filters and posts the
 * result data into trainingRank. postValue allows this to run off the main thread. Both filter
 * LiveData values must be set, or the !! throws.
 */
package unnamed

suspend fun trainingRankCoroutine(viewModel: TrainingDetailsViewModel, trainingId: Int, unit: String, locale: String, authToken:String) {

    val rankLiveData = viewModel.trainingRank
    val api3: ApiV3Client = ApiHolder.apiV3Client
    val result = api3.getTrainingRank(trainingId,unit,locale,authToken, viewModel.onlyMySessionInt.value!!, viewModel.onlyMyEquipment.value!!)

    rankLiveData.postValue(result.data)
}
