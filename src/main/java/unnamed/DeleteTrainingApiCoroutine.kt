/*
 * Deletes a training through the API client, then posts true to the view model's hasVideo value.
 */
package unnamed

suspend fun deleteTrainingApi(
        viewModel: TrainingDetailsViewModel,
        trainingId: Int
) {
    val api: ApiV3Client = ApiHolder.apiV3Client
    val response: ApiResponse<Boolean> = api.deleteTraining(trainingId)
    val isDeleted: Boolean = response.data
    viewModel.hasVideo.postValue(true)
}
