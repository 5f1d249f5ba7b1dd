/*
 * Runs on each timer tick to retry pairing with the remote display. It logs and toasts the attempt
 * counter, sends a pair check and then increments the counter.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager
import java.util.TimerTask

class RemoteDisplayRetryTask(private val context: Context): TimerTask() {
    override fun run() {
        Log.e("SAMDEV", "try connection " + RemoteDisplayManager.status)
        (context as Activity).runOnUiThread {
            Toast.makeText(context, "try connection " + RemoteDisplayManager.status, Toast.LENGTH_SHORT).show()
        }
        RemoteDisplayManager.sendCheckPair(context)
        RemoteDisplayManager.status++
    }
}
