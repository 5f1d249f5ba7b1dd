package unnamed

import android.content.Intent
import com.jalrilia.remotedisplay.model.json.VideoEnd
import java.util.Arrays
import org.json.JSONObject

internal class VideoEndListener(
    private val broadcastManager: ti
) : is4.a {
    override fun a(vararg args: Any) {

        println("ListenerVideoEnd: " + Arrays.toString(args))
        // Only the first argument is used, and it must be a JSONObject or the cast throws.
        val obj = args[0] as JSONObject
        val mapper = r43()
        val data = mapper.c(obj.toString(), VideoEnd::class.java)

        // The parsed VideoEnd is broadcast under the "json_data" extra.
        broadcastManager.c(
            Intent(BroadcastAction.VIDEO_END.value).putExtra(
                "json_data",
                data
            )
        )
    }
}
