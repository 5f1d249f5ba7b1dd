/*
 * Mutable holder for one snapshot of exercise metrics and a list of RemoteDisplayPlayer entries,
 * with each public field bound to a JSON key through Gson's SerializedName. An instance is either
 * built empty and filled field by field, or filled in one step by the full constructor. Equality
 * and hashing are value-based over all thirteen fields. Because of the exact class check, an
 * instance of a subclass never compares equal to an instance of this class.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import unnamed.RemoteDisplayPlayer;
import com.google.gson.annotations.SerializedName;

/**
 * Broadcast Data
 */
public class BroadcasterData implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes bytes written under the old
     * value fail to deserialize into this class.
     */
    public static final long serialVersionUID = -8530542661182947494L;

    /**
     * Power.
     */
    @SerializedName("power")
    public short power;

    /**
     * Cadence.
     */
    @SerializedName("cadence")
    public int cadence;

    /**
     * Speed.
     */
    @SerializedName("speed")
    public float speed;

    /**
     * Heart rate.
     */
    @SerializedName("heartrate")
    public int heartRate;

    /**
     * Distance.
     */
    @SerializedName("distance")
    public int distance;

    /**
     * Time.
     */
    @SerializedName("time")
    public long time;

    /**
     * Percentage of resistance.
     */
    @SerializedName("resistance_percentage")
    public int resistancePercentage;

    /**
     * Current equipment level.
     */
    @SerializedName("equipment_level")
    public int equipmentLevel;

    /**
     * Calories.
     */
    @SerializedName("calories")
    public int calories;

    /**
     * Slope.
     */
    @SerializedName("slope")
    public float slope;

    /**
     * Whether the slipstream effect is active.
     */
    @SerializedName("is_slipstream_active")
    public boolean isSlipStreamEffectActive;

    /**
     * Players list.
     */
    @SerializedName(value = "players")
    public List<RemoteDisplayPlayer> players;

    /**
     * The difficulty rate.
     */
    @SerializedName("difficulty_rate")
    public float difficultyRate;

    /**
     * Leaves every field at its Java default (zero, false, null players), for code such as
     * reflective deserializers that create the object first and set its fields afterwards.
     */
    public BroadcasterData() {
    }

    /**
     * Parameter order differs from field order: calories and slope come before
     * resistancePercentage and equipmentLevel, so positional callers must follow this signature,
     * not the field layout.
     */
    public BroadcasterData(final short power, final int cadence, final float speed,
                           final int heartRate, final int distance, final long time,
                           final int calories, final float slope, final int resistancePercentage,
                           final int equipmentLevel, final boolean isSlipStreamEffectActive,
                           final List<RemoteDisplayPlayer> players, final float difficultyRate) {
        this.power = power;
        this.cadence = cadence;
        this.speed = speed;
        this.heartRate = heartRate;
        this.distance = distance;
        this.time = time;
        this.resistancePercentage = resistancePercentage;
        this.equipmentLevel = equipmentLevel;
        this.calories = calories;
        this.slope = slope;
        this.isSlipStreamEffectActive = isSlipStreamEffectActive;
        // The list reference is kept as passed, so later changes to that list change this object's
        // equals and hashCode results.
        this.players = players;
        this.difficultyRate = difficultyRate;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // An exact class check rather than instanceof keeps equals symmetric if this non-final
        // class is subclassed: a subclass instance is never equal to a base instance.
        if (o == null || BroadcasterData.class != o.getClass()) return false;
        BroadcasterData d = (BroadcasterData) o;
        // Equality compares every field.
        return power == d.power && cadence == d.cadence && Float.compare(speed, d.speed) == 0
                && heartRate == d.heartRate && distance == d.distance && time == d.time
                && resistancePercentage == d.resistancePercentage
                && equipmentLevel == d.equipmentLevel && calories == d.calories
                && Float.compare(slope, d.slope) == 0
                && isSlipStreamEffectActive == d.isSlipStreamEffectActive
                && Objects.equals(players, d.players)
                && Float.compare(difficultyRate, d.difficultyRate) == 0;
    }

    /**
     * Objects.hash boxes the floats, and Float.hashCode agrees with Float.compare, so NaN values
     * that equals treats as equal also hash alike.
     */
    @Override
    public int hashCode() {
        // This must hash the same field set as equals. Because the fields are public and mutable,
        // changing any of them moves an instance's hash inside a hash-based collection.
        return Objects.hash(power, cadence, speed, heartRate, distance, time, resistancePercentage,
                equipmentLevel, calories, slope, isSlipStreamEffectActive, players, difficultyRate);
    }

    @Override
    public String toString() {
        return "BroadcasterData{" +
                "power=" + power +
                ", cadence=" + cadence +
                ", speed=" + speed +
                ", heartRate=" + heartRate +
                ", distance=" + distance +
                ", time=" + time +
                ", calories=" + calories +
                ", slope=" + slope +
                ", resistancePercentage=" + resistancePercentage +
                ", isSlipStreamEffectActive=" + isSlipStreamEffectActive +
                ", players=" + players +
                ", difficultyRate=" + difficultyRate +
                '}';
    }

}
