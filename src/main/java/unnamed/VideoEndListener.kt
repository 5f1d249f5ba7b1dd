/*
 * Handles socket video-end events: parses the first argument into VideoEnd with Gson and
 * rebroadcasts it under the VIDEO_END action, extra "json_data".
 */
package unnamed

import io.socket.emitter.Emitter
import com.google.gson.Gson
import android.content.Intent
import com.jalrilia.remotedisplay.model.json.VideoEnd
import java.util.Arrays
import org.json.JSONObject

internal class VideoEndListener(
    private val broadcastManager: BroadcastManager
) : Emitter.Listener {
    override fun call(vararg args: Any?) {

        println("ListenerVideoEnd: " + Arrays.toString(args))
        // Throws if args is empty or its first element is not a JSONObject.
        val obj = args[0] as JSONObject
        val mapper = Gson()
        val data = mapper.fromJson(obj.toString(), VideoEnd::class.java)

        broadcastManager.sendBroadcast(
            Intent(SocketAction.VIDEO_END.action).putExtra(
                "json_data",
                data
            )
        )
    }
}
