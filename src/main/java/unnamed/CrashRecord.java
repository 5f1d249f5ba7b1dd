/*
 * Immutable value record of one exception in a crash report: its type, optional reason, stack
 * frames, optional cause and an overflow count. Equality, hashing and the text form all cover the
 * same five fields, so records built from equal parts compare and hash alike.
 */
package unnamed;

public final class CrashRecord extends Diagnostics.Report.Session.Application.Execution.Exception {
    public final String type;
    public final String reason;
    public final FrameList<Diagnostics.Report.Session.Application.Execution.Thread.Frame> frames;

    public final Diagnostics.Report.Session.Application.Execution.Exception causedBy;
    public final int overflowCount;

    CrashRecord(String type, String reason, FrameList frames, Diagnostics.Report.Session.Application.Execution.Exception causedBy, int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }

    @Override
    public boolean equals( Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Diagnostics.Report.Session.Application.Execution.Exception)) {
            return false;
        } else {
            CrashRecord other = (CrashRecord) o;
            // type and frames are compared directly, so they must be non-null; reason and causedBy
            // may be null and then match only another null.
            return this.type.equals(other.type) && (this.reason == null ? other.reason == null : this.reason.equals(other.reason)) && this.frames.equals(other.frames) && (this.causedBy == null ? other.causedBy == null : this.causedBy.equals(other.causedBy)) && this.overflowCount == other.overflowCount;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the fields in a fixed order: multiply by the prime 1000003, then XOR in the next
        // field's hash, with 0 standing for a null reason or cause.
        int h = 1;
        h = h * 1000003;
        h ^= this.type.hashCode();
        h = h * 1000003;
        h ^= this.reason == null ? 0 : this.reason.hashCode();
        h = h * 1000003;
        h ^= this.frames.hashCode();
        h = h * 1000003;
        h ^= this.causedBy == null ? 0 : this.causedBy.hashCode();
        h = h * 1000003;
        h ^= this.overflowCount;
        return h;
    }

    @Override
    public String toString() {
        return "Exception{type=" + this.type + ", reason=" + this.reason + ", frames=" + this.frames + ", causedBy=" + this.causedBy + ", overflowCount=" + this.overflowCount + "}";
    }
}
