/*
 * A task-completion listener that, whatever the task result, passes its CountDownLatch to
 * FirebaseInstanceId.n; the task itself is never inspected.
 */
package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.CountDownLatch;

public final class InstanceIdLatchListener implements TaskCompleteListener {
    public final CountDownLatch latch;

    @Override
    public final void onComplete(TaskResult task) {
        FirebaseInstanceId.n(this.latch);
    }

    public InstanceIdLatchListener(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }
}
