package com.ralrevio.common.io;

import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Plain file reads and moves.
 */
public class FileHelper {

    private static final String TAG = "FileHelper";

    public enum Result {
        SUCCESS, FILE_NOT_FOUND, READ_ERROR
    }

    /** Gets the folders and files found under a folder. */
    public interface ListFilesRecursiveListener {
        void onDir(File dir);

        void onFile(File file);
    }

    /**
     * Reports each folder and file under {@code folder}: depth 1 gives its direct children, depth 2
     * their children too, and so on.
     */
    public static void listFilesRecursive(@NonNull File folder, int maxDepth, @NonNull ListFilesRecursiveListener listener) {
        final File[] children = folder.listFiles();
        if (children == null || maxDepth < 1) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                listener.onDir(child);
                listFilesRecursive(child, maxDepth - 1, listener);
            } else {
                listener.onFile(child);
            }
        }
    }

    /** The whole file, or null when it can't be read. */
    @Nullable
    public static byte[] readBytes(@NonNull File file) {
        try (InputStream in = new FileInputStream(file)) {
            final byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < bytes.length && (len = in.read(bytes, off, bytes.length - off)) > 0) {
                off += len;
            }
            return off == bytes.length ? bytes : null;
        } catch (IOException e) {
            Log.e(TAG, "readBytes", file, e);
            return null;
        }
    }

    /** Adds each line of the file to {@code lines}. */
    @NonNull
    public static Result readLines(@NonNull File file, @NonNull List<String> lines) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return Result.SUCCESS;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "readLines not found", file);
            return Result.FILE_NOT_FOUND;
        } catch (IOException e) {
            Log.e(TAG, "readLines", file, e);
            return Result.READ_ERROR;
        }
    }

    /** Renames {@code from} to {@code to}, making the folder of {@code to} first. */
    public static boolean move(@NonNull File from, @NonNull File to) {
        final File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        return from.renameTo(to);
    }

    public static boolean isFile(@NonNull String path) {
        return new File(path).isFile();
    }

    /** Whether a file of that name is in the root of the external storage. */
    public static boolean isSdRootFileExists(@NonNull String name) {
        return new File(Environment.getExternalStorageDirectory(), name).exists();
    }
}
