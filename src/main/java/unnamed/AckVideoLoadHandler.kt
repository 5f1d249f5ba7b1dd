package unnamed

import android.content.Intent
import com.jalrilia.remotedisplay.model.json.VideoLoadResponse
import org.json.JSONObject

/**
 * EventListener2 to parse AckVideoLoad contents and broadcast the result.
 */
class AckVideoLoadHandler(val broadcastManager: BroadcastManager) : EventListener2 {
    override fun onEvent(vararg args: Any) {
        println("AckVideoLoad: ${args.contentToString()}")
        // Only the first argument is read. An empty array or a first argument that is not a
        // JSONObject throws.
        val json = args[0] as JSONObject
        val response =
            JsonMapper().fromJson(json.toString(), VideoLoadResponse::class.java)
        broadcastManager.send(
            Intent(BroadcastAction.VIDEO_LOAD.value).putExtra(
                "json_data", response
            )
        )
    }
}
