/*
 * Value class for one thread in a crash report, holding its name, importance and stack frames,
 * with equality, hashing and a readable form all built from those three fields.
 */
package unnamed;

public final class ThreadInfo extends CrashReport.Session.Event.Application.Execution.Thread {
    
    public final String threadName;
    public final int importance;
    public final ValueList<CrashReport.Session.Event.Application.Execution.Thread.Frame> frames;
    
    public ThreadInfo(String name, int importance, ValueList frames, ThreadInfoAccess extra) {
        this.threadName = name;
        this.importance = importance;
        this.frames = frames;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality compares name, importance and frames, in that order.
        if (o instanceof CrashReport.Session.Event.Application.Execution.Thread) {
            ThreadInfo that = (ThreadInfo) o;
            return this.threadName.equals(that.threadName)
                && this.importance == that.importance
                && this.frames.equals(that.frames);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash mixes in each field by multiplying the running value by the prime 1000003 and
        // XOR-ing in the field's hash, so the order of the fields changes the result.
        int h = 1;
        h *= 1000003;
        h ^= this.threadName.hashCode();
        h *= 1000003;
        h ^= this.importance;
        h *= 1000003;
        h ^= this.frames.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // Produces text such as Thread{name=main, importance=4, frames=...}, with the frames
        // rendered by their own toString.
        return StringHelpers.newBuilderOf("Thread{name=").append(threadName)
                .append(", importance=").append(importance)
                .append(", frames=").append(frames)
                .append("}").toString();
    }
    
}
