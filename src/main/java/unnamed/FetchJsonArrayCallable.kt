/*
 * Performs a blocking GET on the request's path and casts the result to JSONArray, so any other
 * body type throws ClassCastException.
 */
package unnamed

import com.jalrilia.api.helper.JalriliaApi
import org.json.JSONArray
import java.util.concurrent.Callable

class FetchJsonArrayCallable(private val source: ApiRequest): Callable<JSONArray> {
    override fun call(): JSONArray {
        return source.api.requestWithMethod(source.path, null, null, JalriliaApi.HttpMethod.GET) as JSONArray
    }
}
