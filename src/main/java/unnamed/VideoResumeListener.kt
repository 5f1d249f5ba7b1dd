/*
 * Turns a socket video-resume event into a broadcast: Gson maps the first argument, a JSONObject,
 * to VideoResume, which is sent as the json_data extra under the VIDEO_RESUME action.
 */
package unnamed

import io.socket.emitter.Emitter
import com.google.gson.Gson
import android.content.Intent
import android.util.Log
import com.jalrilia.remotedisplay.model.json.VideoResume
import org.json.JSONObject

class VideoResumeListener(val broadcastManager: BroadcastManager) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Log.w("ROBINDEV", "ListenerOnvideoResume")
        val jsonObjectVideoResume = args[0] as JSONObject
        val mJsonMapper = Gson()
        val videoResumeData = mJsonMapper.fromJson(jsonObjectVideoResume.toString(), VideoResume::class.java)
        val broadcast = Intent(SocketAction.VIDEO_RESUME.action)
        broadcast.putExtra("json_data", videoResumeData)
        broadcastManager.sendBroadcast(broadcast)
    }
}
