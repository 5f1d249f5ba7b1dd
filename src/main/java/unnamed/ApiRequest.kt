package unnamed

import com.jalrilia.api.helper.JalriliaApi
import io.reactivex.Observable
import io.reactivex.Observer
import org.json.JSONObject

/**
 * A call of the legacy API run with RxJava: fetch() builds the request, sync() the observer that
 * handles its reply, and subscribe() runs the one with the other.
 */
abstract class ApiRequest {

    @JvmField
    var jalriliaApi: JalriliaApi = JalriliaApi.getInstance()

    /** The endpoint of the requests that read it from here. */
    @JvmField
    var path: String? = null

    /** True when json holds key with a value other than JSON null. */
    fun hasNonNullField(json: JSONObject, key: String): Boolean = json.has(key) && !json.isNull(key)

    open fun fetch(): ApiRequest = this

    open fun sync(): ApiRequest = this

    abstract fun subscribe()

    // Requests that build their call in prepareRequest and their observer in prepareObserver
    // (SetUserSettingsRequest) keep them here, with the endpoint they call.
    @JvmField
    var endpoint: String = ""

    lateinit var observable: Observable<Any>

    @JvmField
    var observer: Observer<Any>? = null

    open fun prepareRequest(): ApiRequest? = this

    open fun prepareObserver(): ApiRequest? = this
}
