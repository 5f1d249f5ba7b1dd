package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Fetch2 download manager (com.tonyodev.fetch2, not served here): requests are
 * downloaded one after the other over HTTP on a background thread and written to their file;
 * listeners hear of the steps on the main thread.
 */
public interface Fetch {

    boolean isClosed();

    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    void close();

    final class Impl implements Fetch {

        private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean closed;

        private Impl() {
        }

        /**
         * The configuration is ignored and each call makes a new instance; Fetch2 builds its
         * instance from the configuration's settings, such as the namespace.
         */
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Impl();
        }

        @Override
        public boolean isClosed() {
            return closed;
        }

        @Override
        public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
            // A closed stub reports Error.UNKNOWN through func2 on the main thread, whereas Fetch2
            // throws a FetchException when a closed instance is used.
            if (closed) {
                if (func2 != null) main.post(() -> func2.call(Error.UNKNOWN));
                return this;
            }
            State state = new State(request);
            if (func != null) main.post(() -> func.call(request));
            main.post(() -> { for (FetchListener l : listeners) l.onAdded(state); });
            // Requests download one at a time on a single thread in enqueue order, and their
            // priority and network type are not read, unlike in Fetch2, which honours both.
            executor.execute(() -> download(state));
            return this;
        }

        private void download(State state) {
            long start = System.currentTimeMillis();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(state.request.getUrl()).openConnection();
                for (Map.Entry<String, String> header : state.request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (connection.getResponseCode() / 100 != 2) {
                    fail(state, Error.REQUEST_NOT_SUCCESSFUL, null);
                    return;
                }
                state.total = connection.getContentLengthLong();
                File file = new File(state.request.getFile());
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        state.downloaded += n;
                        long elapsed = Math.max(1, System.currentTimeMillis() - start);
                        long bytesPerSecond = state.downloaded * 1000 / elapsed;
                        long eta = state.total > 0 && bytesPerSecond > 0 ? (state.total - state.downloaded) * 1000 / bytesPerSecond : -1;
                        main.post(() -> { for (FetchListener l : listeners) l.onProgress(state, eta, bytesPerSecond); });
                    }
                }
                if (state.total < 0) state.total = state.downloaded;
                main.post(() -> { for (FetchListener l : listeners) l.onCompleted(state); });
            } catch (Exception e) {
                fail(state, Error.UNKNOWN, e);
            }
        }

        private void fail(State state, Error error, Throwable throwable) {
            state.error = error;
            main.post(() -> { for (FetchListener l : listeners) l.onError(state, error, throwable); });
        }

        @Override
        public Fetch addListener(FetchListener listener) {
            listeners.add(listener);
            return this;
        }

        @Override
        public Fetch removeListener(FetchListener listener) {
            listeners.remove(listener);
            return this;
        }

        @Override
        public void close() {
            closed = true;
            executor.shutdown();
        }
    }

    /** A request being downloaded. */
    final class State implements Download {
        final Request request;
        volatile long downloaded;
        volatile long total = -1;
        volatile Error error = Error.NONE;

        State(Request request) {
            this.request = request;
        }

        @Override
        public int getId() {
            return request.getId();
        }

        @Override
        public String getUrl() {
            return request.getUrl();
        }

        @Override
        public String getFile() {
            return request.getFile();
        }

        @Override
        public String getTag() {
            return request.getTag();
        }

        @Override
        public int getProgress() {
            return total > 0 ? (int) (downloaded * 100 / total) : (total == 0 ? 100 : -1);
        }

        @Override
        public long getDownloaded() {
            return downloaded;
        }

        @Override
        public long getTotal() {
            return total;
        }

        @Override
        public Error getError() {
            return error;
        }
    }
}
