/*
 * Handles the socket server's acknowledgement of a disconnect: the first argument is read as a
 * JSONObject, parsed with Gson into a DisconnectResponse, and sent as a local broadcast with the
 * disconnect action.
 */
package unnamed

import io.socket.client.Ack
import com.google.gson.Gson
import android.content.Intent
import com.jalrilia.remotedisplay.model.json.DisconnectResponse
import java.util.Arrays
import org.json.JSONObject

class DisconnectAckListener(val broadcastManager: BroadcastManager) : Ack {
    override fun call(vararg args: Any?) {
        println("AckDisconnect: " + Arrays.toString(args))
        val requestDisconnect = Gson()
            .fromJson((args[0] as JSONObject).toString(), DisconnectResponse::class.java)

        val intent = Intent(BroadcastAction.DISCONNECT.action)
        // Receivers of the broadcast read the parsed response from the "json_data" extra.
        intent.putExtra("json_data", requestDisconnect)
        broadcastManager.sendBroadcast(intent)
    }
}
