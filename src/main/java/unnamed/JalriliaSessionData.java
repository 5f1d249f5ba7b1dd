/*
 * Mutable record of one sampled point of a training session, holding metrics such as distance,
 * speed, power and energy plus send-tracking fields. dataToJsonV2 writes only the metric fields
 * into a JSONObject with snake-case keys, while toString dumps every field for logging.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JalriliaSessionData {
    /**
     * Null until assigned, unlike the primitive fields, which start at zero or false.
     */
    public Long id = null;
    public Long sessionId;
    public String sessionHashId;
    public int distance;
    public float speed;
    public long elapsedTime;
    public int cadence;
    public int heartRate;
    public int power;
    public int workoutLoad;
    public int workoutLoadBonus;
    public long accumulatedJoule;
    public int accumulatedKCalories;
    public long avgPower;
    public int step;
    public int equipmentDifficulty;
    public boolean isSent;
    public boolean isSending;
    public int tries;
    public int slipstream;


    /** The point as the API v3 takes the data of an activity. */
    public JSONObject dataToJsonV2() throws JSONException {
        JSONObject json = new JSONObject();
        // Only these twelve values are written; id, sessionId, sessionHashId, workoutLoadBonus,
        // step, isSent, isSending and tries stay out.
        json.put("elapsed_time", elapsedTime);
        json.put("distance", distance);
        // The float widens to double, so 1.1f is stored as 1.100000023841858; a NaN or infinite
        // speed makes put throw JSONException.
        json.put("speed", speed);
        json.put("cadence", cadence);
        json.put("power", power);
        json.put("heart_rate", heartRate);
        json.put("workout_load", workoutLoad);
        json.put("accumulated_joule", accumulatedJoule);
        json.put("accumulated_kcalories", accumulatedKCalories);
        json.put("avg_power", avgPower);
        json.put("equipment_difficulty", equipmentDifficulty);
        json.put("slipstream", slipstream);
        return json;
    }

    @Override
    public String toString() {
        // sendSuccess and errorMessage are printed as fixed false and null; no fields back them.
        return "JalriliaSessionData{" +
                "id=" + id +
                ", sessionId=" + sessionId +
                ", sessionHashId='" + sessionHashId + '\'' +
                ", distance=" + distance +
                ", speed=" + speed +
                ", elapsedTime=" + elapsedTime +
                ", cadence=" + cadence +
                ", heartRate=" + heartRate +
                ", power=" + power +
                ", workoutLoad=" + workoutLoad +
                ", workoutLoadBonus=" + workoutLoadBonus +
                ", accumulatedJoule=" + accumulatedJoule +
                ", accumulatedKCalories=" + accumulatedKCalories +
                ", avgPower=" + avgPower +
                ", step=" + step +
                ", equipmentDifficulty=" + equipmentDifficulty +
                ", isSent=" + isSent +
                ", isSending=" + isSending +
                ", tries=" + tries +
                ", slipstream=" + slipstream +
                ", sendSuccess=" + false +
                ", errorMessage='" + null + '\'' +
                '}';
    }
}
