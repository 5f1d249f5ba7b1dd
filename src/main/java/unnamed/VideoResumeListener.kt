package unnamed

import android.content.Intent
import android.util.Log
import com.jalrilia.remotedisplay.model.json.VideoResume
import org.json.JSONObject

class VideoResumeListener(val broadcastManager: ti) : is4.a {
    /**
     * The cast throws unless args[0] is a JSONObject. Its VideoResume form is broadcast as
     * "json_data".
     */
    override fun a(vararg args: Any) {
        Log.w("ROBINDEV", "ListenerOnvideoResume")
        val jsonObjectVideoResume = args[0] as JSONObject
        val mJsonMapper = r43()
        val videoResumeData = mJsonMapper.c(jsonObjectVideoResume.toString(), VideoResume::class.java)
        val broadcast = Intent(BroadcastAction.VIDEO_RESUME.action)
        broadcast.putExtra("json_data", videoResumeData)
        broadcastManager.c(broadcast)
    }
}
