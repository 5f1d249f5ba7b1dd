/*
 * Ties a multiplayer engine session to a training run, turning engine callbacks into updates of
 * the shared player list, the ghost mates and the PlayManager's timer and status. Control starts
 * with state updates: the connected state schedules a room listing, the list reply joins the room
 * of the current event, and the joined state marks the controller connected. After that, each
 * elapsed-time tick sends the local rider's PlayerInfo and drives either listener ticks or the
 * lobby timer, but only once the players-list callback has set roomReady. On a disconnect, connect
 * is retried until the attempt counter passes five, and then a dialog offers to reconnect or quit.
 */
package unnamed

import com.afollestad.materialdialogs.MaterialDialog as DialogBuilder
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.jalrilia.multiplayerengine.MultiplayerEngine
import com.jalrilia.multiplayerengine.MultiplayerEngineInterface
import com.jalrilia.multiplayerengine.Player
import com.jalrilia.multiplayerengine.PlayerInfo
import com.jalrilia.trainingapps.helper.activity.play.TrainingActivity

class MultiplayerRoomController(val playManager: PlayManager) {
    /**
     * Every engine call below is guarded for null, so while no engine is set, connect, listing,
     * joining and sending do nothing.
     */
    var multiplayerEngine: MultiplayerEngine? = null
    var isConnectedToRoom = false
    var roomReady = false
    /**
     * Nothing in this class resets the counter, so once it passes five every later disconnect
     * shows the dialog instead of retrying.
     */
    var reconnectAttempts = 0
    /**
     * A shared singleton, so player entries written here are seen by every other user of
     * PlayerListManager.
     */
    var playerList: PlayerListManager = PlayerListManager.getInstance()
    var listeners: MutableList<MultiplayersInterface> = ArrayList()
    var context: Context? = playManager.context
    var video: Video2? = playManager.program
    /**
     * Built once and reused; the disconnect branch sets its message and buttons again each time it
     * shows it.
     */
    var reconnectDialog: DialogBuilder = DialogBuilder(context!!)

    val engineListener: MultiplayerEngineInterface =
        object : MultiplayerEngineInterface {
            override fun onReadyToRun() {}
            override fun onError(errorCode: Int) {
                Log.e("MULTI_PLAYERS_LOG_TAG", "Error n°$errorCode")
            }

            override fun onStateUpdate(state: Int) {
                // The logged meanings are 2 for connected to the engine, 4 for joined the room and
                // 8 for disconnected from the room; other states are ignored.
                when (state) {
                    2 -> {
                        Log.w("MULTI_PLAYERS_LOG_TAG", "You are connected to multiplayerEngine.")
                        // Waits one second on the main looper, then asks for the room list, whose
                        // reply arrives in onRoomListData.
                        Handler(Looper.getMainLooper()).postDelayed(
                            { if (multiplayerEngine != null) multiplayerEngine!!.listRooms() },
                            1 * 1000L
                        )
                    }

                    4 -> {
                        Log.w("MULTI_PLAYERS_LOG_TAG", "You are succesfully join to room.")
                        isConnectedToRoom = true
                    }

                    8 -> {
                        Log.w("MULTI_PLAYERS_LOG_TAG", "You are disconnected to room.")
                        isConnectedToRoom = false
                        // Skipped while the activity is finishing or the dialog is already up, so
                        // one disconnect burst produces at most one dialog.
                        if (!(context as Activity).isFinishing && !reconnectDialog.isShowing) {
                            // Counting from zero, disconnects one to six each increment the
                            // counter and reconnect silently (the counter goes 0 to 6); the
                            // seventh finds 6 > 5 and pauses play behind the dialog.
                            if (reconnectAttempts > 5) {
                                playManager.pause(false, false)
                                reconnectDialog.cancelable(false)
                                reconnectDialog.message(
                                    res =
                                    R.string.error_multiplayers_disconnect_room
                                )
                                reconnectDialog.positiveButton(
                                    res = R.string.mp_lobby_reconnect
                                ) { view -> connect() }
                                // Quitting dismisses the dialog and asks the TrainingActivity's
                                // fragment to leave the training.
                                reconnectDialog.negativeButton(
                                    res = R.string.playVideo_quit
                                ) { view ->
                                    reconnectDialog.dismiss()
                                    (context as TrainingActivity).trainingFragment.leaveTraining()
                                }
                                reconnectDialog.show()
                            } else {
                                reconnectAttempts++
                                connect()
                            }
                        }
                    }
                }
            }

            override fun onRoomId(roomId: String) {
                Log.i("MULTI_PLAYERS_LOG_TAG", "Room Id : $roomId")
            }

            override fun onRoomListData(roomIds: List<String>) {
                Log.i(
                    "MULTI_PLAYERS_LOG_TAG",
                    "Room list data = ${roomIds.joinToString(separator = "\n---------\n")}"
                )

                // Without a current event nothing happens. Otherwise only its roomId is joined,
                // and if that room is absent the training is exited.
                val room = playManager.currentEvent
                if (room != null) {
                    var roomId: String? = null
                    for (id in roomIds) {
                        if (id == room.roomId) {
                            roomId = id
                            break
                        }
                    }

                    // The room must appear in the listed ids and an engine must exist; otherwise
                    // the training is left with a toast.
                    if (roomId != null && multiplayerEngine != null) {
                        multiplayerEngine!!.joinGame(roomId)
                    } else {
                        leaveRoom(this@MultiplayerRoomController, "Sorry, this session has expired!")
                    }
                }
            }

            override fun onRoomElapsedTime(elapsedTime: Long) {
                Log.i("TESTOLOGO", "Room timer is $elapsedTime")

                // roomReady becomes true only when a players list of 110 or fewer arrives, so
                // ticks before that neither send data nor move any timer.
                if (roomReady) {
                    if (isConnectedToRoom) {
                        val pd = playManager.playData
                        var info: PlayerInfo? = null
                        // Data is sent only after the player list reports a local number other
                        // than -1, which onPlayerNumber supplies.
                        if (pd != null && playerList.localPlayerNumber() != -1) {
                            // Negative power is clamped to 0, missing coordinates and elevation
                            // fall back to 0f, and the finished flag travels as the string "1" or
                            // "0".
                            info =
                                PlayerInfo(
                                    UserSession.getInstance().username,
                                    1,
                                    playerList.localPlayerNumber(),
                                    pd.distance,
                                    pd.position,
                                    pd.userCoordinate?.elevation ?: 0f,
                                    pd.sensors.heartRate,
                                    (if (pd.power < 0) 0 else pd.power).toFloat(),
                                    pd.sensors.cadence,
                                    pd.sensors.speed,
                                    pd.userCoordinate?.latitude ?: 0f,
                                    pd.userCoordinate?.longitude ?: 0f,
                                    playManager.timerValue.toFloat(),
                                    if (pd.finished) "1" else "0"
                                )
                        }

                        if (info != null) {
                            multiplayerEngine?.sendData(info)
                        }
                    }

                    if (!isInLobby()) {
                        for (listener in listeners) {
                            listener.onTimerTick(elapsedTime)
                        }
                    } else {
                        // The running countdown is cancelled first so that it cannot overwrite the
                        // timer value set on the next line.
                        playManager.countDownTimer?.cancel()
                        // The value is signed by the count direction and shifted by 5000 ms: at
                        // 2000 ms elapsed, a count-down timer gets -2000 + 5000 = 3000 and a
                        // count-up timer gets 7000.
                        playManager.timerValue = elapsedTime.toInt() * (if (playManager.countsUp) 1 else -1) + 5 * 1000
                        playManager.displayMessage(PlayMessageHelper.PlayMessageState.IN_LOBBY)
                    }
                }
            }

            override fun onVideoStarted() {
                Log.w("MULTI_PLAYERS_LOG_TAG", "Video is Started...")
                // Starts the five-second lobby countdown, whose ticks drive the lobby message.
                lobbyCountdown.start()
            }

            override fun onPlayersList(players: List<Player>) {
                // A list of 111 or more players flags the room as full and leaves without a toast.
                if (players.size > 110) {
                    Log.w("MULTI_PLAYERS_LOG_TAG", "Maximum attendees reached!")
                    roomReady = false
                    EventRepository.isRoomFull = true
                    leaveRoom(this@MultiplayerRoomController, null)
                } else {
                    roomReady = true
                    Log.i(
                        "MULTI_PLAYERS_LOG_TAG",
                        "List of players = \n ${players.joinToString(separator = "\n-----\n")}"
                    )

                    val p = playerList
                    // A player is dropped only when neither isBot nor isSpectator equals "0";
                    // entries are keyed by playerNumber, so a repeat number replaces the earlier
                    // entry.
                    for (player in players.filter { it.isBot == "0" || it.isSpectator == "0" }) {
                        Log.w("PLAYERS_DEBUG", "Adding all players ${player.playerNumber} with $player")
                        p.players[player.playerNumber] = player
                    }
                    for (listener in listeners) {
                        listener.onRankRefresh()
                    }
                }
            }

            override fun onPlayerReadyState(player: Player?, isPlayerReady: Boolean) {
                Log.i(
                    "MULTI_PLAYERS_LOG_TAG",
                    "Player ${player?.name} is ${if (isPlayerReady) "ready" else "not ready"}"
                )
            }

            override fun onPlayerData(info: PlayerInfo?) {
                Log.i("MULTI_PLAYERS_LOG_TAG", "Player data = $info")
                val playerNumber = info!!.playerNumber
                // Data for a number not yet in the player list is dropped without creating a
                // ghost.
                if (playerList.players.containsKey(playerNumber.toString())) {
                    val player = playerList.players[playerNumber.toString()]!!
                    player.setPlayerInfo(info)
                    // The rider's ghost (made on his first data) takes it as its point at this
                    // second of the training, which the rank refresh draws (his map marker).
                    val mate = GhostListManager.allMates.firstOrNull { it.playerNumber == playerNumber && it.type != GhostMate.MateType.LOCAL }
                        ?: GhostListManager.createMate(player).also { GhostListManager.allMates.add(it) }
                    // The slot is whole seconds of local elapsed time: at 12 500 ms the key is 12,
                    // so a second packet within the same second overwrites the first.
                    mate.activityData[playManager.elapsedTime / 1000] = ActivityData().apply {
                        distance = info.distance.toLong()
                        latLng = LatLng(info.latitude, info.longitude)
                        watts = info.power.toInt()
                        cadence = info.cadence.toInt()
                        speed = info.speed.toFloat()
                    }
                    mate.finished = info.finished == "1"
                    listeners.forEach { it.onRankRefresh() }
                }

            }

            override fun onFinishedPlayer(
                playerName: String?,
                playerNumber: String?,
                finishedTime: Long
            ) {
                Log.w(
                    "MULTI_PLAYERS_LOG_TAG",
                    "Player n°$playerNumber - $playerName has finish the training."
                )

                // Only a player already present is marked finished; an unknown number changes
                // nothing in the list.
                if (playerList.players.containsKey(playerNumber)) {
                    playerList.players[playerNumber]!!.setHasFinished(true)
                    playerList.players[playerNumber]!!.setFinishedTime(finishedTime)
                }
                // the ranking orders the finished riders by it
                GhostListManager.allMates.firstOrNull { it.playerNumber.toString() == playerNumber && it.type != GhostMate.MateType.LOCAL }?.finishTime = finishedTime
            }


            override fun onLog(txt: String?) {
                // Lines mentioning elapsedTime or event code 0 are not logged, which keeps the
                // per-tick traffic out of the log.
                if (txt != null && !txt.contains("elapsedTime") && !txt.contains("with event code 0")) {
                    StringHelpers.logPrefixed("Got log ", txt, "MULTI_PLAYERS_LOG_TAG")
                }
            }

            override fun onRoomInfo(closeRoom: Boolean, elapsedTime: Long) {
                Log.i("MULTI_PLAYERS_LOG_TAG", "Room info")
            }

            override fun onPlayerLeft(player: Player) {
                Log.w(
                    "MULTI_PLAYERS_LOG_TAG",
                    "Player n°${player.playerNumber} : ${player.name} has left the room."
                )

                val p = playerList
                var keyToRemove: String? = null

                // The entry is matched by name rather than number; if several entries share the
                // name, the last key iterated is removed.
                for (key in p.players.keys) {
                    if (player.name != null && player.name == p.players[key]!!.name) {
                        keyToRemove = key
                    }
                }

                if (keyToRemove != null) {
                    p.players.remove(keyToRemove)
                }

                // The ghost is matched by number, skipping the local mate, so the local rider's
                // ghost survives another player leaving.
                val ghost = GhostListManager.allMates.firstOrNull {
                    it.playerNumber == player.playerNumber.toInt() && it.type != GhostMate.MateType.LOCAL
                }
                if (ghost != null) {
                    GhostListManager.allMates.remove(ghost)
                }
                listeners.forEach { it.onPlayerLeft(player) }
            }

            override fun onPlayerJoined(player: Player) {
                Log.w(
                    "MULTI_PLAYERS_LOG_TAG",
                    "Player n°${player.playerNumber} : ${player.name} has join the room."
                )

                playerList.addPlayer(player)
                listeners.forEach { it.onPlayerJoined(player) }
            }


            override fun onPlayerNumber(playerNumber: Int) {
                Log.i("MULTI_PLAYERS_LOG_TAG", "Player number = $playerNumber")

                val p = playerList
                // The number is written to the local player, to the list entry carrying the same
                // name and to the local ghost, and then listeners restart with the new numbering.
                p.localPlayer.playerNumber = playerNumber.toString()
                for (key in p.players.keys) {
                    if (p.players[key]!!.name != null && p.players[key]!!.name == p.localPlayer.name) {
                        p.players[key]!!.playerNumber = playerNumber.toString()
                        break  // Sortie de la boucle une fois que c'est trouvé
                    }
                }

                GhostListManager.findMate(GhostMate.MateType.LOCAL)?.playerNumber =
                    playerNumber

                listeners.forEach { it.onRestart() }
            }
        }

    /**
     * Ticks roughly every second from 5000 ms, writing the remaining milliseconds as the timer
     * value, and on finish sets the status to ready to start.
     */
    val lobbyCountdown: CountDownTimer = object : CountDownTimer(5000, 1000) {
        override fun onTick(millsUntilFinished: Long) {
            playManager.timerValue = millsUntilFinished.toInt()
            playManager.displayMessage(PlayMessageHelper.PlayMessageState.IN_LOBBY)
        }

        override fun onFinish() {
            playManager.updateStatus(PlayManager.TrainingStatus.READY_TO_START)
            playManager.displayMessage(PlayMessageHelper.PlayMessageState.EFFORT_TO_START)
        }
    }


    /**
     * Reconnecting and the dialog's reconnect button both come through here; without an engine it
     * only logs.
     */
    fun connect() {
        Log.w("MULTI_PLAYERS_LOG_TAG", "Connect to multiplayers...")
        if (multiplayerEngine != null) {
            multiplayerEngine!!.start()
        }
    }


    fun isInLobby(): Boolean {
        return playManager.status == PlayManager.TrainingStatus.IN_LOBBY
    }

    companion object {
        /**
         * Shows the message as a toast only when it is non-null, then leaves the engine game,
         * stops play and closes the training; the context must be a TrainingActivity for the last
         * cast.
         */
        @JvmStatic
        fun leaveRoom(multiplayerRoomController: MultiplayerRoomController, msg: String?) {
            val context = multiplayerRoomController.context
            if (msg != null) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }

            multiplayerRoomController.multiplayerEngine?.leaveGame()
            multiplayerRoomController.playManager.stop(false)
            (multiplayerRoomController.context as TrainingActivity).trainingFragment.leaveTraining()
        }
    }

}
