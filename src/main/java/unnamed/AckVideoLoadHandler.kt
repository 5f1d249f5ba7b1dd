/*
 * Turns a socket acknowledgement into a broadcast: the first argument is parsed with Gson into a
 * VideoLoadResponse and sent as the "json_data" extra of a video-load intent.
 */
package unnamed

import io.socket.client.Ack
import com.google.gson.Gson
import android.content.Intent
import com.jalrilia.remotedisplay.model.json.VideoLoadResponse
import org.json.JSONObject

/**
 * EventListener2 to parse AckVideoLoad contents and broadcast the result.
 */
class AckVideoLoadHandler(val broadcastManager: BroadcastManager) : Ack {
    override fun call(vararg args: Any?) {
        println("AckVideoLoad: ${args.contentToString()}")
        // Needs at least one argument, and it must be a JSONObject, or this throws.
        val json = args[0] as JSONObject
        val response =
            Gson().fromJson(json.toString(), VideoLoadResponse::class.java)
        broadcastManager.sendBroadcast(
            Intent(SocketAction.VIDEO_LOAD.action).putExtra(
                "json_data", response
            )
        )
    }
}
