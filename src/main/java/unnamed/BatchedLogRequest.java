/*
 * Immutable value wrapper around a non-null list of LogRequest objects, with equality, hash and
 * string form all taken from that list alone.
 */
package unnamed;

import java.util.List;

public final class BatchedLogRequest extends AbstractBatchedLogRequest {

    public final List<LogRequest> logRequests;

    /**
     * A null list is rejected here with NullPointerException, so the other methods can use
     * logRequests without checks.
     */
    public BatchedLogRequest(List<LogRequest> list) {
        if (list != null) {
            this.logRequests = list;
            return;
        }
        throw new NullPointerException("Null logRequests");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractBatchedLogRequest) {
            return this.logRequests.equals(((BatchedLogRequest) ((AbstractBatchedLogRequest) obj)).logRequests);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The list hash XORed with 1000003; an empty list hashes to 1, giving 1 ^ 1000003 =
        // 1000002.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
