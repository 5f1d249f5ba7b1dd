/*
 * Socket acknowledgement for a video pause: it logs the reply, maps its first argument from JSON
 * to VideoPauseResponse with Gson and broadcasts the result.
 */
package unnamed

import io.socket.client.Ack
import com.google.gson.Gson
import android.content.Intent
import com.jalrilia.remotedisplay.model.json.VideoPauseResponse
import org.json.JSONObject
import java.util.Arrays

class VideoPauseAckListener(val broadcastManager: BroadcastManager) : Ack {
    override fun call(vararg args: Any?) {
        println("AckVideoPause: " + Arrays.toString(args))
        // Throws if the reply is empty or its first argument isn't a JSONObject.
        val data = args[0] as JSONObject
        val jsonMapper = Gson()
        val videoPauseResponse = jsonMapper.fromJson(data.toString(), VideoPauseResponse::class.java)
        val intent = Intent(SocketAction.VIDEO_PAUSE.action)
        intent.putExtra("json_data", videoPauseResponse)
        broadcastManager.sendBroadcast(intent)
    }
}
