/*
 * Socket.IO acknowledgement for video play. It parses the first argument with Gson into a
 * VideoPlayResponse and broadcasts it under the json_data extra.
 */
package unnamed

import io.socket.client.Ack
import com.google.gson.Gson
import android.content.Intent
import com.jalrilia.remotedisplay.model.json.VideoPlayResponse
import org.json.JSONObject

class VideoPlayAckHandler(private val broadcastManager: BroadcastManager) : Ack {

    override fun call(vararg objects: Any?) {
        println("AckVideoPlay: ${objects.contentToString()}")
        // This throws if no argument arrives or if the first argument is not a JSONObject.
        val jsonObject = objects.get(0) as JSONObject
        val withPlaylistSubscribed = Gson().fromJson(jsonObject.toString(), VideoPlayResponse::class.java)
        val intent = Intent(SocketAction.VIDEO_PLAY.action)
        intent.putExtra("json_data", withPlaylistSubscribed)
        this.broadcastManager.sendBroadcast(intent)
    }
}
