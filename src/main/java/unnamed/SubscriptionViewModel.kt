/*
 * Holds subscription state as LiveData for the UI. loadSubscription fetches the subscription on
 * IO, then on Main copies pendingSync into the UserSession. It derives an active flag from the end
 * date and writes that flag to the subscription, familyOfferLiveData and the session. Coroutines
 * run in a Main scope under job, with a logging exception handler.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscriptionViewModel(application: Application) : AndroidViewModel(application) {
    val premiumLiveData = MutableLiveData<Boolean>()
    val trialLiveData = MutableLiveData<Boolean>()
    val expiredLiveData = MutableLiveData<Boolean>()
    val cancelledLiveData = MutableLiveData<Boolean>()
    var showBannerLiveData = MutableLiveData<Boolean>()
    var subscriptionLiveData = MutableLiveData<SubscriptionInfo>()
    var familyOfferLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val hasSubscription = MutableLiveData<Boolean>()
    val purchaseCompleted = MutableLiveData<Boolean>()
    /**
     * Parent of every coroutine launched from this scope; cancelling it cancels them all.
     */
    val job = Job()
    /**
     * The handler is keyed with CoroutineExceptionHandler's own key, so the context treats it as
     * this scope's exception handler.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + job + LoggingExceptionHandler(CoroutineExceptionHandler))

    companion object {
        private fun isSubscriptionActive(viewModel: SubscriptionViewModel): Boolean {
            // Compares the end date with the current time in milliseconds as strings, character by
            // character, not as numbers; the subscription and its end date must both be non-null
            // here.
            return viewModel.subscriptionLiveData.value!!.endDate!!.compareTo(System.currentTimeMillis().toString()) > 0
        }
    }

    /**
     * Only these four flags start as false; the other LiveData fields start with no value.
     */
    init {
        premiumLiveData.value = false
        trialLiveData.value = false
        expiredLiveData.value = false
        showBannerLiveData.value = false
    }

    fun loadSubscription() {
        coroutineScope.launch {
            try {
                // The fetch runs on IO; the code below resumes on Main, with the answer already set
                // (a postValue from IO could still be pending when Main reads it).
                subscriptionLiveData.value = withContext(Dispatchers.IO) { fetchSubscriptionTask() }
                val session = UserSession.getInstance()
                // Only a non-null pendingSync replaces the session's value.
                subscriptionLiveData.value?.pendingSync?.let { session.pendingSync = it }
                // Also taken when the fetch returned no subscription at all.
                if (subscriptionLiveData.value?.endDate == null) {
                    this@SubscriptionViewModel.familyOfferLiveData.value = false
                    subscriptionLiveData.value?.active = false
                    session.subscriptionActive = familyOfferLiveData.value
                } else {
                    subscriptionLiveData.value!!.active = isSubscriptionActive(this@SubscriptionViewModel)
                    // familyOfferLiveData mirrors the subscription's active flag, and the session
                    // then copies it.
                    this@SubscriptionViewModel.familyOfferLiveData.value = isSubscriptionActive(this@SubscriptionViewModel)
                    session.subscriptionActive = familyOfferLiveData.value
                }
            } catch (e: IOException) {
                // Only IOExceptions are caught here; any other failure reaches the scope's logging
                // handler.
                StringHelpers.logErrorConcatException("error browser ", e, "BROWSER")
            }
        }
    }

    /**
     * Asks the API v3 for the user's subscription; runs off the main thread.
     */
    private suspend fun fetchSubscriptionTask(): SubscriptionInfo? = ApiHolder.apiV3Client.getSubscription().data
}
