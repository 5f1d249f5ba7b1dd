/*
 * Maps a position in [0, 1] through a piecewise-linear curve kept as sorted position/value pairs.
 * getPhase turns the curve into a phase by integrating it segment by segment, and getValue feeds
 * that phase through one of seven wave shapes. addPoint must run before getPhase, since it creates
 * slopes.
 */
package unnamed;

import java.util.Arrays;

public class WaveCurve {
    public float[] values = new float[0];
    public int waveShape;
    public double[] positions = new double[0];
    public double[] slopes;
    public double period = (6.283185307179586d);

    public void addPoint(double position, float value) {
        int size = this.values.length + 1;
        // The search relies on positions staying sorted. A miss returns -(insertion point)-1, e.g.
        // adding 0.25 to [0, 0.5, 1] gives -2 and index 1; a duplicate position is inserted at the
        // match, keeping both entries.
        int found = Arrays.binarySearch(this.positions, position);
        int index = found;
        if(found < 0) {
            index = -found - 1;
        }

        this.positions = Arrays.copyOf(this.positions, size);
        this.values = Arrays.copyOf(this.values, size);
        // slopes is recreated as zeros of the new length on every insertion.
        this.slopes = new double[size];
        double[] positions = this.positions;
        System.arraycopy(positions, index, positions, index + 1, size - index - 1);
        System.arraycopy(this.values, index, this.values, index + 1, size - index - 1);
        this.positions[index] = position;
        this.values[index] = value;
    }

    public double interpolate(double position) {
        // Positions are pulled just inside the open interval (0, 1).
        if(position <= 0.0D) {
            position = 1.0E-5D;
        } else if(position >= 1.0D) {
            position = 0.999999D;
        }

        int index = Arrays.binarySearch(this.positions, position);
        if(index > 0) {
            return (double)this.values[index];
        } else if(index != 0) {
            index = -index - 1;
            float[] values = this.values;
            float upper = values[index];
            int previous = index - 1;
            double slope = (double)(upper - values[previous]);
            double[] positions = this.positions;
            slope /= positions[index] - positions[previous];
            return position * slope + ((double)this.values[previous] - positions[previous] * slope);
        } else {
            return 0.0D;
        }
    }

    public double getPhase(double position) {
        double result = 1.0D;
        if(position < 0.0D) {
            position = 0.0D;
        } else if(position > 1.0D) {
            position = 1.0D;
        }

        int index = Arrays.binarySearch(this.positions, position);
        // An exact match after the first point yields phase 1.0, and an exact match at the first
        // point yields 0.
        if(index > 0) {
            position = result;
        } else if(index != 0) {
            index = -index - 1;
            float[] values = this.values;
            double slope = (double)(values[index] - values[index - 1]);
            double[] positions = this.positions;
            slope /= positions[index] - positions[index - 1];
            double previousSlope = this.slopes[index - 1];
            double previousValue = (double)values[index - 1];
            result = previousValue - positions[index - 1] * slope;
            // slope*(x²-x0²)/2 integrates the linear term from the segment start x0 to x. The
            // other part comes from scaleAndOffsetDouble, given x0, the intercept and the stored
            // slope.
            position = StringHelpers.scaleAndOffsetDouble(position, positions[index - 1], result, previousSlope) + slope * (position * position - positions[index - 1] * positions[index - 1]) / 2.0D;
        } else {
            position = 0.0D;
        }

        return position;
    }

    public double getValue(double position) {
        switch(this.waveShape) {
            case 1:
                // Square: +1 while the phase fraction is below 0.5, -1 above it, and 0 exactly at
                // 0.5.
                return Math.signum(0.5D - this.getPhase(position) % 1.0D);
            case 2:
                // Triangle: phase 0 gives 0, phase 0.25 gives 1, and phase 0.75 gives -1.
                return 1.0D - Math.abs((this.getPhase(position) * 4.0D + 1.0D) % 4.0D - 2.0D);
            case 3:
                // Rising sawtooth: phase 0 gives 0, phase 0.25 gives 0.5, and phase 0.5 wraps to
                // -1; case 4 is the falling mirror.
                return (this.getPhase(position) * 2.0D + 1.0D) % 2.0D - 1.0D;
            case 4:
                return 1.0D - (this.getPhase(position) * 2.0D + 1.0D) % 2.0D;
            case 5:
                return Math.cos(this.getPhase(position) * this.period);
            case 6:
                double triangle = 1.0D - Math.abs(this.getPhase(position) * 4.0D % 4.0D - 2.0D);
                // Squaring the triangle and subtracting from 1 gives a rounded pulse.
                return 1.0D - triangle * triangle;
            default:
                return Math.sin(this.getPhase(position) * this.period);
        }
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("pos =").append(Arrays.toString(this.positions)).append(" period=").append(Arrays.toString(this.values)).toString();
    }
}
