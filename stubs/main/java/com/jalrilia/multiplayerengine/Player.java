package com.jalrilia.multiplayerengine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in for the multiplayer engine library (not served; see MultiplayerEngine): a
 * player of a room, as the room server sends it (JSON), with the last data it sent. Flags are
 * "0" or "1" strings.
 */
public class Player {
    private String userId;
    private String uid;
    private String avatarUrl;
    private String name;
    private String weight;
    private String height;
    private String gender;
    private String birthDate;
    private String isBot;
    private String isSpectator;
    private String isVirtualPlayer;
    private String country;
    private String isReady = "0";
    private String playerNumber = "-1";
    private PlayerInfo playerInfo;
    private boolean hasFinished;
    private long finishedTime;

    public Player(Object userId, Object uid, String avatarUrl, String name, String weight, String height, Object gender,
                  Object birthDate, String isBot, String isSpectator, String isVirtualPlayer, Object country) {
        this.userId = String.valueOf(userId);
        this.uid = String.valueOf(uid);
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.weight = weight;
        this.height = height;
        this.gender = String.valueOf(gender);
        this.birthDate = String.valueOf(birthDate);
        this.isBot = isBot;
        this.isSpectator = isSpectator;
        this.isVirtualPlayer = isVirtualPlayer;
        this.country = String.valueOf(country);
    }

    public static Player fromJson(JSONObject json) {
        Player player = new Player(json.optString("userId"), json.optString("uid"), json.optString("avatarUrl", null),
                json.optString("name", null), json.optString("weight"), json.optString("height"), json.optString("gender"),
                json.optString("birthDate"), json.optString("isBot", "0"), json.optString("isSpectator", "0"),
                json.optString("isVirtualPlayer", "0"), json.optString("country"));
        player.isReady = json.optString("isReady", "0");
        player.playerNumber = json.optString("playerNumber", "-1");
        return player;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId).put("uid", uid).put("avatarUrl", avatarUrl).put("name", name).put("weight", weight)
                    .put("height", height).put("gender", gender).put("birthDate", birthDate).put("isBot", isBot)
                    .put("isSpectator", isSpectator).put("isVirtualPlayer", isVirtualPlayer).put("country", country)
                    .put("isReady", isReady).put("playerNumber", playerNumber);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(String playerNumber) {
        this.playerNumber = playerNumber;
    }

    public String getIsBot() {
        return isBot;
    }

    public String getIsSpectator() {
        return isSpectator;
    }

    public String getIsVirtualPlayer() {
        return isVirtualPlayer;
    }

    public void setIsReady(String isReady) {
        this.isReady = isReady;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public boolean getHasFinished() {
        return hasFinished;
    }

    public void setHasFinished(boolean hasFinished) {
        this.hasFinished = hasFinished;
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    public void setFinishedTime(long finishedTime) {
        this.finishedTime = finishedTime;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
