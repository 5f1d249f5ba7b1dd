/*
 * Compresses and decompresses whole byte arrays in memory with the java.util.zip gzip streams. The
 * checked variants throw IOException, and one compress variant returns a fallback instead.
 */
package com.ralrevio.common.codecs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Whole byte arrays to and from the gzip format.
 */
public class GZipHelper {

    @NonNull
    public static byte[] compress(@NonNull byte[] data) throws IOException {
        // The starting capacity is only a guess (1000 bytes gives 532) and the buffer grows as
        // needed.
        final ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 32);
        // Closing the gzip stream at the end of this block writes the gzip trailer, so the output
        // must be read only after the block.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }

    /** As {@link #compress(byte[])}, but gives {@code onError} when compressing fails. */
    @Nullable
    public static byte[] compress(@NonNull byte[] data, @Nullable byte[] onError) {
        try {
            return compress(data);
        } catch (IOException e) {
            return onError;
        }
    }

    @NonNull
    public static byte[] decompress(@NonNull byte[] data) throws IOException {
        // This is a guess of four times the input plus 32 (1000 bytes gives 4032); the output
        // buffer grows past it when needed.
        final ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4 + 32);
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            final byte[] buffer = new byte[4096];
            int len;
            // read gives -1 at the end of the gzip data, which ends the loop.
            while ((len = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
        return out.toByteArray();
    }
}
