package com.jalrilia.multiplayerengine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in for the multiplayer engine library (not served; see MultiplayerEngine): the
 * data a player sends the room while riding (distance, position, sensors, timer, finished "0" or
 * "1").
 */
public class PlayerInfo {
    public final String name;
    public final int state;
    public final int playerNumber;
    public final double distance;
    public final double x;
    public final double z;
    public final double heartRate;
    public final double power;
    public final double cadence;
    public final double speed;
    public final double latitude;
    public final double longitude;
    public final double timer;
    public final String finished;

    public PlayerInfo(String name, int state, int playerNumber, Number distance, Number x, Number z, Number heartRate,
                      Number power, Number cadence, Number speed, Number latitude, Number longitude, Number timer,
                      String finished) {
        this.name = name;
        this.state = state;
        this.playerNumber = playerNumber;
        this.distance = distance.doubleValue();
        this.x = x.doubleValue();
        this.z = z.doubleValue();
        this.heartRate = heartRate.doubleValue();
        this.power = power.doubleValue();
        this.cadence = cadence.doubleValue();
        this.speed = speed.doubleValue();
        this.latitude = latitude.doubleValue();
        this.longitude = longitude.doubleValue();
        this.timer = timer.doubleValue();
        this.finished = finished;
    }

    public static PlayerInfo fromJson(JSONObject json) {
        return new PlayerInfo(json.optString("name", null), json.optInt("state"), json.optInt("playerNumber", -1),
                json.optDouble("distance", 0), json.optDouble("x", 0), json.optDouble("z", 0), json.optDouble("heartRate", 0),
                json.optDouble("power", 0), json.optDouble("cadence", 0), json.optDouble("speed", 0),
                json.optDouble("latitude", 0), json.optDouble("longitude", 0), json.optDouble("timer", 0),
                json.optString("finished", "0"));
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name).put("state", state).put("playerNumber", playerNumber).put("distance", distance)
                    .put("x", x).put("z", z).put("heartRate", heartRate).put("power", power).put("cadence", cadence)
                    .put("speed", speed).put("latitude", latitude).put("longitude", longitude).put("timer", timer)
                    .put("finished", finished);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
