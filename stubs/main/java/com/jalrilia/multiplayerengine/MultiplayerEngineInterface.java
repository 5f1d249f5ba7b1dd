package com.jalrilia.multiplayerengine;

import java.util.List;

/**
 * Part of the stand-in for the multiplayer engine library (not served; see MultiplayerEngine):
 * what the engine reports to the app. States: 2 connected to the room server, 4 joined a room,
 * 8 disconnected.
 */
public interface MultiplayerEngineInterface {
    int STATE_CONNECTED = 2;
    int STATE_JOINED = 4;
    int STATE_DISCONNECTED = 8;

    void onReadyToRun();

    void onError(int errorCode);

    void onStateUpdate(int state);

    void onRoomId(String roomId);

    void onRoomListData(List<String> roomIds);

    void onRoomElapsedTime(long elapsedTime);

    void onVideoStarted();

    void onPlayersList(List<Player> players);

    void onPlayerReadyState(Player player, boolean isPlayerReady);

    void onPlayerData(PlayerInfo info);

    void onFinishedPlayer(String playerName, String playerNumber, long finishedTime);

    void onLog(String txt);

    void onRoomInfo(boolean closeRoom, long elapsedTime);

    void onPlayerLeft(Player player);

    void onPlayerJoined(Player player);

    void onPlayerNumber(int playerNumber);
}
