/*
 * Job node that, when attached to a parent, records whether any ancestor reachable through
 * ChildHandle links reports isCancellable(). That cached answer is what isCancellable() returns.
 * The walk runs once, in the constructor, after initParentJob has set _parentHandle, so changes to
 * ancestors made later are not seen.
 */
package unnamed;

public class ParentCancellationChecker extends JobSupportNode implements CompletableJob {
    public final boolean hasCancellableParent;

    @Override
    public boolean isCancellable() {
        return this.hasCancellableParent;
    }

    @Override
    public boolean isCancellationSupported() {
        return true;
    }

    public ParentCancellationChecker(ParentJob parent) {
        super(true);
        this.initParentJob(parent);
        // No parent, or a handle that is not a ChildHandle, leaves parentJob null and the result
        // false.
        Jobs parentHandle = (Jobs) this._parentHandle;
        JobSupportNode parentJob;
        if (!(parentHandle instanceof ChildHandle)) {
            parentHandle = null;
        }
        ChildHandle childHandle = (ChildHandle) parentHandle;
        if (childHandle != null) {
            parentJob = (JobSupportNode) childHandle.job;
        } else {
            parentJob = null;
        }

        JobSupportNode job = parentJob;
        boolean result = false;
        if (job != null) {
            // Walk up the chain of parent jobs
            do {
                // Stops at the first cancellable ancestor. Example: a non-cancellable parent with
                // a cancellable grandparent gives true on the second step, and the loop also ends
                // when a link is missing.
                if (job.isCancellable()) {
                    result = true;
                    break;
                }

                parentHandle = (Jobs) job._parentHandle;
                if (!(parentHandle instanceof ChildHandle)) {
                    parentHandle = null;
                }

                childHandle = (ChildHandle) parentHandle;
                if (childHandle == null) {
                    break;
                }
                job = (JobSupportNode) childHandle.job;
            } while (job != null);
        }

        this.hasCancellableParent = result;
    }
}
