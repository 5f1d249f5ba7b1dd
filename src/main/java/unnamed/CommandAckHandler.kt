/*
 * Acknowledgement callback for a socket.io emit: it parses the first acknowledgement argument into
 * a CommandResponse with Gson and broadcasts it as a SEND_COMMAND intent.
 */
package unnamed

import io.socket.client.Ack
import com.google.gson.Gson
import android.content.Intent
import com.jalrilia.remotedisplay.model.json.CommandResponse
import org.json.JSONObject

class CommandAckHandler(val broadcastManager: BroadcastManager) : Ack {
    override fun call(vararg args: Any?) {
        println("AckCommand: ${args.contentToString()}")
        // The first argument is required to be a JSONObject. An empty argument list or another
        // type throws before anything is broadcast.
        val json = args[0] as JSONObject

        json.let {
            val jsonMapper = Gson()
            val commandResponse: CommandResponse = jsonMapper.fromJson( json.toString(), CommandResponse::class.java )

            val intent = Intent(BroadcastAction.SEND_COMMAND.action).apply {
                putExtra("json_data", commandResponse)
            }

            broadcastManager.sendBroadcast(intent)
        }
    }

}
