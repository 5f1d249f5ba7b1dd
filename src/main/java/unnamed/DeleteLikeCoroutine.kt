package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun deleteLike(vm: TrainingDetailsViewModel) {
    try {
        // The blocking call runs on the IO dispatcher, and only IOException is caught.
        withContext(Dispatchers.IO) {
            deleteLikesApiCall(vm)
        }
    } catch (e: IOException) {
        StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
    }
}

/** Starts deleteLike in the view model's scope (the like button of the training's summary). */
fun launchDeleteLike(vm: TrainingDetailsViewModel) = vm.viewModelScope.launch { deleteLike(vm) }
