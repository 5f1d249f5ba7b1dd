/*
 * Loads the manufacturers for a training on the IO dispatcher into tagNames, then copies that list
 * into tagList and logs it.
 */
package unnamed

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TrainingDetailsViewModel.getTrainingManufacturer(trainingId: Int) {
        try {
            withContext(Dispatchers.IO) {
                tagNames.postValue(ApiHolder.apiV3Client.getTrainingManufacturers(trainingId).data)
            }

            tagList.value = ArrayList(tagNames.value!!)
            Log.d("ROBINDEBUG", "list manufacturer ${tagNames.value}")
        } catch (e: IOException) {
            // Only IOException is caught, so any other exception propagates to the caller.
            StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
        }
    }
