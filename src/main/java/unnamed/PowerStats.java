package unnamed;

public final class PowerStats {
    @k53("avg")
    public int avg;
    @k53("max")
    public int max;
    @k53("min")
    public int min;

    @Override
    public int hashCode() {
        return (((this.avg * 31) + this.max) * 31) + this.min;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Power(avg=");
        builder.append(this.avg);
        builder.append(", max=");
        builder.append(this.max);
        builder.append(", min=");
        builder.append(this.min);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof PowerStats) && this.avg == ((PowerStats) obj).avg && this.max == ((PowerStats) obj).max && this.min == ((PowerStats) obj).min) {
            return true;
        }
        return false;
    }
}
