/*
 * Turns counts of started and resumed activities into ON_START, ON_RESUME, ON_PAUSE and ON_STOP
 * events on one shared lifecycle registry. The first start after a stop emits ON_START, and the
 * first resume after a pause emits ON_RESUME. The delayed stopDelayTask emits ON_PAUSE when
 * nothing is resumed, and ON_STOP when nothing is started either.
 */
package unnamed;

import android.os.Handler;

public class AppLifecycleOwner implements ServiceSocketProvider {
    public int startCount;
    public int resumeCount;
    public boolean pendingPause;
    public boolean isStopped;
    public final LifecycleRegistry lifecycleRegistry;
    public Handler handler;
    public Runnable stopDelayTask;
    public TimerTaskHolder.Listener listener;

    public static final AppLifecycleOwner INSTANCE;

    @Override
    public Events getLifecycle() {
        return lifecycleRegistry;
    }

    public void onActivityStarted() {
        startCount++;
        if (startCount == 1 && isStopped) {
            lifecycleRegistry.e(Events.Callback.ON_START);
            isStopped = false;
        }
    }

    public void onActivityResumed() {
        resumeCount++;
        if (resumeCount == 1) {
            if (pendingPause) {
                lifecycleRegistry.e(Events.Callback.ON_RESUME);
                pendingPause = false;
            } else {
                // A resume that arrives before the pause took effect only cancels the pending
                // stopDelayTask, so no pause or resume event is sent. handler must be non-null by
                // the time this branch runs.
                handler.removeCallbacks(stopDelayTask);
            }
        }
    }

     public AppLifecycleOwner() {
        startCount = 0;
        resumeCount = 0;
        // Both flags start true so the very first start and resume each emit their event.
        pendingPause = true;
        isStopped = true;
        lifecycleRegistry = new LifecycleRegistry(this);
        stopDelayTask = new Runnable() {
            @Override
            public void run() {
                if (resumeCount == 0) {
                    pendingPause = true;
                    lifecycleRegistry.e(Events.Callback.ON_PAUSE);
                }

                if (startCount == 0 && pendingPause) {
                    lifecycleRegistry.e(Events.Callback.ON_STOP);
                    isStopped = true;
                }
            }
        };
        listener = new TimerTaskHolder.Listener() {

        };
    }
    static {
        INSTANCE = new AppLifecycleOwner();
    }
}
