/*
 * Prints a socket event's arguments, parses the first one into a VideoLoaded with Gson and
 * broadcasts it as the json_data extra of a VIDEO_LOADED intent.
 */
package unnamed

import io.socket.emitter.Emitter
import com.google.gson.Gson
import android.content.Intent
import com.jalrilia.remotedisplay.model.json.VideoLoaded
import org.json.JSONObject

class VideoLoadedListener(
    private val broadcastManager: BroadcastManager
    ) : Emitter.Listener {


    override fun call(vararg args: Any?) {
        val argsString = args.contentToString()
        println("ListenerVideoLoaded: $argsString")
        // Throws when there are no arguments or the first is not a JSONObject.
        val json = args[0] as JSONObject

        val data = Gson().fromJson(json.toString(), VideoLoaded::class.java)
        broadcastManager.sendBroadcast(
            Intent(SocketAction.VIDEO_LOADED.action).apply {
                putExtra("json_data", data)
            }
        )
    }
}
