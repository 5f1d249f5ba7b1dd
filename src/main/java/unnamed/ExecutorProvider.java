/*
 * Chooses the callback executor once, in a static initializer. When android.os.Build can be
 * loaded, the Android subclass is used, and its executor posts each task to the main looper.
 * Otherwise the base class is used, which returns no executor. On Android, useHandler is true from
 * API level N onward; in the fallback it is always true.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class ExecutorProvider {
    public static final ExecutorProvider instance;
    public final boolean useHandler;

    static {
        ExecutorProvider provider;
        try {
            // Class.forName throws ClassNotFoundException when android.os.Build is not on the
            // classpath, and that selects the fallback.
            Class.forName("android.os.Build");
            provider = new HandlerExecutorProvider();
        } catch (ClassNotFoundException unused) {
            provider = new ExecutorProvider(true);
        }
        instance = provider;
    }

    public ExecutorProvider(boolean useHandler) {
        this.useHandler = useHandler;
    }

    @Nullable
    public Executor getCallbackExecutor() {
        return null;
    }

    public static final class HandlerExecutorProvider extends ExecutorProvider {
        public HandlerExecutorProvider() {
            super(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
        }

        public static class MainThreadExecutor implements Executor {
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                this.handler.post(runnable);
            }
        }

        @Override
        public Executor getCallbackExecutor() {
            // Each call returns a new executor with its own main-looper Handler.
            return new MainThreadExecutor();
        }
    }
}
