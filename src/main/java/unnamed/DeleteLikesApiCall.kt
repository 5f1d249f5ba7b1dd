package unnamed

// Removes the like of the training's first session and returns the API response.
suspend fun deleteLikesApiCall(viewModel: TrainingDetailsViewModel): ApiResponse<Any> {
    val apiV3Client = ApiHolder.apiV3Client
    // Throws NullPointerException when d() returns null, and IndexOutOfBoundsException when
    // sessions is empty.
    val trainingId = viewModel.trainingItems.value!!.trainingId
    val sessionId = viewModel.trainingItems.value!!.sessions[0].sessionId

    return apiV3Client.deleteLikes(
        trainingId,
        sessionId
    )
}
