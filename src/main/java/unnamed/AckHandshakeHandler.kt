/*
 * Turns the first acknowledgement argument, a JSON object, into a HandshakeResponse via Gson and
 * broadcasts it as the "json_data" extra of a HANDSHAKE intent.
 */
package unnamed

import io.socket.client.Ack
import com.google.gson.Gson
import android.content.Intent
import android.util.Log
import com.jalrilia.remotedisplay.model.json.HandshakeResponse
import org.json.JSONObject
import java.util.Arrays

internal class AckHandshakeHandler(private val broadcaster: BroadcastManager) : Ack {
    override fun call(vararg args: Any?) {
        Log.i("AckHandshake", Arrays.toString(args))
        // Throws if the ack has no arguments or its first one is not a JSONObject.
        val arg = args[0] as JSONObject
        var response: HandshakeResponse? = null
        val gson = Gson()
        response = gson.fromJson(arg.toString(), HandshakeResponse::class.java)
        val localIntent = Intent(BroadcastAction.HANDSHAKE.action)
        localIntent.putExtra("json_data", response)
        broadcaster.sendBroadcast(localIntent)
    }
}
