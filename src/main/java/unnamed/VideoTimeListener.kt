/*
 * Handles a socket event by printing its arguments, parsing the first one, a JSONObject, into a
 * VideoTime with Gson and broadcasting it as the json_data extra of a VIDEO_TIME intent.
 */
package unnamed

import io.socket.emitter.Emitter
import com.google.gson.Gson
import android.content.Intent

import com.jalrilia.remotedisplay.model.json.VideoTime

import java.util.Arrays

import org.json.JSONObject

class VideoTimeListener(private val broadcastManager: BroadcastManager) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        println("ListenerVideoTime: " + Arrays.toString(args))

        // Throws if args is empty or its first element is not a JSONObject.
        val item = args[0] as JSONObject

        val data: VideoTime = Gson().fromJson(item.toString(), VideoTime::class.java)

        // Broadcast the received video time
        val intent = Intent(SocketAction.VIDEO_TIME.action)
        intent.putExtra("json_data", data)
        broadcastManager.sendBroadcast(intent)
    }
}
