package unnamed

import android.content.Intent

import com.jalrilia.remotedisplay.model.json.VideoTime

import java.util.Arrays

import org.json.JSONObject

class VideoTimeListener(private val broadcastManager: BroadcastManager) : ArgsListener {

    override fun onEvent(vararg args: Any?) {
        println("ListenerVideoTime: " + Arrays.toString(args))

        // The first argument must be a JSONObject or this cast throws. Any further arguments are
        // only logged.
        val item = args[0] as JSONObject

        // The object is mapped to VideoTime by way of its JSON string.
        val data: VideoTime = JsonMapper().fromJson(item.toString(), VideoTime::class.java)

        // Broadcast the received video time
        val intent = Intent(BroadcastAction.VIDEO_TIME.action)
        intent.putExtra("json_data", data)
        broadcastManager.sendBroadcast(intent)
    }
}
