/*
 * Reads the sync flag for the container's app id and places it in the shared AtomicReference,
 * waking a thread that waits on it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SyncResultRunnable implements Runnable {
    public final ServiceContainer container;
    public final AtomicReference result;

    public SyncResultRunnable(ServiceContainer serviceContainer, AtomicReference atomicReference) {
        this.container = serviceContainer;
        this.result = atomicReference;
    }

    @Override
    public final void run() {
        // notify needs the reference's monitor. Because it sits in finally, the waiting thread
        // wakes even when the lookup throws, and the reference then stays unchanged.
        synchronized (this.result) {
            try {
                ConfigStore config = this.container.host.config;
                AppInfo appInfo = this.container.getAppInfo();
                appInfo.checkInitialized();
                String appId = appInfo.appId;
                this.result.set(config.getValue(appId, FeatureFlags2.SYNC_FLAG));
            } finally {
                this.result.notify();
            }
        }
    }
}
