/*
 * Runs the phone side of a link to a browser-based remote display. Each send method builds a
 * serializable request model, puts it under the "json_data" extra of an Intent whose action comes
 * from BroadcastAction, and passes it to ServiceSocket through sendIntent. Replies come back as
 * broadcasts to the nested Receiver. It maps the action back to a BroadcastAction, casts the same
 * extra to the matching response model, updates the shared connected, currentAssociate and
 * videoLoadPending state, and then notifies remoteDisplayCallback. A handshake comes first,
 * because its reply stores the browser that check-pair and commands read, while commands and
 * broadcaster data are dropped whenever connected is false.
 */
package com.jalrilia.trainingapps.helper.remotedisplay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log

import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.api.helper.db.JalriliaDatabase
import com.jalrilia.remotedisplay.model.json.BroadCastDataResponse
import com.jalrilia.remotedisplay.model.json.BroadcasterData
import com.jalrilia.remotedisplay.model.json.CheckPair
import com.jalrilia.remotedisplay.model.json.CheckPairResponse
import com.jalrilia.remotedisplay.model.json.Command
import com.jalrilia.remotedisplay.model.json.CommandResponse
import com.jalrilia.remotedisplay.model.json.Disconnect
import com.jalrilia.remotedisplay.model.json.DisconnectResponse
import com.jalrilia.remotedisplay.model.json.DissociateResponse
import com.jalrilia.remotedisplay.model.json.Handshake
import com.jalrilia.remotedisplay.model.json.HandshakeResponse
import com.jalrilia.remotedisplay.model.json.VideoEnd
import com.jalrilia.remotedisplay.model.json.VideoLoaded
import com.jalrilia.remotedisplay.model.json.VideoPlayResponse
import com.jalrilia.remotedisplay.model.json.VideoResume
import com.jalrilia.remotedisplay.model.json.VideoSpeedResponse
import com.jalrilia.remotedisplay.model.json.VideoTime
import com.jalrilia.remotedisplay.service.ServiceSocket

import java.util.Locale
import java.util.Timer

import unnamed.AppUtils
import unnamed.ApplicationParams
import unnamed.R
import unnamed.BroadcastAction
import unnamed.ConnectedToastRunnable
import unnamed.Equipment.DeviceType2
import unnamed.GhostMate
import unnamed.JalriliaRemoteDevice
import unnamed.RemoteCommandListener
import unnamed.RemoteDisplayPlayer
import unnamed.RunPaceFormatter
import unnamed.UserSession

/**
 * Single shared state for the remote display link; the Receiver below is the only place that sets
 * connected to true or changes currentAssociate.
 */
object RemoteDisplayManager {
    /**
     * Listener for every outcome. Each call site uses a safe call, so with no listener set,
     * replies still update state but nobody is told.
     */
    @JvmField
    var remoteDisplayCallback: RemoteCommandListener? = null
    /**
     * The one Receiver instance; it has to be registered for the BroadcastAction actions before
     * any reply can take effect here.
     */
    val receiver = Receiver()
    @JvmField
    var connected = false
    /**
     * In this object it is read only on a successful dissociate reply, where it triggers the toast
     * and cancels timer. timer must be assigned before this becomes true, or the lateinit access
     * throws.
     */
    var videoLoadPending = false
    @JvmField
    var pendingAssociate: JalriliaRemoteDevice? = null
    @JvmField
    var currentAssociate: JalriliaRemoteDevice? = null
    /**
     * Disconnect and dissociate clear connected but leave currentAssociate alone, so this can stay
     * true while connected is false.
     */
    val browserPresent: Boolean
        get() = currentAssociate != null
    /**
     * Cancelled by a successful dissociate reply while a load is pending; a cancelled
     * java.util.Timer cannot schedule again, so each later load needs a new instance.
     */
    lateinit var timer: Timer
    var timerStarted = false
    var timeFromServiceSocket: Long = 0
    var status = 1
    private var videoTimeMs: Long = 0

    fun sendCheckPair(context: Context) {
        Log.d("ALEXDEV", "check pair device id " + AppUtils.getDeviceId(context))
        val deviceId = AppUtils.getDeviceId(context)
        // The Bluetooth name from secure settings is the readable device name sent to the browser;
        // it can be null, hence the fallback.
        var deviceName = Settings.Secure.getString(context.contentResolver, "bluetooth_name")
        if (deviceName == null) deviceName = "Unknown Device"

        // The tablet or mobile label follows whichever resource configuration is active, not a
        // runtime measurement.
        val isTablet = context.resources.getBoolean(R.bool.is_tablet)
        // Requires a prior successful HANDSHAKE, since only that sets currentAssociate;
        // otherwise this throws NullPointerException.
        val browserId = currentAssociate!!.browserId
        val version = JalriliaApi.getInstance().appVersion
        val featureName = ApplicationParams.getInstance().jalriliaFeatureName
        val intent = Intent(context, ServiceSocket::class.java)
        intent.action = BroadcastAction.CHECK_PAIR.action
        // Same fields as the handshake, but with the stored browserId in place of the code. A
        // success reply sets connected and calls onResume.
        intent.putExtra(
            "json_data",
            CheckPair(
                deviceId, deviceName, if (isTablet) "tablet" else "mobile", UserSession.getInstance().username,
                UserSession.getInstance().avatarThumbnailUrls[UserSession.AvatarType.TYPE_SMALL],
                browserId, version, featureName,
                Locale.getDefault().country, RunPaceFormatter.distanceUnit.label,
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_osm", false)
            )
        )
        sendIntent(context, intent)
    }

    /**
     * Both TREADMILL and STRIDE are reported as "treadmill". The when is exhaustive, so a new
     * DeviceType2 value will not compile until it is mapped here.
     */
    fun equipmentTypeName(type: DeviceType2): String {
        return when (type) {
            // A missing device type and a home trainer are reported as bike as well.
            DeviceType2.TYPE_NONE, DeviceType2.TYPE_BIKE, DeviceType2.TYPE_HOME_TRAINER -> "bike"
            DeviceType2.TYPE_ELLIPTICAL -> "elliptical"
            DeviceType2.TYPE_ROWING_MACHINE -> "rower"
            DeviceType2.TYPE_TREADMILL -> "treadmill"
            DeviceType2.TYPE_STRIDE -> {
                "treadmill"
            }
        }
    }

    /**
     * Only the device id is sent. Whatever the reply contains, it calls onClose and clears
     * connected.
     */
    fun sendDisconnect(context: Context) {
        val deviceId = AppUtils.getDeviceId(context)
        val intent = Intent(context, ServiceSocket::class.java)
        intent.action = BroadcastAction.DISCONNECT.action
        intent.putExtra("json_data", Disconnect(deviceId))
        sendIntent(context, intent)
    }

    /**
     * Starts pairing, sending code as given along with device and user details. Nothing changes
     * here; the HANDSHAKE reply stores the browser, saves it locally if new, and sets connected.
     */
    fun sendHandshake(context: Context, code: String) {
        val deviceId = AppUtils.getDeviceId(context)
        var deviceName = Settings.Secure.getString(context.contentResolver, "bluetooth_name")
        if (deviceName == null) deviceName = "Unknown Device"

        val isTablet = context.resources.getBoolean(R.bool.is_tablet)
        val version = JalriliaApi.getInstance().appVersion
        val featureName = ApplicationParams.getInstance().jalriliaFeatureName
        val intent = Intent(context, ServiceSocket::class.java)
        intent.action = BroadcastAction.HANDSHAKE.action
        intent.putExtra(
            "json_data",
            Handshake(
                deviceId, code, deviceName, if (isTablet) "tablet" else "mobile", UserSession.getInstance().username,
                UserSession.getInstance().avatarThumbnailUrls[UserSession.AvatarType.TYPE_SMALL],
                version, featureName,
                Locale.getDefault().country, RunPaceFormatter.distanceUnit.label,
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_osm", false)
            )
        )
        sendIntent(context, intent)
    }

    fun sendCommand(context: Context, command: String) {
        // Commands sent before a successful handshake or check-pair reply are dropped, not queued.
        if (!connected) {
            return
        }
        Log.d("ALEXDEV", "Try to send COMMAND : $command...")
        // A true connected is taken to mean a browser is stored. A check-pair reply sets connected
        // without touching currentAssociate, but sendCheckPair itself already needed one.
        val currentAssociate: JalriliaRemoteDevice = currentAssociate!!
        val browserId: String = currentAssociate.browserId
        val intent = Intent(context, ServiceSocket::class.java)
        intent.action = BroadcastAction.SEND_COMMAND.action
        // The reply comes back as SEND_COMMAND and reaches onResponse only on success.
        intent.putExtra("json_data", Command(browserId, command))
        sendIntent(context, intent)
    }

    /**
     * Sends one telemetry snapshot built from the arguments. position selects the same sample
     * index in every mate's activity data, so all mates are reported at one point of the route.
     */
    fun sendBroadcastData(
        context: Context,
        videoId: Short,
        trainingTime: Int,
        speedKph: Float,
        power: Int,
        cadence: Int,
        distance: Long,
        heartRate: Int,
        speedAvgKph: Float,
        calories: Int,
        rank: Int,
        connected: Boolean,
        matesList: List<GhostMate>,
        localPlayerObject: RemoteDisplayPlayer,
        position: Int,
        route_progress: Float
    ) {
        // The connected parameter shadows the field. The field decides whether anything is sent,
        // while the parameter is only copied into the payload.
        if (!this.connected) return
        val players = mutableListOf<RemoteDisplayPlayer>()
        // When mates are present, localPlayerObject is not added, so the local rider is expected
        // to appear among the mates, with the type LOCAL.
        if (matesList.isNotEmpty()) {
            val matePlayers = mutableListOf<RemoteDisplayPlayer>()
            for (mate in matesList) {
                // With no sample, act is null: watts becomes null, latitude and longitude become
                // the string "null", and cadence, speed and slipstream fall back to 0, 0f and
                // false.
                val act = mate.activityData.get(position)
                matePlayers.add(
                    RemoteDisplayPlayer(
                        mate.name,
                        act?.watts,
                        mate.getDistance(position).toInt(),
                        act?.latLng?.latitude.toString(),
                        act?.latLng?.longitude.toString(),
                        mate.avatarUrl,
                        mate.finished,
                        mate.duration.toInt(),
                        mate.type.toString(),
                        act?.cadence ?: 0, act?.speed ?: 0f,
                        act?.isSlipstream ?: false
                    )
                )
            }
            players.addAll(matePlayers)
        } else {
            // Without mates, the list holds only the local player.
            players.add(localPlayerObject)
        }
        val intent = Intent(context, ServiceSocket::class.java)
        intent.action = BroadcastAction.BROADCASTER_DATA.action
        intent.putExtra(
            "json_data",
            BroadcasterData(
                videoId, trainingTime, speedKph, power, cadence, distance, heartRate, speedAvgKph, calories,
                rank, connected, players, route_progress
            )
        )
        sendIntent(context, intent)
    }

    /**
     * Calls onStop on the listener before every outgoing request, whatever its kind, and only then
     * starts ServiceSocket with the intent.
     */
    fun sendIntent(context: Context, intent: Intent) {
        remoteDisplayCallback?.onStop()
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            Log.e("REMOTE DISPLAY ERROR", "cannot start service - app is in background")
        }
    }

    /**
     * Maps server error codes to localized text. For example, 603 gives remote_display_error_603,
     * while 605, 0 or any other unlisted code gives the generic message formatted with 651, not
     * with the received code.
     */
    private fun getErrorMessage(context: Context, code: Int): String {
        when (code) {
            601 -> return context.getString(R.string.remote_display_error_601)
            602 -> return context.getString(R.string.remote_display_error_602)
            603 -> return context.getString(R.string.remote_display_error_603)
            604 -> return context.getString(R.string.remote_display_error_604)
            606 -> return context.getString(R.string.remote_display_error_606)
            607 -> return context.getString(R.string.remote_display_error_607)
            else -> {
                return String.format(context.getString(R.string.an_error_occured_error_code), 651)
            }
        }
    }

    /**
     * Each branch casts the json_data extra to the model for its action, so a payload of another
     * type throws ClassCastException.
     */
    class Receiver internal constructor() : BroadcastReceiver() {
        public override fun onReceive(context: Context, intent: Intent?) {
            Log.i("ALEXDEV", "Data receive in RemoteDisplayManager " + intent?.action)
            // A null action, or one BroadcastAction.fromAction does not recognise, is ignored
            // without any error message.
            if (intent?.action != null) {
                val mapFromAction = BroadcastAction.fromAction(intent.action!!)
                if (mapFromAction != null) {
                    Log.w("ALEXDEV", "Receiver " + mapFromAction)
                    when (mapFromAction) {
                        BroadcastAction.CHECK_PAIR -> {
                            val checkPairResponse = intent.getSerializableExtra("json_data") as CheckPairResponse
                            // Success sets connected and resumes the listener without touching
                            // currentAssociate; failure leaves connected unchanged and only shows
                            // the message for the code.
                            if (checkPairResponse.success) {
                                Log.i("ALEXDEV", "Check pair response : $checkPairResponse")
                                connected = true
                                remoteDisplayCallback?.onResume()
                                return
                            }
                            reportError(context, checkPairResponse.code)
                        }

                        BroadcastAction.HANDSHAKE -> {
                            Log.e("ALEXDEV", intent.getSerializableExtra("json_data").toString())
                            val handshakeResponse = intent.getSerializableExtra("json_data") as HandshakeResponse
                            Log.d("ALEXDEV", "handshake response $handshakeResponse")
                            // A failed reply and a successful one without client info both count
                            // as errors, leaving connected as it was.
                            if (!handshakeResponse.success || handshakeResponse.toClientInfo() == null) {
                                reportError(context, handshakeResponse.code)
                            } else {
                                val clientInfo = handshakeResponse.toClientInfo()
                                if (clientInfo != null) {
                                    // Remember the browser locally the first time it connects
                                    val remoteDeviceDao = JalriliaDatabase.getInstance(context).remoteDeviceDao
                                    // The lookup by browserId keeps one stored row per browser,
                                    // yet currentAssociate is replaced on every handshake even
                                    // when the row already exists.
                                    if (remoteDeviceDao.getDeviceByBrowserId(clientInfo.browserId) == null) {
                                        remoteDeviceDao.insert(clientInfo)
                                    }
                                    currentAssociate = handshakeResponse.toClientInfo()
                                }
                                connected = true
                                // onMessage runs before onResume, so the listener gets the success
                                // text first.
                                remoteDisplayCallback?.onMessage("CONNECTION SUCCESS")
                                remoteDisplayCallback?.onResume()
                            }
                        }

                        BroadcastAction.DISCONNECT -> {
                            Log.i(
                                "ALEXDEV",
                                "Disconnect response : " + (intent.getSerializableExtra("json_data") as DisconnectResponse)
                            )
                            // onClose is called before connected is cleared, so the listener still
                            // sees connected as true inside onClose.
                            remoteDisplayCallback?.onClose()
                            connected = false
                        }

                        BroadcastAction.DISSOCIATE -> {
                            val dissociateResponse = intent.getSerializableExtra("json_data") as DissociateResponse
                            if (dissociateResponse.success) {
                                // Only a still-pending load is acted on. The toast is posted to
                                // the UI thread, which requires context to be an Activity, and the
                                // flag is cleared before timer is cancelled.
                                if (videoLoadPending) {
                                    Log.d("ALEXDEV", "stop avant if")
                                    (context as Activity).runOnUiThread(ConnectedToastRunnable(context))
                                    Log.e("ALEXDEV", "cancel timer load video")
                                    videoLoadPending = false
                                    timer.cancel()
                                }
                            } else {
                                remoteDisplayCallback?.onMessage(
                                    getErrorMessage(
                                        context,
                                        dissociateResponse.code
                                    )
                                )
                            }
                            // Runs after both success and failure; then the link is marked
                            // disconnected.
                            if (pendingAssociate != null && remoteDisplayCallback != null) {
                                remoteDisplayCallback?.onUpdate(pendingAssociate!!)
                            }
                            connected = false
                        }

                        BroadcastAction.ASSOCIATE -> {
                            val associateResponse = intent.getSerializableExtra("json_data") as VideoLoaded
                            Log.i("ALEXDEV", associateResponse.toString())
                            // success is a nullable Boolean, so the reply must carry it. True
                            // resets the listener and false pauses it.
                            if (associateResponse.success!!) {
                                remoteDisplayCallback?.onReset()
                            } else {
                                remoteDisplayCallback?.onPause()
                            }
                        }

                        BroadcastAction.RESUME -> {
                            val resumeResponse = intent.getSerializableExtra("json_data") as VideoResume
                            Log.i("ALEXDEV", resumeResponse.toString())
                            // Any resume reply resets the listener; its content is only logged.
                            remoteDisplayCallback?.onReset()
                        }

                        // Pause replies change no state and call no listener.
                        BroadcastAction.PAUSE -> Log.d("ALEXDEV", "VIDEO PAUSE RECEIVED")

                        BroadcastAction.FINISH -> {
                            Log.i("ALEXDEV", intent.getSerializableExtra("json_data").toString())
                            // Only a VideoEnd payload starts the listener; anything else is just
                            // logged.
                            if (intent.getSerializableExtra("json_data") is VideoEnd) {
                                remoteDisplayCallback?.onStart()
                            }
                        }

                        BroadcastAction.SPEED -> {
                            val speedResponse = intent.getSerializableExtra("json_data") as VideoSpeedResponse
                            // On failure the code is reported only when a listener is set.
                            if (speedResponse.success!!) {
                                Log.i("ALEXDEV", "Video Play Success")
                            } else if (remoteDisplayCallback != null) {
                                Log.e("ALEXDEV", speedResponse.error)
                                reportError(context, speedResponse.code)
                            }
                        }

                        BroadcastAction.PLAY -> {
                            val playResponse = intent.getSerializableExtra("json_data") as VideoPlayResponse
                            Log.i(
                                "ALEXDEV",
                                "Video play " + playResponse.success + " : " + playResponse.videoId
                            )
                            // A missing code becomes 0, which getErrorMessage turns into the
                            // generic 651 message.
                            if (playResponse.success!!) {
                                Log.i("ALEXDEV", "Video Play Success")
                            } else {
                                Log.e("ALEXDEV", playResponse.error)
                                remoteDisplayCallback?.onMessage(
                                    getErrorMessage(
                                        context,
                                        playResponse.code ?: 0
                                    )
                                )
                            }
                        }

                        // Replies to these requests need no handling.
                        BroadcastAction.LOAD, BroadcastAction.STOP, BroadcastAction.BROADCASTER_DATA -> {}
                        BroadcastAction.BROADCASTER_DATA_POST -> {
                            val videoTime = (intent.getSerializableExtra("json_data") as BroadCastDataResponse).videoTime
                            Log.d("ALEXDEV", "Response broadcast data video time $videoTime")
                            // The reported video time is scaled by 1000 before being stored; for
                            // example, 12 becomes 12000.
                            videoTimeMs = (videoTime * 1000).toLong()
                        }

                        BroadcastAction.TIME -> {
                            val videoTime = intent.getSerializableExtra("json_data") as VideoTime
                            Log.d("ALEXDEV", "ITS TIIIIME FOR VIDEO... Time : $videoTime")
                            // The seek target must be non-null and is passed on unchanged.
                            if (remoteDisplayCallback != null) {
                                remoteDisplayCallback?.onSeek(videoTime.time!!)
                            }
                        }

                        BroadcastAction.CONNECTION_ERROR -> {
                            Log.e("ALEXDEV", "Connection error: Browser disconnected")
                            // connected is cleared before onClose here, so the listener already
                            // sees the link as down, the reverse of the DISCONNECT branch.
                            connected = false
                            remoteDisplayCallback?.onClose()
                            remoteDisplayCallback?.onMessage(context.getString(R.string.error_web_disconnect))
                        }

                        BroadcastAction.DISCONNECTED -> {
                            // This action's payload is a plain String, unlike the model objects of
                            // the other branches.
                            Log.e("ALEXDEV", intent.getSerializableExtra("json_data") as String)
                            connected = false
                            remoteDisplayCallback?.onClose()
                            remoteDisplayCallback?.onMessage(context.getString(R.string.error_internal_disconnect))
                        }

                        BroadcastAction.SEND_COMMAND -> {
                            Log.i("ALEXDEV", "Send command")
                            val commandResponse = intent.getSerializableExtra("json_data") as CommandResponse
                            // Success passes the whole response to onResponse. Any failure shows
                            // the generic message with 201, regardless of what the reply contains.
                            if (commandResponse.success) {
                                remoteDisplayCallback?.onResponse(commandResponse)
                                return
                            }
                            remoteDisplayCallback?.onMessage(
                                String.format(
                                    context.getString(R.string.an_error_occured_error_code),
                                    201
                                )
                            )
                        }

                        else -> throw IllegalStateException("Unimplemented state: $mapFromAction")
                    }
                }
            }
        }

        /**
         * Shared by the check-pair, handshake and speed branches so that all three produce the
         * same text as getErrorMessage.
         */
        private fun reportError(context: Context, code: Int) {
            remoteDisplayCallback?.onMessage(getErrorMessage(context, code))
        }
    }
}
