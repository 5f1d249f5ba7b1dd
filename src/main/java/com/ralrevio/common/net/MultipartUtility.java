package com.ralrevio.common.net;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.StringHelpers;

/**
 * Simple class to assist with formatting the network traffic of HTTP multi-part requests.
 *
 */
public class MultipartUtility {
    /**
     * Every multipart delimiter and header line ends with CRLF.
     */
    public static final String CR_LF = "\r\n";
    public static final String BOUNDARY_HYPHENS = "--";
    public static final String CONTENT_TYPE_CHARSET = "UTF-8";


    /**
     * mFileInputStream is opened by addFileBody and closed by finish.
     */
    public DataOutputStream mOutputStream;
    public FileInputStream mFileInputStream;
    public UploadListener mUploadListener;

    public final String mMultipartBoundary;     // e.g., "----WebKitFormBoundaryETNiSp4bRq59aSjZ";

    /**
     * Constructor.
     * @param os Stream the request body is written to.
     * @param boundary Multipart boundary string.
     */
    public MultipartUtility(DataOutputStream os, String boundary) {
        mOutputStream = os;
        mMultipartBoundary = boundary;
    }

    /**
     * Add a POST string parameter.
     * @throws IOException
     */
    public void addStringBody(String key, String value) throws IOException {
        // A part is written as: "--" + boundary, its headers, a blank line, the value, then CRLF.
        // With boundary "*****" the first line is "--*****".
        StringBuilder cdEntry = StringHelpers.newBuilderOf("Content-Disposition: form-data; name=\"").append(key).append("\"");
        StringBuilder ctEntry = StringHelpers.newBuilderOf("Content-Type: text/plain; charset=").append(CONTENT_TYPE_CHARSET);

        mOutputStream.writeBytes(StringHelpers.newBuilderOf(BOUNDARY_HYPHENS).append(mMultipartBoundary).append(CR_LF).toString());
        mOutputStream.writeBytes(cdEntry.append(CR_LF).toString());
        mOutputStream.writeBytes(ctEntry.append(CR_LF).toString());
        mOutputStream.writeBytes(CR_LF);
        mOutputStream.write(value.getBytes(CONTENT_TYPE_CHARSET));
        mOutputStream.writeBytes(CR_LF);
    }

    public void setUploadListener(UploadListener listener) {
        mUploadListener = listener;
    }

    /**
     * Call after adding string parameters and adding file body.  Closes mOutputStream.
     * @throws IOException
     */
    public void finish() throws IOException {
        // The closing delimiter has "--" on both sides, e.g. "--*****--". It must be written last,
        // because the stream is closed right after it.
        StringBuilder sb = StringHelpers.newBuilderOf(BOUNDARY_HYPHENS).append(mMultipartBoundary).append(BOUNDARY_HYPHENS);
        mOutputStream.writeBytes(sb.append(CR_LF).toString());
        mOutputStream.flush();
        mOutputStream.close();

        // Also close the file input stream, if opened.
        if (mFileInputStream != null) {
            mFileInputStream.close();
        }
    }

    /**
     * Add a file to the POST, uploading its contents.
     * @throws IOException
     */
    public void addFileBody(String key, File file) throws IOException {
        StringBuilder cdEntry = StringHelpers.newBuilderOf("Content-Disposition: form-data; name=\"")
            .append(key)
            .append("\"; filename=\"")
            .append(file.getName())
            .append("\"");
        mOutputStream.writeBytes(StringHelpers.newBuilderOf(BOUNDARY_HYPHENS).append(mMultipartBoundary).append(CR_LF).toString());
        mOutputStream.writeBytes(cdEntry.append(CR_LF).toString());
        mOutputStream.writeBytes(CR_LF);

        mFileInputStream = new FileInputStream(file.getAbsoluteFile());
        final int maxBufferSize = 65536;
        // Each chunk is at most 64 KiB (65536) and is also limited by available().
        int bufferSize = Math.min(mFileInputStream.available(), maxBufferSize);
        byte[] buffer = new byte[bufferSize];

        long fileSize = file.length();
        long totalSent = 0;

        int bytesRead = mFileInputStream.read(buffer, 0, bufferSize);

        // The loop stops as soon as read returns 0 or -1.
        while (bytesRead > 0) {
            mOutputStream.write(buffer, 0, bytesRead);
            if (mUploadListener != null) {
                totalSent += bytesRead;
                // The double division keeps the fraction. For example, 32768 of 131072 bytes sent
                // gives 25.
                int percentage = (int)((totalSent/(double)fileSize) * 100);
                mUploadListener.onFileUploadProgress(percentage);
            }
            bufferSize = Math.min(mFileInputStream.available(), maxBufferSize);
            bytesRead = mFileInputStream.read(buffer, 0, bufferSize);
        }
        // This CRLF ends the file part before the next delimiter.
        mOutputStream.writeBytes(CR_LF);
    }

    /**
     * Allows callers to passively inspect the progress of uploading a file (addFileBody()).
     */
    public interface UploadListener {
        /**
         * Indicate progress of uploading.
         * @param percentage Percentage of the file sent so far.
         */
        void onFileUploadProgress(int percentage);
    }
}
