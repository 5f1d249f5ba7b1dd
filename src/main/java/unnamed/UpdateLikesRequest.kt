package unnamed

/**
 * Make like request.
 */
suspend fun TrainingDetailsViewModel.updateLikesRequest() =
    ApiHolder.apiV3Client.updateLikes(trainingItems.value!!.trainingId, trainingItems.value!!.sessions[0].sessionId)
