package unnamed

import com.google.gson.annotations.SerializedName
import android.util.Log
import org.json.JSONObject
import java.io.StringReader
import java.net.URI
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Sends a handshake with userId and featureName once connected, then forwards server events to the
 * two listeners.
 */
internal class SocketClient(
    // to give to the new connection message
    private val userId: Int,
    private val featureName: String,
    private val preprod: Boolean, private val notificationsListener: NotificationsServiceListener
) {
    var socketListener: MyEventsListener? = null
    /**
     * The platform's default trust managers, used both for the TLS context and for the OkHttp
     * client.
     */
    private val trustManagers: Array<TrustManager> =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(null as KeyStore?)
        }.trustManagers
    private var socket: as4? = null
    /**
     * Set on the first "connect" event. Once it is true, connect() returns without building a new
     * socket.
     */
    private var handshakeSent = false
    private var hasError = false

    interface MyEventsListener {
        fun onMyEvents()
        fun onOtherEvents()
        fun onOfficialEvents()
    }

    interface NotificationsServiceListener {
        fun onNewNotification()
        fun onSubscriptionChanged()
    }

    data class Handshake(
        @SerializedName("user_id")
        val userId: Int,
        @SerializedName("feature_name")
        val featureName: String
    )

    data class NewEventResponse(
        @SerializedName("type")
        var type: String?,
    )

    fun connect(): SocketClient {

        Log.e("ALEXSOCK", "CONNECT")
        if (handshakeSent) {
            return this
        }

        val serverUrl = if (preprod) "https://preprod-remote.socket.example:7000" else "https://remote-middleware.socket.example:7000"
        val url = URI.create(serverUrl)

        /**
         * secureClient is null if building the TLSv1.2 context fails, and that null is still
         * passed on below.
         */
        val secureClient: OkHttpClient? = try {
            val ctx: SSLContext = SSLContext.getInstance("TLSv1.2")
            ctx.init(null, trustManagers, null)
            // first() throws when there is no X509TrustManager. The catch turns that into a null
            // client.
            OkHttpClient.Builder().sslSocketFactory(ctx.socketFactory, trustManagers.filterIsInstance<X509TrustManager>().first()).build()
        } catch (e: Exception) {
            Log.e("ALEXNOTIF", "catch exception  " + e.message)
            null
        }

        nr4.a(secureClient)
        pr4.x = secureClient

        val options = nr4.a()
        options.k = secureClient
        options.j = secureClient
        val socket = nr4.b(url, options)

        this.socket = socket
        /**
         * The number passed to SocketEventCallback selects its branch in the when below, so keep
         * the two matched.
         */
        socket.c("connect", SocketEventCallback(0, this))

        // On error
        socket.c("connect_error", SocketEventCallback(1, this))

        // When I receive a new notification from the server.
        socket.c("new_notif", SocketEventCallback(2, this))
        socket.c("new_subscription", SocketEventCallback(3, this))
        socket.c("new_multiplayer_game", SocketEventCallback(4, this))

        zt4.a(cs4(socket))
        return this
    }

    /**
     * kind 0 is connect, 1 is connect_error, 2 is new_notif, 3 is new_subscription and 4 is
     * new_multiplayer_game. target is always the SocketClient.
     */
    private class SocketEventCallback(private val kind: Int, private val target: Any) : is4.a {
        override fun a(vararg args: Any?) {
            when (kind) {
                0 -> {
                    val self = target as SocketClient

                    // handshakeSent is never reset in this class, so a later "connect" event sends
                    // no new handshake.
                    if (!self.handshakeSent) {
                        Log.d("ALEXNOTIF", "CONNECTED HANDSHAKE")
                        // Gson uses the @SerializedName keys. For example, userId 42 with
                        // featureName "x" gives {"user_id":42,"feature_name":"x"}.
                        self.socket?.a(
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
                        self.handshakeSent = true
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
                    // An empty payload is ignored. A type of null, "browse" or any unlisted value
                    // does nothing.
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
