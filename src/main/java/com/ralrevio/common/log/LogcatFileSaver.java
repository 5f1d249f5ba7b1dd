/*
 * Captures the device log into a text file by launching a logcat process that writes into a
 * temporary folder, then moves the finished file into a completion folder and hands it to a
 * registered listener. All running state lives in the static sData and is guarded by the
 * LogcatFileSaver.class lock. start creates that state and stop clears it, and restart chains the
 * two. A periodic poller watches the file, and once the file passes the size limit it rolls over
 * to a fresh file through restart. Tags added during a capture travel with that capture's file to
 * the listener.
 */
package com.ralrevio.common.log;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.io.FileHelper;
import com.ralrevio.common.threading.Poller;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This class supports taking a snap-shot of logcat and saving to file(s).
 * <p>
 * {@link #start(File, File, String, int)} starts logging. From there, every minute {@link #sPoller} checks to see if the log file size has
 * exceeded the max capacity. If so, the current log is closed, and a new one is created. When the log is complete, the location is passed
 * to the listener.
 */
public class LogcatFileSaver {

    public static final String TAG = "LogcatFileSaver";

    public interface LogcatFileSaverListener {

        public void onLogFileComplete(File file, String prefix, TimeInstant startTime, Set<String> tags);
    }

    /**
     * Snapshot of one running capture: its folders, the file logcat writes to, the size limit, the
     * process to kill at stop, and the tag set handed to the listener.
     */
    public static class Data {
        public final TimeInstant startTime;
        public final File tmpLogFolder;
        public final File completeLogFolder;
        public final File logFile;
        public final String prefix;
        public final int maxMb;
        public final Process process;
        /**
         * A copy-on-write set, so it can be iterated while addTag adds to it without a concurrent
         * modification failure; duplicate tags are ignored.
         */
        public final CopyOnWriteArraySet<String> tags;

        public Data(TimeInstant startTime, File tmpLogFolder, File completeLogFolder, String prefix, int maxMb, Process process, File logFile,
             CopyOnWriteArraySet<String> tags) {
            this.startTime = startTime;
            this.tmpLogFolder = tmpLogFolder;
            this.completeLogFolder = completeLogFolder;
            this.prefix = prefix;
            this.maxMb = maxMb;
            this.process = process;
            this.logFile = logFile;
            this.tags = tags;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Data [");
            sb.append("tmpLogFolder=");
            sb.append(tmpLogFolder);
            sb.append(" completeLogFolder=");
            sb.append(completeLogFolder);
            sb.append(" prefix=");
            sb.append(prefix);
            sb.append(" maxMb=");
            sb.append(maxMb);
            sb.append(" file=");
            sb.append(logFile);
            sb.append(']');
            return sb.toString();
        }
    }

    /**
     * Read once inside stop under the class lock; setLogcatFileSaverListener writes it under the
     * same lock.
     */
    public static LogcatFileSaverListener sLogcatFileSaverListener;

    /**
     * Non-null exactly while a capture is running; every read and write of it in this class
     * happens under the LogcatFileSaver.class lock.
     */
    public static Data sData;

    public static Poller sPoller = new Poller(60000, "LogcatFileSaver") {

        @Override
        public void onPoll() {
            synchronized (LogcatFileSaver.class) {
                if (sData != null) {
                    // If the log file is no longer a regular file, the capture is ended rather
                    // than measured.
                    if (!sData.logFile.isFile()) {
                        Log.e(LogcatFileSaver.TAG, "onPoll file gone, stopping", sData.logFile);
                        LogcatFileSaver.stop();
                    } else {
                        // Uses decimal megabytes of 1,000,000 bytes: 12,500,000 bytes gives 12.5,
                        // which exceeds a maxMb of 12 and triggers a rollover.
                        double sizeMb = sData.logFile.length() / 1000000.0;
                        if (sizeMb > sData.maxMb) {
                            Log.i(LogcatFileSaver.TAG, "onPoll maxFileSize reached, rollover log");
                            // This thread already holds the class lock; Java monitors are
                            // reentrant, so the stop and start inside restart take it again
                            // without deadlock.
                            LogcatFileSaver.restart();
                        } else {
                            Log.i(LogcatFileSaver.TAG, "onPoll " + sizeMb, "of", sData.maxMb, "mb");
                        }
                    }
                } else {
                    // A poll with no data means the poller outlived its capture, so it stops
                    // itself.
                    Log.e(LogcatFileSaver.TAG, "onPoll unexpected poll while no data");
                    sPoller.stop();
                }
            }
        }
    };

    /**
     * Returns true only when a capture is running and the tag was not already in its set.
     */
    public static boolean addTag(String tag) {
        synchronized (LogcatFileSaver.class) {
            if (sData != null) {
                Log.i(TAG, "addTag", tag);
                return sData.tags.add(tag);
            } else {
                Log.e(TAG, "addTag stopped");
                return false;
            }
        }
    }

    /**
     * Copies sData under the lock, then stop finishes the current file and start opens a new one
     * with the same folders, prefix and limit but a new start time and empty tag set; stop must
     * come first because start refuses while sData is set.
     */
    public static boolean restart() {
        Data data;
        synchronized (LogcatFileSaver.class) {
            data = sData;
        }
        if (data == null) {
            Log.e(TAG, "restart cannot restart when stopped");
            return false;
        }

        stop();
        return start(data.tmpLogFolder, data.completeLogFolder, data.prefix, data.maxMb);
    }

    public static synchronized void setLogcatFileSaverListener(LogcatFileSaverListener listener) {
        sLogcatFileSaverListener = listener;
    }

    /**
     * Returns false without changing state if either folder is missing, a capture is already
     * running, or the process cannot be launched; the file is named prefix.yyyyMMdd.HHmmss.txt
     * from the start time.
     */
    public static boolean start(File tmpLogFolder, File completeLogFolder, String prefix, int maxMb) {
        if (maxMb < 0)
            throw new IllegalArgumentException("maxMb must be positive");

        if (!tmpLogFolder.isDirectory()) {
            Log.e(TAG, "start no tmpLogFolder", tmpLogFolder);
            return false;
        }
        if (!completeLogFolder.isDirectory()) {
            Log.e(TAG, "start no completeLogFolder", completeLogFolder);
            return false;
        }

        synchronized (LogcatFileSaver.class) {
            if (sData == null) {
                TimeInstant startTime = TimeInstant.now();
                String fileName = prefix + "." + startTime.format("yyyyMMdd.HHmmss") + ".txt";
                File file = new File(tmpLogFolder, fileName);
                try {
                    // logcat's -v threadtime prints each line with a timestamp plus process and
                    // thread IDs, and -f sends its output to the given file.
                    Process process = Runtime.getRuntime().exec("logcat -v threadtime -f " + file.getAbsolutePath());
                    if (process != null) {
                        sData = new Data(startTime, tmpLogFolder, completeLogFolder, prefix, maxMb, process, file,
                                new CopyOnWriteArraySet<String>());
                        // Polling begins only after sData is set, since onPoll stops the poller
                        // when it finds no data.
                        sPoller.restart();
                        Log.i(TAG, "start", file);
                        return true;
                    } else {
                        Log.e(TAG, "start Runtime.getRuntime().exec() returned null");
                        return false;
                    }
                } catch (IOException e) {
                    Log.e(TAG, "start IOException", e);
                    return false;
                }
            } else {
                Log.e(TAG, "start already running");
                return false;
            }
        }
    }

    /**
     * Reads every value it needs before clearing sData, kills logcat, stops polling, moves the
     * file into the completion folder under the same name, then notifies the listener.
     */
    public static void stop() {
        synchronized (LogcatFileSaver.class) {
            if (sData != null) {
                File tmpFile = sData.logFile;
                File completeFile = new File(sData.completeLogFolder, tmpFile.getName());
                String prefix = sData.prefix;
                TimeInstant startTime = sData.startTime;
                Set<String> tags = sData.tags;

                // logcat is killed before the move so the file is not moved while still being
                // written.
                sData.process.destroy();
                sData = null;
                sPoller.stop();

                FileHelper.move(tmpFile, completeFile);

                LogcatFileSaverListener listener = sLogcatFileSaverListener;
                if (listener != null) {
                    // The listener runs on the stopping thread while it still holds the class
                    // lock.
                    listener.onLogFileComplete(completeFile, prefix, startTime, tags);
                }

                Log.i(TAG, "stop");

            } else {
                Log.e(TAG, "stop already stopped");
            }
        }
    }
}
