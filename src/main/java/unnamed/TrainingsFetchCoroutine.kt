/*
 * Fetches a plan's trainings and posts the response data to trainings.
 */
package unnamed

suspend fun TrainingDetailsViewModel.loadTrainingItems(planId: Int) {
    trainings.postValue(ApiHolder.apiV3Client.getTrainings(planId).data)
}
