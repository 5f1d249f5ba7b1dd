package unnamed

import com.jalrilia.api.helper.JalriliaApi

/**
 * A call of the legacy API run with RxJava: fetch() builds the request, sync() the observer that
 * handles its reply, and subscribe() runs the one with the other.
 */
abstract class ApiRequest {

    @JvmField
    var jalriliaApi: JalriliaApi = JalriliaApi.getInstance()

    abstract fun fetch(): ApiRequest

    abstract fun sync(): ApiRequest

    abstract fun subscribe()
}
