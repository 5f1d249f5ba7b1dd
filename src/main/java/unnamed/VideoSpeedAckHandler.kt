/*
 * Handles a Socket.IO acknowledgement: it logs the arguments, uses Gson to parse the first one,
 * cast to JSONObject, into a VideoSpeedResponse, and broadcasts it under the VIDEO_SPEED action as
 * extra "json_data".
 */
package unnamed

import io.socket.client.Ack
import com.google.gson.Gson
import android.content.Intent
import com.jalrilia.remotedisplay.model.json.VideoSpeedResponse
import java.util.Arrays
import org.json.JSONObject

class VideoSpeedAckHandler(val broadcastManager: BroadcastManager) : Ack {
    override fun call(vararg args: Any?) {
        println("AckVideoSpeed: ${Arrays.toString(args)}")
        val data = Gson().fromJson<VideoSpeedResponse>((args[0] as JSONObject).toString(), VideoSpeedResponse::class.java)
        val intent = Intent(SocketAction.VIDEO_SPEED.action)
        intent.putExtra("json_data", data)
        broadcastManager.sendBroadcast(intent)
    }
}
