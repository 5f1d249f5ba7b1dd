package unnamed

import com.jalrilia.multiplayerengine.Player

/**
 * What a training screen hears from the multiplayer room (MultiplayerRoomController.listeners,
 * TrainingFragment.getMultiplayersInterface): players joining and leaving, the room's clock in ms
 * (onTimerTick), a new player list to rank (onRankRefresh), and the local player's number, after
 * which the screen (re)starts its data loop (onRestart).
 */
interface MultiplayersInterface {
    fun onPlayerJoined(player: Player)
    fun onPlayerLeft(player: Player)
    fun onRestart()
    fun onRankRefresh()
    fun onTimerTick(timeLeft: Long)
}
