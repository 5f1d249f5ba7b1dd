/*
 * Socket.IO acknowledgement callback that converts the ack's JSON reply into a DissociateResponse
 * with Gson and broadcasts it as the "json_data" extra of a DISSOCIATE intent.
 */
package unnamed

import io.socket.client.Ack
import com.google.gson.Gson
import android.content.Intent
import com.jalrilia.remotedisplay.model.json.DissociateResponse
import java.util.Arrays
import org.json.JSONObject

class AckDissociateHandler(val broadcastManager: BroadcastManager) : Ack {

    override fun call(vararg params: Any?) {
        println("AckDissociate: " + Arrays.toString(params))
        // The ack must carry at least one argument, and the first must be a JSONObject, or this
        // line throws.
        val data = params[0] as JSONObject

        val response = Gson().fromJson(data.toString(), DissociateResponse::class.java)
        val intent = Intent(BroadcastAction.DISSOCIATE.action)
        intent.putExtra("json_data", response)
        broadcastManager.sendBroadcast(intent)
    }

}
