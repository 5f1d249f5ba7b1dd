/*
 * Serializes work across processes with an exclusive lock on a named file in the app's files
 * directory. acquire returns a holder owning the open channel and its lock, or null if either step
 * fails, and release frees the lock and then closes the channel. Callers must check for null and
 * call release once when done.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class CrossProcessLock {
    public final FileChannel channel;
    public final FileLock lock;

    public static CrossProcessLock acquire(Context context, String fileName) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            // Mode "rw" creates the file if it is missing, so the first caller needs no setup.
            channel = new RandomAccessFile(new File(context.getFilesDir(), fileName), "rw").getChannel();
            // Blocks until no other process holds the lock; a second lock on the same file from
            // this process throws OverlappingFileLockException, caught below.
            lock = channel.lock();
            return new CrossProcessLock(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException unused) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException unused2) {
                }
            }
            return null;
        }
    }

    public void release() {
        try {
            // The lock is freed before the channel closes; an IOException is only logged.
            this.lock.release();
            this.channel.close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    public CrossProcessLock(FileChannel fileChannel, FileLock fileLock) {
        this.channel = fileChannel;
        this.lock = fileLock;
    }
}
