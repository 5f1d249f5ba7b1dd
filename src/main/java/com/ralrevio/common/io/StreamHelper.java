/*
 * Moves data with fixed-size buffers: fromStream reads a whole InputStream into text, pipe copies
 * bytes between streams, and writeFile copies a file's bytes into an output stream. fromStream and
 * writeFile log errors and report them through a null or false return, while pipe lets IOException
 * reach its caller.
 */
package com.ralrevio.common.io;

import com.ralrevio.common.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import unnamed.StringHelpers;

public class StreamHelper {

    public static final String TAG = "StreamHelper";

    /**
     * Reads an InputStream into a String
     *
     * @param is          - the input stream to read the stream from
     * @param closeStream - whether to close the input stream when reading is finished.
     * @return the String contained by the stream
     */
    public static String fromStream(InputStream is, boolean closeStream) {

        // An empty stream yields "", while a null stream or a failed read leaves this null.
        String result = null;

        if (is != null) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int len;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                while ((len = reader.read(buf)) != -1) {
                    sb.append(buf, 0, len);
                }
                result = sb.toString();

            } catch (IOException e) {
                Log.e(TAG, "fromStream IOException", e.getMessage());
                e.printStackTrace();
            } finally {
                // Runs even after a read error, but only when closeStream is set; otherwise the
                // caller still owns the stream.
                if (closeStream) {
                    try {
                        is.close();
                    } catch (IOException ex) {
                        StringHelpers.logErrorWithException(ex, TAG, "fromStream IOException (close is)");
                    }
                }
            }
        } else {
            Log.e(TAG, "fromStream argument was null");
        }
        return result;
    }

    /**
     * Neither stream is flushed or closed here, so the caller keeps ownership of both.
     */
    public static void pipe(InputStream is, OutputStream os) throws IOException {

        byte[] buf = new byte[1024];
        int len;

        while ((len = is.read(buf)) > 0) {
            os.write(buf, 0, len);
        }
    }

    /**
     * Returns true only when the whole file was copied; os is flushed and closed whatever happens,
     * so the caller gives it up even on failure.
     */
    public static boolean writeFile(File file, OutputStream os) {
        Log.i(TAG, "writeFile", file);

        boolean result = false;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            final byte[] buf = new byte[4096];
            int cnt;
            int bytes = 0;

            while ((cnt = is.read(buf)) != -1) {
                os.write(buf, 0, cnt);
                // Used only for the log line; each read takes up to 4096 bytes, so a 10000-byte
                // file needs at least three reads.
                bytes += cnt;
            }

            Log.i(TAG, "writeFile", bytes, "bytes written");

            result = true;

        } catch (FileNotFoundException e) {
            Log.e(TAG, "writeFile FileNotFoundException", e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "writeFile IOException", e.getMessage());
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    StringHelpers.logErrorWithException(e, TAG, "writeFile IOException (close is)");
                }
            }
            // Flush and close have separate try blocks so a failed flush still lets close run.
            try {
                os.flush();
            } catch (IOException e) {
                StringHelpers.logErrorWithException(e, TAG, "writeFile IOException (flush os)");
            }
            try {
                os.close();
            } catch (IOException e) {
                StringHelpers.logErrorWithException(e, TAG, "writeFile IOException (close os)");
            }
        }

        return result;
    }
}
