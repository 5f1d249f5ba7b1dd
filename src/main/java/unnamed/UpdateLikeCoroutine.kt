package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

suspend fun updateLike(
    trainingDetailsViewModel: TrainingDetailsViewModel) {
    // Only IOException is caught and logged here; other exceptions still reach the caller.
    try {
        withContext(Dispatchers.IO) {
            trainingDetailsViewModel.updateLikesRequest()
        }
    } catch (e: IOException) {
        StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
    }

}

/** Starts updateLike in the view model's scope (the like button of the training's summary). */
fun launchUpdateLike(vm: TrainingDetailsViewModel) = vm.viewModelScope.launch { updateLike(vm) }
