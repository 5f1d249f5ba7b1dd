/*
 * Builds and runs one HTTP request over HttpURLConnection, choosing headers, body and response
 * handling from two int codes: a method (PUT, POST, DELETE, GET) and a type (JSON string, JSON to
 * file, file, multipart upload). executeSync does the whole round trip on the calling thread. It
 * turns the caught I/O exceptions and cancellation into a NetResult instead of throwing.
 * executeAsync and async run executeSync inside an AsyncTask and pass its result to a callback.
 * Subclasses supply body text, files and extra headers by overriding the hooks at the end, which
 * executeSync reads at fixed points. mCancelHandle is checked between reads of the response body.
 */
package com.ralrevio.common.net;

import android.annotation.SuppressLint;

import com.ralrevio.common.android.AsyncTask;
import com.ralrevio.common.io.JsonHelper;
import com.ralrevio.common.io.JsonObjectOrArray;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringHelpers;

public class NetRequest {

    public static final String TAG = "NetRequest";
    public static final Logger L = new Logger(TAG);
    
    /**
     * The same 20000 ms is applied to both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_MS = 20000;
    /**
     * The same boundary goes into the Content-Type header and into MultipartUtility, so the two
     * always match.
     */
    public static final String MULTIPART_BOUNDARY = "*****";

    /**
     * Plain int codes. The source-retained annotation has no runtime effect, so unlisted values
     * are not rejected.
     */
    public static class NetRequestType {

        /**
         * Indicates that the request content is strictly a JSON string.
         */
        public static final int REQ_JSON_STR = 0;

        /**
         * Indicates a JSON request whose response is written to a file.
         */
        public static final int REQ_JSON_FILE = 1;

        /**
         * Indicates a request whose response is written to a file.
         */
        public static final int REQ_FILE = 2;

        /**
         * Indicates that the request is a multipart file upload.
         */
        public static final int WAHOO_CLOUD_UPLOAD = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface NetRequestTypeEnum {/**/}
    }

    public static class NetRequestMethod {
        public static final int PUT = 0;
        public static final int POST = 1;
        public static final int DELETE = 2;
        public static final int GET = 3;

        /**
         * Codes outside the four known ones fall through to StringHelpers.assertAndConcat with an
         * "UNKNOWN_" prefix.
         */
        public static String toString(@NetRequestMethod.NetRequestMethodEnum int method) {
            switch(method) {
                case NetRequestMethod.PUT:      return "PUT";
                case NetRequestMethod.POST:     return "POST";
                case NetRequestMethod.DELETE:   return "DELETE";
                case NetRequestMethod.GET:      return "GET";
                default:                        return StringHelpers.assertAndConcat(new Object[]{method}, "UNKNOWN_", method);
            }
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface NetRequestMethodEnum {/**/}
    }

    /**
     * Static switch shared by every request. When true, request bodies and response bodies are
     * logged in full.
     */
    public static boolean sLog = false;
    public static void enableLog(boolean enable) {
        sLog = enable;
    }

    public final String mUrl;
    public final int mMethod;
    public final int mType;

    public String mLogTag;

    /**
     * Set this to true from any thread to cancel. It is read only inside the response read loop,
     * so connecting and sending the body are not interrupted.
     */
    public final AtomicBoolean mCancelHandle = new AtomicBoolean(false);

    public NetRequest(@NetRequestMethod.NetRequestMethodEnum int method,
                      String url,
                      @NetRequestType.NetRequestTypeEnum int type,
                      String logTag) {
        mUrl = url;
        mMethod = method;
        mType = type;

        mLogTag = logTag;
    }

    public void async(NetResult.NetResultCallback callback) {
        executeAsync(callback);
    }

    @SuppressLint("StaticFieldLeak")
    public void executeAsync(final NetResult.NetResultCallback callback) {
        // onPreComplete runs inside onBackground, on the background thread, before onComplete. A
        // null callback is allowed and simply runs the request.
        new AsyncTask<Void, Void, NetResult>(mLogTag, TAG) {
            @Override
            public NetResult onBackground(Void[] params) {
                NetResult netResult = executeSync();
                if (callback != null) {
                    callback.onPreComplete(netResult);
                }
                return netResult;
            }

            @Override
            public void onComplete(NetResult result, boolean cancelled) {
                if (callback != null) {
                    callback.onComplete(result);
                }

            }
        }.start();
    }

    public NetResult executeSync() {
        final String methodStr = NetRequestMethod.toString(mMethod);

        L.v("executeSync", methodStr, mUrl);

        NetResult result;
        String LOG_PREFIX = StringHelpers.newBuilderOf("executeSync [").append(methodStr).append(" ").append(mLogTag).append("]").toString();

        try {
            URL url = new URL(mUrl);
            HttpURLConnection conn = HttpURLConnectionFactory.create(url);

            // REQ_FILE matches no case here, so it gets no Content-Type or Accept header.
            switch(mType) {
                case NetRequestType.REQ_JSON_STR:
                case NetRequestType.REQ_JSON_FILE:
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setRequestProperty("Accept", "application/json");
                    break;
                case NetRequestType.WAHOO_CLOUD_UPLOAD:
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + MULTIPART_BOUNDARY);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Accept", "application/json");
                    break;
            }

            // Apply any additional headers requested by subclass.
            String[] additionalHeaders = getRequestProperties();
            // The hook returns a flat key/value array that must hold an even number of entries.
            // For example, {"X-A","1","X-B","2"} sets two headers. Each header is set after the
            // type headers above, so a key repeated here overrides them.
            if (additionalHeaders != null) {
                for (int i = 0; i < additionalHeaders.length; i+= 2) {
                    String key = additionalHeaders[i];
                    String value = additionalHeaders[i+1];
                    conn.setRequestProperty(key, value);
                }
            }

            // Only PUT and POST enable output, and getDoOutput at the body step decides whether a
            // body is sent. An unknown method code leaves the connection's default method in
            // place.
            switch(mMethod) {
                case NetRequestMethod.PUT:
                    conn.setRequestMethod("PUT");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    break;
                case NetRequestMethod.POST:
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    break;
                case NetRequestMethod.DELETE:
                    conn.setRequestMethod("DELETE");
                    conn.setDoOutput(false);
                    conn.setDoInput(true);
                    break;
                case NetRequestMethod.GET:
                    conn.setRequestMethod("GET");
                    conn.setDoOutput(false);
                    conn.setDoInput(true);
                    break;
            }

            conn.setReadTimeout(TIMEOUT_MS);
            conn.setConnectTimeout(TIMEOUT_MS);

            switch(mType) {
                case NetRequestType.REQ_JSON_STR:
                case NetRequestType.REQ_JSON_FILE:
                case NetRequestType.REQ_FILE: {
                    byte[] outputInBytes = null;

                    // Fixed-length streaming must be set before connect(). A GET or DELETE sends
                    // no body and calls no getRequestContent.
                    if (conn.getDoOutput()) {
                        String content = getRequestContent();

                        if (sLog) {
                            L.v(LOG_PREFIX, "==== >>> ====");
                            L.v(LOG_PREFIX, content);
                            L.v(LOG_PREFIX, "==== >>> ====");
                        }

                        // Uses the platform default charset. A 7-character ASCII body such as
                        // {"a":1} gives a 7-byte length.
                        outputInBytes = content.getBytes();

                        conn.setFixedLengthStreamingMode(outputInBytes.length);
                    }

                    conn.connect();

                    // The body is written after connect(). The stream is flushed but not closed
                    // here; getResponseCode below completes the exchange.
                    if (outputInBytes != null) {
                        OutputStream os = conn.getOutputStream();
                        BufferedOutputStream bos = new BufferedOutputStream(os);
                        bos.write(outputInBytes);
                        bos.flush();
                    }
                    break;
                }
                // conn.getOutputStream() opens the connection before the input file is checked.
                // Parts are written in a fixed order: the file part, then any parts from
                // onMultipartUtility, then finish(), which writes the closing boundary and closes
                // the stream.
                case NetRequestType.WAHOO_CLOUD_UPLOAD: {
                    // Used for steps of uploading files.
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    MultipartUtility multipartUtility = new MultipartUtility(dos, MULTIPART_BOUNDARY);

                    File inputFile = getInputFile();
                    if (inputFile == null) {
                        throw new IOException("Forget to override getInputFile");
                    }
                    String key = getMultipartFileBodyKey();
                    multipartUtility.addFileBody(key, inputFile);
                    onMultipartUtility(multipartUtility);
                    multipartUtility.finish();
                    break;
                }
            }

            // Reading the response code is what waits for the server's reply.
            int rspCode = conn.getResponseCode();
            String rspMsg = conn.getResponseMessage();

            // Any status other than 200, including 201 or 204, is treated as a failure. The error
            // body is parsed as JSON and returned as content with INVALID_RSP_CODE.
            if (rspCode != HttpURLConnection.HTTP_OK) {
                // handle api error code
                L.e(LOG_PREFIX, "FAILED rspCode=" + rspCode, "rspMsg=" + rspMsg);

                // If this is JSON we will parse it here and return the object directly.
                InputStream inputStream = conn.getErrorStream();
                Object resultObject = JsonHelper.jsonFromStream(inputStream, true);
                if (sLog) {
                    L.v(LOG_PREFIX, "==== <<< ====");
                    L.v(resultObject);
                    L.v(LOG_PREFIX, "==== <<< ====");
                }

                result = new NetResult(NetResult.NetResultType.INVALID_RSP_CODE, resultObject, rspCode, rspMsg);
            } else {
                Object resultObject = null;

                // NOTE: if Content-Length is not set, the return value is -1.
                int contentLength = conn.getContentLength(); // size returned in bytes, maybe -1 for unknown

                if (conn.getDoInput()) {
                    InputStream inputStream = conn.getInputStream();
                    OutputStream outputStream = null;
                    // File types stream into getOutputFile(); JSON string and upload responses are
                    // buffered in memory. An unknown type leaves outputStream null.
                    switch(mType) {
                        case NetRequestType.REQ_FILE:
                        case NetRequestType.REQ_JSON_FILE: {
                            File outputFile = getOutputFile();
                            if (outputFile == null) {
                                throw new IOException("No output file specified");
                            }
                            // getOutputFile() is called again when the result is built, so an
                            // override must return the same file on both calls. An existing file
                            // is replaced.
                            outputStream = getOutputStream(outputFile);
                            if (outputStream == null) {
                                throw new IOException("Could not setup output file " + outputFile);
                            }
                            break;
                        }
                        case NetRequestType.REQ_JSON_STR:
                        case NetRequestType.WAHOO_CLOUD_UPLOAD: {
                            outputStream = new ByteArrayOutputStream();
                            break;
                        }
                    }

                    int currLen;
                    byte[] bytes = new byte[1024];
                    int lastPercent = -1;
                    long total = 0;

                    StringBuilder sb = new StringBuilder();

                    while ((currLen = inputStream.read(bytes)) != -1) {
                        // The check happens after each chunk is read but before it is written. A
                        // cancel therefore drops that chunk and ends in a CANCELLED result.
                        if (mCancelHandle.get()) {
                            throw new Cancelled();
                        }

                        total += currLen;

                        if (contentLength > 0) {
                            // total is a long, so total * 100 cannot overflow an int. For example,
                            // 1536 of 4096 bytes gives 37. onProgress fires only when the
                            // percentage rises, so there are at most 101 calls.
                            int percentage = (int)((total * 100) / contentLength);
                            if (percentage > lastPercent) {
                                onProgress(percentage);
                                lastPercent = percentage;
                            }
                        }
                        outputStream.write(bytes, 0, currLen);

                        if (sLog) {
                            sb.append(new String(bytes));
                        }
                    }

                    if (sLog) {
                        L.v(LOG_PREFIX, "==== <<< ====");
                        L.v(LOG_PREFIX, sb.toString());
                        L.v(LOG_PREFIX, "==== <<< ====");
                    }
                    // For file types, closing the BufferedOutputStream flushes it, so the file is
                    // complete before its length is logged or returned.
                    outputStream.close();

                    // Generate response object for return (if applicable).
                    switch(mType) {
                        case NetRequestType.REQ_JSON_STR:
                        case NetRequestType.WAHOO_CLOUD_UPLOAD: {
                            // Decoded with the default charset and parsed into a
                            // JsonObjectOrArray, which becomes mContent.
                            String content = ((ByteArrayOutputStream) outputStream).toString();
                            resultObject = JsonObjectOrArray.create(content);

                            if (sLog) {
                                L.v(LOG_PREFIX, "contentLength=", ((ByteArrayOutputStream) outputStream).size());
                            }
                            break;
                        }
                        case NetRequestType.REQ_JSON_FILE:
                        case NetRequestType.REQ_FILE: {
                            // For file types, the content returned is the File itself, not its
                            // parsed contents.
                            resultObject = getOutputFile();
                            if (sLog) {
                                L.v(LOG_PREFIX, "contentLength=", ((File) resultObject).length());
                            }
                        }
                    }
                }

                result = new NetResult(NetResult.NetResultType.SUCCESS, resultObject, rspCode, rspMsg);
            }

        } catch (MalformedURLException e) {
            L.e(LOG_PREFIX, "MalformedURLException", e);
            e.printStackTrace();
            result = new NetResult(NetResult.NetResultType.MALFORMED_URL, null, null, null);
        } catch (ProtocolException e) {
            L.e(LOG_PREFIX, " ProtocolException", e);
            e.printStackTrace();
            result = new NetResult(NetResult.NetResultType.PROTOCOL_ERROR, null, null, null);
        } catch (IOException e) {
            L.e(LOG_PREFIX, " IOException", e);
            e.printStackTrace();
            result = new NetResult(NetResult.NetResultType.IO_ERROR, null, null, null);
        } catch (Cancelled e) {
            L.e(LOG_PREFIX, " Cancelled", e);
            e.printStackTrace();
            result = new NetResult(NetResult.NetResultType.CANCELLED, null, null, null);
        }

        return result;
    }

    public NetResult sync() {
        return executeSync();
    }

    // Callbacks and Getters for optional override

    public static class Cancelled extends Exception {
        /**
         * The private constructor means only NetRequest can create Cancelled.
         */
        private Cancelled() {}
    }

    /**
     * Runs on the thread executing the request, which is the background thread when run async.
     * Values are 0 to 100 and rise strictly.
     */
    public void onProgress(int percentage) {}

    // Getters for required override (based on REQ_TYPE)
    public String getRequestContent() {
        // The default gives an empty body, sent as a zero-length PUT or POST.
        return "";
    }

    /**
     * Called after the file part and before finish(), so any parts added here follow the file in
     * the body.
     */
    public void onMultipartUtility(MultipartUtility multipartUtility) {
        // Subclasses may add further parts to the multipart request
    }

    /**
     * The form field name given to the uploaded file's Content-Disposition.
     */
    public String getMultipartFileBodyKey() {
        return "file";
    }

    /**
     * Must be overridden for WAHOO_CLOUD_UPLOAD. The null default makes executeSync throw
     * IOException, which results in IO_ERROR.
     */
    public File getInputFile() {
        Log.assert_("Forget to override getInputFile");
        return null;
    }

    /**
     * Must be overridden for REQ_FILE and REQ_JSON_FILE. A null return ends in IO_ERROR.
     */
    public File getOutputFile() {
        Log.assert_("Forget to override getOutputFile");
        return null;
    }

    /**
     * Return null for no extra headers, or a flat key/value array read in pairs.
     */
    public String[] getRequestProperties() {
        // Example input: { "KEY", "VAL", "KEY", "VAL" }
        return null;
    }

    /**
     * Returns null for a directory or for an existing file that cannot be deleted. It creates
     * missing parent directories and ignores the return values of mkdirs and createNewFile. The
     * final isFile check decides whether a buffered stream or null comes back.
     */
    public static OutputStream getOutputStream(File file) {
        if (file.isDirectory()) {
            L.e("getOutputStream is directory", file);
            return null;
        } else if (file.isFile()) {
            if (!file.delete()) {
                L.e("getOutputStream delete failed");
                return null;
            }
        }
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (Exception e) {
            L.e("getOutputStream Exception", e);
            e.printStackTrace();
            return null;
        }
        if (file.isFile()) {
            try {
                return new BufferedOutputStream(new FileOutputStream(file));
            } catch (FileNotFoundException e) {
                L.e("getOutputStream FileNotFoundException", e);
                e.printStackTrace();
            }
        } else {
            L.e("getOutputStream failed to setup file", file);
        }
        return null;
    }

}
