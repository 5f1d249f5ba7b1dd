/*
 * Turns a socket error event into a readable message, broadcasts it as an internal disconnect
 * under the json_data extra, then stops the owning service; the first argument must be an
 * Exception.
 */
package unnamed

import io.socket.emitter.Emitter
import io.socket.engineio.client.EngineIOException
import android.app.Service
import android.content.Intent

import java.util.Arrays

class SocketErrorListener(private val service: Service, private val broadcastManager: BroadcastManager) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        println("ListenerError: " + Arrays.toString(args))
        val ex = args[0] as Exception
        var errorString  =  ""
        if (ex is EngineIOException) {
            // Only the polling failure text, matched ignoring case, is replaced with a connection
            // hint; a null message becomes empty.
            if ("xhr poll error".equals(ex.message,ignoreCase = true))
                errorString ="Check your Internet connection"
            else
                errorString = ex.message?:""
        } else {
            errorString = ex.message?:""
        }

        broadcastManager.sendBroadcast(Intent(SocketAction.INTERNAL_DISCONNECT.action).putExtra("json_data", errorString))
        service.stopSelf()
    }
}
