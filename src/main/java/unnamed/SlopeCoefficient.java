/*
 * Data holder for a level, a short name, three coefficients and a slope range.
 */
package unnamed;

public class SlopeCoefficient {
    public float slopeMin;
    public float slopeMax;
    public int level;
    public float coefficientA;
    public float coefficientB;
    public float coefficientC;
    public String nameShort;

    /**
     * Arguments come in the order A, B, C, level, slopeMax, slopeMin, nameShort, not field order.
     * Both bounds are floats, so swapping them at a call site compiles without error.
     */
    public SlopeCoefficient(float coefficientA, float coefficientB, float coefficientC, int level, float slopeMax, float slopeMin, String nameShort) {
        this.slopeMin = slopeMin;
        this.slopeMax = slopeMax;
        this.level = level;
        this.coefficientA = coefficientA;
        this.coefficientB = coefficientB;
        this.coefficientC = coefficientC;
        this.nameShort = nameShort;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names such as mSlopeMin and mA rather than the field names.
        return new StringBuilder("SlopeCoefficient{mSlopeMin=").append(this.slopeMin).append(", mSlopeMax=").append(this.slopeMax).append(", mLevel=").append(this.level).append(", mA=").append(this.coefficientA).append(", mB=").append(this.coefficientB).append(", mC=").append(this.coefficientC).append(", mNameShort='").append(this.nameShort).append('\'').append('}').toString();
    }
}
