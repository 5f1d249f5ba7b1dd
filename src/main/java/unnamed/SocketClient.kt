/*
 * Opens a Socket.IO connection to one of two fixed servers over an OkHttp client with a TLSv1.2
 * context, then relays server events to two listeners. connect builds the socket and registers one
 * SocketEventCallback per event, each tagged with an integer kind. On the connect event, the
 * callback sends a handshake with the user id and feature name and marks the client connected.
 * Notification and subscription events go to notificationsListener, and multiplayer game events go
 * to socketListener according to their type field.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import android.util.Log
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.io.StringReader
import java.net.URI
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SocketClient(
    // to give to the new connection message
    private val userId: Int,
    private val featureName: String,
    private val preprod: Boolean, private val notificationsListener: NotificationsServiceListener
) {
    /**
     * May be left null, in which case multiplayer game events are dropped.
     */
    var socketListener: MyEventsListener? = null
    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trust
     * store.
     */
    private val trustManagers: Array<TrustManager> =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(null as KeyStore?)
        }.trustManagers
    var ioSocket: Socket? = null
    /**
     * Set only by the connect callback, so each connect call made before the first connect event
     * builds a new socket.
     */
    var connected = false
    /**
     * Set by connect_error and not cleared by this class.
     */
    var hasError = false

    interface MyEventsListener {
        fun onMyEvents()
        fun onOtherEvents()
        fun onOfficialEvents()
    }

    interface NotificationsServiceListener {
        fun onNewNotification()
        fun onSubscriptionChanged()
    }

    /**
     * Gson writes this with snake_case keys, e.g. userId 7 and featureName "x" become
     * {"user_id":7,"feature_name":"x"}.
     */
    data class Handshake(
        @SerializedName("user_id")
        val userId: Int,
        @SerializedName("feature_name")
        val featureName: String
    )

    /**
     * Only type is read; other fields of the event JSON are ignored.
     */
    data class NewEventResponse(
        @SerializedName("type")
        var type: String?,
    )

    /** The server's answer to the handshake is only logged. */
    private object HandshakeAck : Ack {
        override fun call(vararg args: Any?) {
            Log.d("ALEXNOTIF", "HANDSHAKE ACK " + args.joinToString())
        }
    }

    fun connect(): SocketClient {

        Log.e("ALEXSOCK", "CONNECT")
        if (connected) {
            return this
        }

        val serverUrl = if (preprod) "https://preprod-remote.socket.example:7000" else "https://remote-middleware.socket.example:7000"
        val url = URI.create(serverUrl)

        // Any TLS setup failure, including first() finding no X509 trust manager, is logged and
        // leaves the client null, which is still passed on below.
        val secureClient: OkHttpClient? = try {
            val ctx: SSLContext = SSLContext.getInstance("TLSv1.2")
            ctx.init(null, trustManagers, null)
            OkHttpClient.Builder().sslSocketFactory(ctx.socketFactory, trustManagers.filterIsInstance<X509TrustManager>().first()).build()
        } catch (e: Exception) {
            Log.e("ALEXNOTIF", "catch exception  " + e.message)
            null
        }

        // These are static IO defaults, so they also apply to other sockets created through IO
        // afterwards.
        IO.setDefaultOkHttpWebSocketFactory(secureClient)
        IO.setDefaultOkHttpCallFactory(secureClient)

        val options = IO.Options()
        options.webSocketFactory = secureClient
        options.callFactory = secureClient
        val socket = IO.socket(url, options)

        this.ioSocket = socket
        // All handlers are registered before socket.connect(), so no early event can arrive
        // unhandled.
        socket.on("connect", SocketEventCallback(0, this))

        // On error
        socket.on("connect_error", SocketEventCallback(1, this))

        // When I receive a new notification from the server.
        socket.on("new_notif", SocketEventCallback(2, this))
        socket.on("new_subscription", SocketEventCallback(3, this))
        socket.on("new_multiplayer_game", SocketEventCallback(4, this))

        socket.connect()
        return this
    }

    /**
     * kind selects the handler: 0 connect, 1 connect_error, 2 new_notif, 3 new_subscription, 4
     * new_multiplayer_game; target is cast to SocketClient where it is needed.
     */
    private class SocketEventCallback(private val kind: Int, private val target: Any) : Emitter.Listener {
        override fun call(vararg args: Any?) {
            when (kind) {
                0 -> {
                    val self = target as SocketClient

                    // Every "connect" event, including one after an automatic reconnect, sends
                    // the handshake again.
                    run {
                        Log.d("ALEXNOTIF", "CONNECTED HANDSHAKE")
                        self.ioSocket?.emit(
                            "handshake",
                            JSONObject(
                                Gson().toJson(
                                    Handshake(
                                        self.userId,
                                        self.featureName
                                    )
                                )
                            ),
                            HandshakeAck
                        )
                        self.connected = true
                    }
                }
                1 -> {
                    val self = target as SocketClient

                    self.hasError = true
                }
                2 -> {
                    val self = target as SocketClient
                    Log.e("ALEXNOTIF", "new notif")
                    self.notificationsListener.onNewNotification()
                }
                3 -> {
                    val self = target as SocketClient
                    self.notificationsListener.onSubscriptionChanged()
                }
                4 -> {
                    Log.w("ALEXJOIN", "Updatation.... ($args)")
                    // The first argument is reparsed through Gson; e.g. {"type":"official"} calls
                    // onOfficialEvents, while "browse", an unknown type or a missing type does
                    // nothing.
                    if (args.isNotEmpty()) {
                        val json = args[0].toString()
                        val jsonElement = JsonParser.parseReader(StringReader(json))
                        val join: NewEventResponse = Gson().fromJson(jsonElement, NewEventResponse::class.java)

                        when (join.type) {
                            "my_events" -> (target as SocketClient).socketListener?.onMyEvents()
                            "browse" -> {}
                            "official" -> (target as SocketClient).socketListener?.onOfficialEvents()
                            "other_events" -> (target as SocketClient).socketListener?.onOtherEvents()
                        }
                    }
                }
            }
        }
    }

}
