package unnamed

import android.content.Intent
import com.jalrilia.remotedisplay.model.json.VideoLoaded
import org.json.JSONObject

class VideoLoadedListener(
    private val broadcastManager: ti
    ) : is4.a {


    override fun a(vararg args: Any?) {
        val argsString = args.contentToString()
        println("ListenerVideoLoaded: $argsString")
        // Only the first argument is used; it must be a JSONObject or the cast throws.
        val json = args[0] as JSONObject

        val data = r43().c(json.toString(), VideoLoaded::class.java)
        broadcastManager.c(
            Intent(BroadcastAction.VIDEO_LOADED.action).apply {
                putExtra("json_data", data)
            }
        )
    }
}
