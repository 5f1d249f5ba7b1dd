package unnamed;

import androidx.lifecycle.LiveData;

public class zh<T> extends LiveData<T> {

    public zh(T value) {
        super(value);
    }

    public zh() {
        super();
    }

    @Override
    public void i(T value) {
        LiveData.a("setValue");
        g++;
        this.e = value;
        c(null);
    }

    // Stores the pending value and schedules delivery on the main thread if none was queued yet
    public void j(T value) {
        boolean postTask;
        // f is read and written under one lock. Only a call that finds f equal to k posts the
        // runnable; later calls only overwrite f.
        synchronized (a) {
            postTask = this.f == LiveData.k;
            this.f = value;
        }
        if (postTask) {
            MainThreadExecutor executor = MainThreadExecutor.getInstance();
            Runnable postValueRunnable = this.j;
            executor.delegate.postToMainThread(postValueRunnable);
        }
    }
}
