package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler

class HeartRateErrorHandler(key: ov4.b<*>, val viewModel: HeartRateViewModel) : jv4(key), CoroutineExceptionHandler {

    /**
     * A null message is posted as is, so observers of errorMessage can receive null.
     */
    override fun handleException(context: ov4, exception: Throwable) {
        viewModel.errorMessage.i(exception.message)
    }
}
