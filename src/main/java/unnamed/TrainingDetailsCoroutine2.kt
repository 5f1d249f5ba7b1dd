package unnamed

/**
 * Suspends on the training-details fetch, then passes its data to segmentData.
 */
private suspend fun trainingDetailsCoroutine2(
    viewModel: TrainingDetailsViewModel,
    trainingId: Int
) {
    viewModel.segmentData.postValue(
        ApiHolder.apiV3Client.getTrainingDetails(
            trainingId
        ).data
    )
}
