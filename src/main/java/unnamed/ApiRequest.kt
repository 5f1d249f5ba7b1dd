package unnamed

import com.jalrilia.api.helper.JalriliaApi
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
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

    /** Runs the observable on the io scheduler and hands its results to the observer on the main thread. */
    open fun subscribe() {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    // Requests that build their call in prepareRequest and their observer in prepareObserver
    // (SetUserSettingsRequest) keep them here, with the endpoint they call.
    @JvmField
    var endpoint: String = ""

    lateinit var observable: Observable<Any>

    lateinit var observer: Observer<Any>

    open fun prepareRequest(): ApiRequest? = this

    open fun prepareObserver(): ApiRequest? = this

    // The same steps under the other names the requests' callers give them (a request that
    // builds its parts under one of these names overrides it)
    var url: String
        get() = endpoint
        set(value) { endpoint = value }

    val api: JalriliaApi get() = jalriliaApi

    open fun buildRequest(): ApiRequest? = prepareRequest()

    open fun prepare(): ApiRequest? = prepareRequest()

    open fun createObserver(): ApiRequest? = prepareObserver()

    open fun buildObserver(): ApiRequest? = prepareObserver()

    open fun createObservers(): ApiRequest? = prepareObserver()

    open fun observeResponse(): ApiRequest? = prepareObserver()

    open fun configure(): ApiRequest? = prepareObserver()

    open fun execute() = subscribe()

    open fun send() = subscribe()

    open fun run() = subscribe()

    companion object {
        /** Builds the request and its observer, and runs it. */
        @JvmStatic
        fun execute(request: ApiRequest) {
            request.prepareRequest()
            request.prepareObserver()
            request.subscribe()
        }

        /** True when json holds key, whatever its value. */
        @JvmStatic
        fun hasField(json: JSONObject, key: String): Boolean = json.has(key)
    }

    // Requests whose reply is a list (CoordinatesRequest, CoachingIntervalsTask) keep its call and
    // observer here
    lateinit var arrayObservable: Observable<Any>

    lateinit var arrayObserver: Observer<Any>

    open fun buildCallback(): ApiRequest? = prepareObserver()
}
