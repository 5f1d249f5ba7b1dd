/*
 * Mutable record of one session's readings, in which most counters default to -1. dataToJsonV2
 * turns the readings into a JSON object with snake_case keys and leaves out id and sessionId,
 * which only toString prints.
 */
package unnamed;

public class JalriliaSessionData2 {

	public long sessionId;
	public int distance;
	public float speed;
	public long elapsedTime;
	public int cadence;
	public int heartRate;
	public int power;
	public int workoutLoad;
	public long accumulatedJoule;
	public int accumulatedKCalories;
	public long avgPower;
	public int equipmentDifficulty;
	public int slipstream;

	/**
	 * A boxed Long that stays null until it is assigned, so toString prints id=null for a new
	 * object.
	 */
	public Long id;

	/**
	 * Every field except speed, power, slipstream and id starts at -1. Speed and slipstream start
	 * at 0 and power at 1, so the JSON of a fresh object carries power 1.
	 */
	public JalriliaSessionData2()  {
		this.sessionId = -1;
		this.distance = -1;
		this.speed = 0f;
		this.elapsedTime = -1;
		this.cadence = -1;
		this.heartRate = -1;
		this.power = 1;
		this.workoutLoad = -1;
		this.accumulatedJoule = -1;
		this.accumulatedKCalories = -1;
		this.avgPower = -1;
		this.equipmentDifficulty = -1;
		this.slipstream = 0;

		this.id = null;
	}


	@Override
	public String toString() {
		// The label reads JalriliaSessionDataV3. sendSuccess and errorMessage are printed as fixed
		// text, not read from fields.
		return "JalriliaSessionDataV3{" +
			   "id=" + id +
			   ", sessionId=" + sessionId +

			   ", distance=" + distance +
			   ", speed=" + speed +
			   ", elapsedTime=" + elapsedTime +
			   ", cadence=" + cadence +
			   ", heartRate=" + heartRate +
			   ", power=" + power +
			   ", workoutLoad=" + workoutLoad +
			   ", accumulatedJoule=" + accumulatedJoule +
			   ", accumulatedKCalories=" + accumulatedKCalories +
			   ", avgPower=" + avgPower +
			   ", equipmentDifficulty=" + equipmentDifficulty +
			   ", slipstream=" + slipstream +
			   ", sendSuccess=" + false +
			   ", errorMessage='" + null + '\'' +
			   '}';
	}

	/** The point as the API v3 takes the data of an activity. */
	public org.json.JSONObject dataToJsonV2() throws org.json.JSONException {
		org.json.JSONObject json = new org.json.JSONObject();
		json.put("elapsed_time", elapsedTime);
		json.put("distance", distance);
		// The float is widened to double by put, so a speed of 3.2f is stored as 3.200000047683716
		// rather than 3.2.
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
}
