/*
 * Immutable value holder for the execution section of a diagnostics report event. Threads,
 * exception, signal and loaded binaries are set once in the constructor. Together they define
 * equality, the hash and the string form.
 */
package unnamed;

public final class Execution extends Diagnostics.Report.Event.Application.ExecutionInfo {

  public final ReportList<Diagnostics.Report.Event.Application.ExecutionInfo.ThreadInfo> threads;

  public final Diagnostics.Report.Event.Application.ExecutionInfo.ExceptionInfo exception;

  public final Diagnostics.Report.Event.Application.ExecutionInfo.SignalInfo signal;

  public final ReportList<Diagnostics.Report.Event.Application.ExecutionInfo.BinaryImage> binaries;

  public Execution(
      ReportList<Diagnostics.Report.Event.Application.ExecutionInfo.ThreadInfo> threads,
      Diagnostics.Report.Event.Application.ExecutionInfo.ExceptionInfo exception,
      Diagnostics.Report.Event.Application.ExecutionInfo.SignalInfo signal,
      ReportList<Diagnostics.Report.Event.Application.ExecutionInfo.BinaryImage> binaries) {
    this.threads = threads;
    this.exception = exception;
    this.signal = signal;
    this.binaries = binaries;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof Diagnostics.Report.Event.Application.ExecutionInfo) {
      Execution that = (Execution) o;
      // All four fields are compared with equals without null checks, so each must be non-null on
      // the receiving object.
      return (this.threads.equals(that.threads))
          && (this.exception.equals(that.exception))
          && (this.signal.equals(that.signal))
          && (this.binaries.equals(that.binaries));
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Each field is mixed in order by multiplying by 1000003 and then XOR-ing in the field's hash.
    // Because of this, equal fields in a different order give a different value. As in equals,
    // every field is dereferenced, so none may be null.
    int h = 1;
    h *= 1000003;
    h ^= threads.hashCode();
    h *= 1000003;
    h ^= exception.hashCode();
    h *= 1000003;
    h ^= signal.hashCode();
    h *= 1000003;
    h ^= binaries.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Execution{"
        + "threads=" + threads + ", "
        + "exception=" + exception + ", "
        + "signal=" + signal + ", "
        + "binaries=" + binaries
        + "}";
  }

}
