/*
 * An Android service that keeps one socket.io connection to a remote server over TLS and relays
 * requests arriving as start intents to it. onStartCommand maps each intent action to a
 * SocketAction. With a connected socket it emits the request at once, with the Serializable
 * "json_data" extra turned into JSON; otherwise it calls connectSocket, which replaces any old
 * socket, attaches the event listeners, connects, and sends a pending dissociate, check-pair or
 * handshake request from the "connect" callback. Acknowledgements and server events go to handler
 * objects built around the BroadcastManager obtained in onCreate. The OkHttp client behind the
 * socket uses a TLS 1.2 context whose trust manager defers server checks to the platform trust
 * store, plus a hostname verifier limited to the two server hosts.
 */
package com.jalrilia.remotedisplay.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log

import com.jalrilia.remotedisplay.model.json.CheckPair
import com.jalrilia.remotedisplay.model.json.Command
import com.jalrilia.remotedisplay.model.json.Dissociate
import com.jalrilia.remotedisplay.model.json.Disconnect
import com.jalrilia.remotedisplay.model.json.Handshake
import com.jalrilia.remotedisplay.model.json.VideoLoad
import com.jalrilia.remotedisplay.model.json.VideoPause
import com.jalrilia.remotedisplay.model.json.VideoPlay
import com.jalrilia.remotedisplay.model.json.VideoSpeed
import com.jalrilia.remotedisplay.model.json.VideoStop
import com.jalrilia.remotedisplay.model.json.BroadcasterData

import java.io.Serializable
import java.net.URI
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlin.math.roundToLong

import com.google.gson.Gson as JsonMapper

import io.socket.client.IO
import io.socket.client.Socket as IoClient
import io.socket.emitter.Emitter

import okhttp3.OkHttpClient

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.AckDissociateHandler
import unnamed.AckCheckPairHandler
import unnamed.AckHandshakeHandler
import unnamed.AckVideoLoadHandler
import unnamed.BroadcastManager
import unnamed.CommandAckHandler
import unnamed.AppUtils
import unnamed.DisconnectAckListener
import unnamed.DisconnectListener
import unnamed.SocketAction
import unnamed.SocketErrorListener
import unnamed.VideoEndListener
import unnamed.VideoLoadedListener
import unnamed.VideoPauseAckListener
import unnamed.VideoPlayAckHandler
import unnamed.VideoResumeListener
import unnamed.VideoSpeedAckHandler
import unnamed.VideoTimeListener
import unnamed.WebDisconnectListener

class ServiceSocket : Service() {

    /**
     * Binding returns this LocalBinder, which declares no members of its own, so bound clients get
     * nothing beyond the Binder itself.
     */
    private val binder = LocalBinder()

    /**
     * Null until the first connectSocket call and again after onDestroy; onStartCommand treats a
     * null socket and a not yet connected one the same way, by building a new socket.
     */
    private var socket: IoClient? = null
    /**
     * Set in onCreate from the debug flag; connectSocket dereferences it with !!, relying on
     * Android calling onCreate before onStartCommand.
     */
    private var serverUri: URI? = null
    /**
     * Shared by every listener and ack handler; while it is null, connectSocket builds a socket
     * but never connects it.
     */
    private var sessionManager: BroadcastManager? = null

    /**
     * Builds the VIDEO_LOAD payload by hand instead of through Gson, which gives snake_case keys
     * and rounded slopes; null sections or coaching intervals still produce empty arrays, so the
     * server always receives both keys.
     */
    fun videoLoadToJson(videoLoad: VideoLoad): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("id", videoLoad.videoId)
        jsonObject.put("url", videoLoad.url)
        jsonObject.put("video_duration", videoLoad.duration)
        jsonObject.put("video_length", videoLoad.length)
        jsonObject.put("polyline", videoLoad.polyline)
        val jsonSections = JSONArray()
        if (videoLoad.sections != null) {
            for (section in videoLoad.sections) {
                val sectionJson = JSONObject()
                sectionJson.put("distance", section.mDistance)
                sectionJson.put("elevation", section.mElevation)
                sectionJson.put("position", section.mPosition)
                // Rounds the slope to two decimals: 3.14159 becomes 314.159, rounds to 314, then
                // divides to 3.14; ties round toward positive infinity, so -0.125 becomes -12.5,
                // then -12, then -0.12. The Long divided by a Float gives a Float.
                sectionJson.put("slope", (section.mSlope * 100.0f).toDouble().roundToLong() / 100.0f)
                jsonSections.put(sectionJson)
            }
        }
        jsonObject.put("sections", jsonSections)
        jsonObject.put("primary_color", videoLoad.primaryColor)
        jsonObject.put("secondary_color", videoLoad.secondaryColor)
        jsonObject.put("training_mode", videoLoad.trainingMode)
        jsonObject.put("is_equipment_interactive", videoLoad.isEquipmentInteractive)
        jsonObject.put("video_resume_time", videoLoad.videoResumeTime)
        val arry = JSONArray()
        if (videoLoad.coachingIntervals != null) {
            videoLoad.coachingIntervals.forEach { coachingIntervalsBean ->
                val coach = JSONObject()
                coach.put("position", coachingIntervalsBean.position)
                coach.put("value", coachingIntervalsBean.value)
                coach.put("percentage", coachingIntervalsBean.percentage)
                // Sends the name of the interval's type rather than the type object itself.
                coach.put("coaching_type", coachingIntervalsBean.type.name)
                arry.put(coach)
            }
        }
        jsonObject.put("coaching_intervals", arry)
        jsonObject.put("equipment_type", videoLoad.equipmentType)
        jsonObject.put("soundAvailable", videoLoad.soundAvailable)
        return jsonObject
    }

    /**
     * Called from onStartCommand whenever no connected socket exists; json is the intent's
     * "json_data" extra and may be null, in which case none of the type checks in the connect
     * listener match and nothing is sent after connecting.
     */
    fun connectSocket(json: Serializable?, action: SocketAction) {
        var okHttpClient: OkHttpClient? = null
        try {
            // If any TLS setup step throws, the error is only logged, okHttpClient stays null, and
            // that null is what is then passed to IO and to the options below.
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, trustManagers, null)
            val mBuilder = OkHttpClient.Builder()
            mBuilder.hostnameVerifier(RemoteHostnameVerifier)
            // The cast holds because trustManagers holds exactly one element, a
            // LoggingTrustManager.
            mBuilder.sslSocketFactory(sslContext.socketFactory, trustManagers[0] as X509TrustManager)
            okHttpClient = mBuilder.build()
        } catch (e: Exception) {
            Log.e("SERVICE_SOCKET", e.message.toString())
        }
        // These are process-wide defaults, so they affect every socket later created through IO,
        // not only the one built here.
        IO.setDefaultOkHttpCallFactory(okHttpClient)
        IO.setDefaultOkHttpWebSocketFactory(okHttpClient)

        val options = IO.Options()
        options.webSocketFactory = okHttpClient
        options.callFactory = okHttpClient

        // Removing all listeners first keeps the old socket's own disconnect event from reaching
        // DisconnectListener and the other handlers after it has been replaced.
        socket?.off()
        socket?.disconnect()
        socket = IO.socket(
                serverUri!!,
                options)

        // Without a sessionManager the socket is created, but no listener is attached and
        // connect() is never called.
        if (sessionManager != null) {

            // once connected, sends the request that triggered the connection
            socket?.on("connect", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    Log.d("SERVICE_SOCKET", "listener event connect CHECK PAIR")
                    try {
                        // Only the three pairing actions are sent again after connecting; any
                        // other action that triggered the connection reaches the else branch, is
                        // logged and is not sent.
                        when (action) {
                            SocketAction.DISSOCIATE -> {
                                // A json of the wrong class for its action is skipped here without
                                // any log.
                                if (json is Dissociate) {
                                    socket?.emit(SocketAction.DISSOCIATE.value,
                                            JSONObject(JsonMapper().toJson(json)),
                                            AckDissociateHandler(sessionManager!!))
                                }
                            }
                            SocketAction.CHECK_PAIR -> {
                                if (json is CheckPair) {
                                    socket?.emit(SocketAction.CHECK_PAIR.value,
                                            JSONObject(JsonMapper().toJson(json)),
                                            AckCheckPairHandler(sessionManager!!))
                                }
                            }
                            SocketAction.HANDSHAKE -> {
                                if (json is Handshake) {
                                    socket?.emit(SocketAction.HANDSHAKE.value,
                                            JSONObject(JsonMapper().toJson(json)),
                                            AckHandshakeHandler(sessionManager!!))
                                }
                            }
                            else -> Log.e("REMOTE_ERROR", "Error json cast in service socket.")
                        }
                    } catch (e: JSONException) {
                        // Catches failures from JSONObject parsing the Gson output.
                        Log.e("REMOTE_ERROR", e.message.toString())
                    }
                }
            })

            // All listeners are attached before connect() is called, so no event fired during
            // connection is lost.
            socket?.on(SocketAction.VIDEO_TIME.value, VideoTimeListener(sessionManager!!))
            // connect_timeout shares WebDisconnectListener with the server's web disconnect event,
            // and connect_error and error share SocketErrorListener.
            socket?.on(SocketAction.WEB_DISCONNECT.value, WebDisconnectListener(this, sessionManager!!))
            socket?.on(SocketAction.VIDEO_END.value, VideoEndListener(sessionManager!!))
            socket?.on(SocketAction.VIDEO_LOADED.value, VideoLoadedListener(sessionManager!!))
            socket?.on(SocketAction.VIDEO_RESUME.value, VideoResumeListener(sessionManager!!))
            socket?.on("disconnect", DisconnectListener(this, sessionManager!!))
            socket?.on("connect_error", SocketErrorListener(this, sessionManager!!))
            socket?.on("error", SocketErrorListener(this, sessionManager!!))
            socket?.on("connect_timeout", WebDisconnectListener(this, sessionManager!!))

            // connect() returns without waiting for the connection; the pending request is sent
            // later from the connect listener.
            socket?.connect()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        @Suppress("CAST_NEVER_SUCCEEDS")
        serverUri = URI.create(
                if (AppUtils.isDebugMode(this)) {
                    "https://preprod-remote.example:5000/"
                } else {
                    "https://remote-middleware.example:443"
                }
        )
        Log.w("SERVICE_SOCKET", serverUri.toString())

        // Obtained once per service instance and passed to every handler, so all events and
        // acknowledgements reach the same manager.
        sessionManager = BroadcastManager.getInstance(this)
    }

    /**
     * On every path the return value comes from Service's default implementation, including the
     * early return after emitting.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent != null) {
                // Intents with no action, or with one that fromAction does not map, are ignored.
                intent.action?.let {
                    SocketAction.fromAction(it)?.let { action ->

                        if (socket != null && socket!!.connected()) {
                            Log.d("SERVICE_SOCKET", ": onStartCommand: $action")
                            when (action) {
                                SocketAction.CHECK_PAIR -> {
                                    Log.d("SERVICE_SOCKET", "start command check pair")
                                    // If "json_data" is missing or of another class, this cast
                                    // throws; only JSONException is caught below, so that
                                    // exception leaves onStartCommand.
                                    val pair = intent.getSerializableExtra("json_data") as CheckPair
                                    socket!!.emit(SocketAction.CHECK_PAIR.value,
                                            JSONObject(JsonMapper().toJson(pair)),
                                            AckCheckPairHandler(sessionManager!!))
                                }
                                SocketAction.HANDSHAKE -> {

                                    val handshake = intent.getSerializableExtra("json_data") as Handshake
                                    Log.d("SERVICE_SOCKET", "start command hand shake " + JsonMapper().toJson(handshake))

                                    socket!!.emit(SocketAction.HANDSHAKE.value,
                                            JSONObject(JsonMapper().toJson(handshake)),
                                            AckHandshakeHandler(sessionManager!!))
                                }
                                SocketAction.DISCONNECT -> {
                                    val disconnect = intent
                                            .getSerializableExtra("json_data") as Disconnect
                                    socket!!.emit(SocketAction.DISCONNECT.value,
                                            JSONObject(JsonMapper().toJson(disconnect)),
                                            DisconnectAckListener(sessionManager!!))
                                }
                                SocketAction.DISSOCIATE -> {
                                    val disconnectDissociate = intent
                                            .getSerializableExtra("json_data") as Dissociate
                                    socket!!.emit(SocketAction.DISSOCIATE.value,
                                            JSONObject(JsonMapper().toJson(disconnectDissociate)),
                                            AckDissociateHandler(sessionManager!!))
                                }
                                SocketAction.MOBILE_DISCONNECT -> {
                                    // Sent with no payload and no acknowledgement handler;
                                    // stopSelf then ends the service, and onDestroy disconnects
                                    // the socket.
                                    socket!!.emit(SocketAction.MOBILE_DISCONNECT.value)
                                    stopSelf()
                                }
                                SocketAction.VIDEO_LOAD -> {

                                    // The only action whose payload is built by videoLoadToJson
                                    // rather than by Gson.
                                    socket!!.emit(SocketAction.VIDEO_LOAD.value,
                                            videoLoadToJson(intent.getSerializableExtra("json_data") as VideoLoad),
                                            AckVideoLoadHandler(sessionManager!!))
                                }
                                SocketAction.VIDEO_PLAY -> {

                                    val videoPlay = (intent
                                            .getSerializableExtra("json_data") as VideoPlay)
                                    Log.d("SERVICE_SOCKET", "Try start command VIDEO PLAY $videoPlay")
                                    socket!!.emit(SocketAction.VIDEO_PLAY.value,
                                            JSONObject(JsonMapper().toJson(videoPlay)),
                                            VideoPlayAckHandler(sessionManager!!))
                                }
                                SocketAction.VIDEO_PAUSE -> {
                                    val videoPause = intent
                                            .getSerializableExtra("json_data") as VideoPause
                                    socket!!.emit(SocketAction.VIDEO_PAUSE.value,
                                            JSONObject(JsonMapper().toJson(videoPause)),
                                            VideoPauseAckListener(sessionManager!!))
                                }
                                SocketAction.VIDEO_STOP -> {
                                    val videoStop = intent
                                            .getSerializableExtra("json_data") as VideoStop
                                    socket!!.emit(SocketAction.VIDEO_STOP.value,
                                            JSONObject(JsonMapper().toJson(videoStop)),
                                            VideoSpeedAckHandler(sessionManager!!))
                                }
                                SocketAction.VIDEO_SPEED -> {
                                    val videoSpeed = intent
                                            .getSerializableExtra("json_data") as VideoSpeed

                                    socket!!.emit(SocketAction.VIDEO_SPEED.value,
                                            JSONObject(JsonMapper().toJson(videoSpeed)),
                                            VideoSpeedAckHandler(sessionManager!!))
                                }
                                SocketAction.BROADCASTER_DATA -> {
                                    val broadcasterData = intent
                                            .getSerializableExtra("json_data") as BroadcasterData
                                    socket!!.emit(SocketAction.BROADCASTER_DATA.value,
                                            JSONObject(JsonMapper().toJson(broadcasterData)),
                                            VideoPauseAckListener(sessionManager!!))
                                }
                                SocketAction.SEND_COMMAND -> {
                                    val command = intent
                                            .getSerializableExtra("json_data") as Command
                                    socket!!.emit(SocketAction.SEND_COMMAND.value,
                                            JSONObject(JsonMapper().toJson(command)),
                                            CommandAckHandler(sessionManager!!))
                                }
                                // the remaining actions are not emitted from here
                                else -> {
                                }
                            }

                            // Returning here skips connectSocket, which would otherwise replace
                            // the live socket.
                            return super.onStartCommand(intent, flags, startId)
                        }

                        // Read without a cast, so any Serializable or null is accepted here and
                        // the connect listener sorts it by class.
                        val data = intent.getSerializableExtra("json_data")
                        connectSocket(data, action)
                    }
                }
            }
        } catch (e: JSONException) {
            Log.e("REMOTE_ERROR", e.message.toString())
        }

        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Disconnects the socket and clears the reference, so nothing in this instance keeps using the
     * closed connection.
     */
    override fun onDestroy() {
        super.onDestroy()

        socket?.let {
            // disconnect() hands the close to the socket.io event thread rather than running it here.
            it.disconnect()
        }

        socket = null

        this.stopSelf()
    }

    inner class LocalBinder : Binder()

    /**
     * A single-element array; connectSocket passes it to SSLContext.init and casts its first entry
     * for OkHttp, so both layers use the same manager.
     */
    private val trustManagers: Array<TrustManager> = arrayOf(LoggingTrustManager())

    /**
     * Wraps the platform trust manager and logs each check; a server chain is accepted only if the
     * default trust store accepts it, because a CertificateException from the delegate propagates
     * out of checkServerTrusted.
     */
    class LoggingTrustManager : X509TrustManager {
        // server certificates are checked against the platform's default trust store
        private val platformTrustManager: X509TrustManager by lazy {
            // Built on the first server check, not at construction; init with a null KeyStore
            // makes the factory use the system's default CA certificates, and first() throws if
            // the factory offers no X509TrustManager.
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            Log.e("SERVICE_SOCKET", "checkClientTrusted")
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            Log.e("SERVICE_SOCKET", "checkServerTrusted : $authType | X509Certificate length : ${chain.size}")
            // Any CertificateException thrown here fails the TLS handshake and, through it, the
            // socket connection.
            platformTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }
    }

    /**
     * Accepts a name only when it is one of the two hosts used in onCreate and the platform
     * verifier also matches it against the session's certificate; for example "other.example"
     * fails the first test, and because && short-circuits, the platform verifier is never called.
     */
    private object RemoteHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String?, sslSession: SSLSession?): Boolean {
            return (hostname == "preprod-remote.example" || hostname == "remote-middleware.example") &&
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession)
        }
    }
}
