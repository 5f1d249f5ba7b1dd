/*
 * Cancellation exception that carries the cancelled job. Equality compares message, job and cause.
 * Stack traces and copies are produced only when the coroutine debug flag is on.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException implements kotlinx.coroutines.CopyableThrowable {
    public final kotlinx.coroutines.Job job;

    public JobCancellationException(String message, Throwable cause, kotlinx.coroutines.Job job) {
        super(message);
        this.job = job;
        // Only a non-null cause is attached, since initCause can set the cause just once.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other != this) {
            if (other instanceof JobCancellationException) {
                JobCancellationException exception = (JobCancellationException) other;
                return Intrinsics.areEqual(exception.getMessage(), this.getMessage()) && Intrinsics.areEqual(exception.job, this.job) && Intrinsics.areEqual(exception.getCause(), this.getCause());
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Unlike equals, hashing requires a non-null message and job; a null message throws
        // NullPointerException.
        String message = this.getMessage();
        if (message == null) {
            Intrinsics.throwNpe();
        }

        Throwable cause = this.getCause();
        return (message.hashCode() * 31 + this.job.hashCode()) * 31 + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public String toString() {
        return super.toString() + "; job=" + this.job;
    }

    @Override
    public Throwable createCopy() {
        boolean debug = kotlinx.coroutines.DebugKt.getDEBUG();
        JobCancellationException copy;
        if (debug) {
            String message = this.getMessage();
            if (message == null) {
                Intrinsics.throwNpe();
            }

            // The copy keeps message and job and takes this exception as its cause, linking it
            // back to the original.
            copy = new JobCancellationException(message, this, this.job);
        } else {
            // With debug off no copy is made and null is returned.
            copy = null;
        }

        return copy;
    }

    @Override
    public Throwable fillInStackTrace() {
        Throwable result;
        // With debug off the stack capture is skipped and this is returned unchanged. This also
        // applies to the call made from the Throwable constructor.
        if (kotlinx.coroutines.DebugKt.getDEBUG()) {
            result = super.fillInStackTrace();
        } else {
            result = this;
        }

        return result;
    }
}
