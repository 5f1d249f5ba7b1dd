/*
 * Sends a training's new status through the API client and returns that call's result.
 */
package unnamed

suspend fun trainingStatusUpdateCoroutine(trainingId : Int, status : String) =
    ApiHolder.apiV3Client.updateTrainingStatus(trainingId, status)
