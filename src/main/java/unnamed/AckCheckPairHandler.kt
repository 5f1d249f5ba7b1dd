/*
 * Turns the socket acknowledgement of a pair check into a CheckPairResponse with Gson and
 * broadcasts it under the CHECK_PAIR action, keyed "json_data".
 */
package unnamed

import io.socket.client.Ack
import com.google.gson.Gson
import android.content.Intent
import com.jalrilia.remotedisplay.model.json.CheckPairResponse
import java.util.Arrays
import org.json.JSONObject

class AckCheckPairHandler(private val broadcastManager: BroadcastManager) : Ack {
    override fun call(vararg args: Any?) {
        println("AckHandshake: " + Arrays.toString(args))

        // Expects at least one argument with a JSONObject first; otherwise the index or the cast
        // throws.
        val responseObj = args[0] as JSONObject
        val mapper = Gson()
        val checkPairResponse = mapper.fromJson(responseObj.toString(), CheckPairResponse::class.java)
        val intent = Intent(BroadcastAction.CHECK_PAIR.action)
        intent.putExtra("json_data", checkPairResponse)
        broadcastManager.sendBroadcast(intent)
    }
}
