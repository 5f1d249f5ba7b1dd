/*
 * Turns a File into a ByteBuffer on request. The nested Factory creates a new loader on each call,
 * the loader's b pairs the file, wrapped in s60, with a FileByteBufferFetcher, and the fetcher's e
 * reads the buffer through t60.a and passes it, or the IOException, to the callback.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileModelLoader implements c20<File, ByteBuffer> {

    public static class Factory implements d20<File, ByteBuffer> {
        @Override
        public c20<File, ByteBuffer> b(g20 multiFactory) {
            return new ByteBufferFileModelLoader();
        }
    }

    @Override
    public c20.a<ByteBuffer> b(File file, int width, int height, sy options) {
        // Width, height and options are ignored, so the result depends only on the file.
        return new c20.a<>(new s60(file), new FileByteBufferFetcher(file));
    }

    @Override
    public boolean a(File file) {
        // Accepts every file; an unreadable file only shows up as a failure when the fetcher runs.
        return true;
    }

    public static final class FileByteBufferFetcher implements az<ByteBuffer> {
        public final File file;

        public FileByteBufferFetcher(File file) {
            this.file = file;
        }

        @Override
        public void e(xx priority, az.a<? super ByteBuffer> callback) {
            ByteBuffer fromFile;
            try {
                fromFile = t60.a(this.file);
            } catch (IOException e) {
                // Logs only when DEBUG is enabled for the tag. The failure is still reported, and
                // the return keeps f from being called.
                if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
                    Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                }
                callback.c(e);
                return;
            }
            callback.f(fromFile);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void b() {
        }

        @Override
        public Class<ByteBuffer> a() {
            return ByteBuffer.class;
        }

        @Override
        public ly d() {
            return ly.LOCAL;
        }
    }
}
