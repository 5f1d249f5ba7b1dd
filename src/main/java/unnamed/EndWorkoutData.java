/*
 * Plain holder for the final metrics of a workout, with public mutable fields and a toString that
 * prints every field; it does no validation and records no units.
 */
package unnamed;

public class EndWorkoutData {
    public int seconds;
    public float distance;
    public float calories;
    public int heartRate;
    public int rpm;
    public float speed;
    public int watt;
    public float mets;
    public int level;
    public int incline;

    @Override
    public String toString() {
        return "EndWorkoutData{seconds=" + this.seconds + ", distance=" + this.distance + ", calories="
                + this.calories + ", heart_rate=" + this.heartRate + ", rpm=" + this.rpm + ", speed="
                + this.speed + ", watt=" + this.watt + ", mets=" + this.mets + ", level=" + this.level
                + ", incline=" + this.incline + '}';
    }
}
