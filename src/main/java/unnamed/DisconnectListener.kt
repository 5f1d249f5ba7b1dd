package unnamed

import android.app.Service
import android.content.Intent
import io.socket.emitter.Emitter
import java.util.Arrays

/**
 * The socket went down without the app asking: listeners get the reason as an internal disconnect
 * and the service stops, so the next start builds a new connection. The app's own disconnect
 * ("io client disconnect", from onDestroy) is no loss to report.
 */
class DisconnectListener(private val service: Service, private val broadcastManager: BroadcastManager) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        println("ListenerDisconnect: " + Arrays.toString(args))
        val reason = args.getOrNull(0)?.toString() ?: ""
        if (reason == "io client disconnect") return
        broadcastManager.sendBroadcast(Intent(SocketAction.INTERNAL_DISCONNECT.action).putExtra("json_data", reason))
        service.stopSelf()
    }
}
