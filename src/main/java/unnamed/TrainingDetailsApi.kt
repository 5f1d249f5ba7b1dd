/*
 * Fetches a training's details and posts their data to the view model's segmentData.
 */
package unnamed

suspend fun getTrainingDetailsAPI(
    viewModel: TrainingDetailsViewModel,
    trainingId: Int
) {
    viewModel.segmentData.postValue(
        ApiHolder.apiV3Client.getTrainingDetails(
            trainingId
        ).data
    )
}
