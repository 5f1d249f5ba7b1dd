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

    /** The endpoint, the request's observable and the observer of its reply. */
    @JvmField
    var path: String? = null

    @JvmField
    var observable: Observable<Any>? = null

    @JvmField
    var observer: Observer<Any>? = null

    /** True when json holds key with a value other than JSON null. */
    fun hasNonNullField(json: JSONObject, key: String): Boolean = json.has(key) && !json.isNull(key)

    abstract fun fetch(): ApiRequest

    abstract fun sync(): ApiRequest

    abstract fun subscribe()
}
