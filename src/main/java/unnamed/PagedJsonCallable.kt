/*
 * Runs one paged GET request as a Callable, sending only the page number as a parameter and
 * returning the response cast to a JSONArray.
 */
package unnamed

import com.jalrilia.api.helper.JalriliaApi
import java.util.concurrent.Callable
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray

class PagedJsonCallable<V>(@JvmField val pagedApiRequest: PagedApiRequest) : Callable<Any> {
    override fun call(): JSONArray {
        val httpParams = ArrayList<NameValuePair>()
        httpParams.add(BasicNameValuePair("page", pagedApiRequest.page.toString()))
        return pagedApiRequest.api.requestWithMethod(pagedApiRequest.path, httpParams, null, JalriliaApi.HttpMethod.GET) as JSONArray
    }
}
