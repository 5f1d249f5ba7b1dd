/*
 * Sends a message to the share endpoint with the current training's id and its first session's id.
 */
package unnamed

internal suspend fun TrainingDetailsViewModel.shareTrainingApi(message: String): ApiResponse<Any> {
    val apiV3Client = ApiHolder.apiV3Client
    return apiV3Client.shareTraining(
        trainingItems.value!!.trainingId,
        trainingItems.value!!.sessions[0].sessionId, message
    )
}
