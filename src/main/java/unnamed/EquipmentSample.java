package unnamed;

/** One reading of an equipment; -1 marks a value the equipment does not supply. */
public class EquipmentSample {
    public short calorie;
    public float distance;
    public float slope;
    public int pulse;
    public int rpm;
    public float speed;
    public short watt;

    public EquipmentSample(short calorie, float distance, float slope, int pulse, int rpm, float speed, short watt) {
        this.calorie = calorie;
        this.distance = distance;
        this.slope = slope;
        this.pulse = pulse;
        this.rpm = rpm;
        this.speed = speed;
        this.watt = watt;
    }
}
