/*
 * Immutable diagnostics detail holding a name, a code and a long stored as address, taken from the
 * upTimeMillis constructor argument. equals, hashCode and toString all use these three fields.
 * Equal signals therefore always have equal hash codes.
 */
package unnamed;

public final class Signal extends Diagnostics.Report.Entry.Item.Details.Base {

    public final String code;

    public final long address;
    public final String name;

    public Signal(String name, String code, long upTimeMillis) {
        this.name = name;
        this.code = code;
        address = upTimeMillis;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Diagnostics.Report.Entry.Item.Details.Base) {
            Diagnostics.Report.Entry.Item.Details.Base item = (Diagnostics.Report.Entry.Item.Details.Base) object;
            return this.name.equals(((Signal) item).name) && this.code.equals(((Signal) item).code) && this.address == ((Signal) item).address;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int nameHash = this.name.hashCode();
        int codeHash = this.code.hashCode();
        long addressValue = this.address;
        // The name and code hashes are mixed with the multiplier 1000003, and the long is folded
        // by XORing its two halves: address 0x100000002 folds to 1 ^ 2 = 3.
        return ((codeHash ^ (nameHash ^ 1000003) * 1000003) * 1000003 ^ (int) (addressValue ^ addressValue >>> 32));
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringHelpers.newBuilderOf("Signal{name=");
        builder.append(this.name);
        builder.append(", code=");
        builder.append(this.code);
        builder.append(", address=");
        // The result has the form Signal{name=N, code=C, address=A}.
        return StringHelpers.appendLongString(builder, this.address, "}");
    }
}
