package unnamed

import android.app.Service
import android.content.Intent
import io.socket.emitter.Emitter
import java.util.Arrays

/**
 * The socket went down: listeners get the reason as an internal disconnect and the service stops,
 * so the next start builds a new connection.
 */
class DisconnectListener(private val service: Service, private val broadcastManager: BroadcastManager) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        println("ListenerDisconnect: " + Arrays.toString(args))
        broadcastManager.sendBroadcast(Intent(SocketAction.INTERNAL_DISCONNECT.action).putExtra("json_data", args.getOrNull(0)?.toString() ?: ""))
        service.stopSelf()
    }
}
