package com.ralrevio.connector.util.net;

import com.ralrevio.common.android.AsyncTask;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.net.HttpURLConnectionFactory;
import com.ralrevio.common.threading.ThreadChecker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringHelpers;

/**
 * A utility class which can download a given url to a file or outputStream.
 */
public class Downloader {

    public static final String  TAG                   = "Downloader";
    
    /**
     * Used for both the connect and the read timeout: 20 s each.
     */
    public static final int     CONNECTION_TIMEOUT_MS = 20000;
    
    /**
     * Thrown internally when a download is cancelled.
     */
    public static class Cancelled extends Exception {
        public static final long serialVersionUID = 1L;

        private Cancelled() {}
    }

    /**
     * Possible result values when attempting to download.
     */
    public enum DownloadResult {
        SUCCESS,
        CONNECTION_ERROR,
        SERVER_ERROR,
        CANCELLED,
        CONNECTION_TIMEOUT,
        FILE_ERROR,
        BAD_URL;

        public boolean success() {
            return this == SUCCESS;
        }
    }

    /**
     * Callback interface for simplifying downloads.
     */
    public abstract static class DownloadCallback {
        /**
         * Called before HttpUrlConnection.connect() on the worker thread.
         */
        public void onPreConnect(HttpURLConnection connection) {}
        
        /**
         * Called on the worker thread after the download has finished, before onComplete.
         */
        public void onPreComplete(DownloadResult downloadResult) {}

        /**
         * Called with the updated download progress in percent.
         */
        public void onProgress(int percent) {}

        /**
         * Called once the download is complete.
         */
        public void onComplete(DownloadResult downloadResult) {}
    }
    
    /**
     * Asynchronously download the given url (a {@link URL} or string) and save to
     * the given destination (an {@link OutputStream} or {@link File}) with the given
     * {@link DownloadCallback}.
     * <p>
     * @param url See above.
     * @param destination See above.
     * @param callback See above.
     * @return
     *      AtomicBoolean which may be used to cancel the download.
     */
    public static AtomicBoolean downloadAsync(final Object url, final Object destination,
    		final DownloadCallback callback) {
    	// Setting this flag to true is only seen at the checks in downloadSync: after connect,
    	// after the response code, per chunk read and after the loop. A read that is blocked is
    	// not interrupted.
    	final AtomicBoolean cancelled = new AtomicBoolean(false);
    	
    	AsyncTask<Void, Integer, DownloadResult> asyncTask = new AsyncTask<Void, Integer, DownloadResult>(
    	        TAG, "downloadAsync") {

    		@Override
			public DownloadResult onBackground(Void[] ListItem) {
				// The wrapper forwards only onPreConnect and progress. downloadSync's own
				// onComplete calls hit the empty default, so the caller's onComplete runs once,
				// from onComplete below.
				DownloadResult downloadResult = downloadSync(url, destination, cancelled, new DownloadCallback() {
			        @Override
			        public void onPreConnect(HttpURLConnection connection) {
			            callback.onPreConnect(connection);
			        }
			        
			        @Override
			        public void onProgress(int percent) {
                        // Progress is routed through publishProgress so it reaches the caller
                        // through onProgressUpdate.
                        publishProgress(percent);
			        }
			    });
				callback.onPreComplete(downloadResult);
				return downloadResult;
			}
    		
    		@Override
			public void onComplete(DownloadResult downloadResult, boolean cancelled) {
				// A null result is reported as CANCELLED, so callback.onComplete never receives
				// null.
				if (downloadResult == null)
					downloadResult = DownloadResult.CANCELLED;
            	callback.onComplete(downloadResult);
			}


			@Override
			public void onProgressUpdate(Integer... progress) {
				// Only the first value is forwarded. publishProgress above always passes exactly
				// one.
				callback.onProgress(progress[0]);
			}
		};
				
    	asyncTask.start();
    	
    	return cancelled;
    }
    
    

    /**
     * Downloads the given url (a {@link URL} or string) and saves to
     * the given destination (an {@link OutputStream} or {@link File}) with the given
     * {@link DownloadCallback}. Must be called on a worker thread.
     * <p>
     * @param url See above.
     * @param destination See above.
     * @param cancelled Set to true to cancel the download; may be null.
     * @param callback Optional callback.
     * @return Will block and return the download result.
     */
    public static DownloadResult downloadSync(Object url, Object destination, 
            AtomicBoolean cancelled, DownloadCallback callback) {
        // Connect and read block, so this enforces the worker-thread rule stated above.
        ThreadChecker.assertWorker();
        
        URL theUrl = toURL(url);
        
        if (theUrl == null) {
            Log.e(TAG, "downloadSync bad url", url);
            // Early failures still report onComplete, so every normal return path calls it once.
            if (callback != null)
                callback.onComplete(DownloadResult.BAD_URL);
            return DownloadResult.BAD_URL;
        }
        
        // For a File, any existing file is deleted and recreated here, before connecting. A later
        // failure leaves it empty.
        OutputStream outputStream = toOutputStream(destination);
        
        if (outputStream == null) {
            Log.e(TAG, "downloadSync bad outputStream", destination);
            if (callback != null)
                callback.onComplete(DownloadResult.FILE_ERROR);
            return DownloadResult.FILE_ERROR;
        }
        
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        
        DownloadResult downloadResult;

        // The outer try only guarantees disconnect. The inner finally closes both streams on every
        // path, including an OutputStream the caller passed in. A RuntimeException, e.g. from a
        // callback, still closes and disconnects but skips onComplete.
        try {
            try {
                connection = HttpURLConnectionFactory.create(theUrl);

                connection.setConnectTimeout(CONNECTION_TIMEOUT_MS);
                connection.setReadTimeout(CONNECTION_TIMEOUT_MS);
                
                if (callback != null)
                    callback.onPreConnect(connection);
                
                connection.connect();
                
                if ((cancelled != null) && cancelled.get())
                    throw new Cancelled();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                int httpCode = connection.getResponseCode();

                // A cancel during the response-code wait is caught before any body is read.
                if ((cancelled != null) && cancelled.get())
                    throw new Cancelled();
                
                // Any code other than 200, e.g. 404 or 206, yields SERVER_ERROR without reading
                // the body.
                if (httpCode != HttpURLConnection.HTTP_OK) {
                    String httpMessage = connection.getResponseMessage();
                    Log.e(TAG, "downloadSync invalid response code", httpCode, httpMessage, theUrl);
                    downloadResult = DownloadResult.SERVER_ERROR;
                } else {
                    if (callback != null)
                        callback.onProgress(0);

                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();

                    // download the file
                    inputStream = connection.getInputStream();
                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    // Starts at -1 so the first chunk reports even 0%. After that only increases
                    // are reported, each percent at most once.
                    int percent = -1;
                    while ((count = inputStream.read(data)) != -1) {
                        if ((cancelled != null) && cancelled.get())
                            throw new Cancelled();

                        total += count;
                        
                        if (fileLength > 0) {
                            // total is long, so 100 * total cannot overflow: with fileLength
                            // 1048576, after 524288 bytes this gives 50. When the length is -1 or
                            // 0, only the initial 0 is reported.
                            int newPercent = (int)(100 * total / fileLength);
                            if (newPercent > percent) {
                                percent = newPercent;
                                if (callback != null)
                                    callback.onProgress(percent);
                            }
                        }

                        // Progress is reported before the chunk is written.
                        outputStream.write(data, 0, count);
                    }
                    
                    // A cancel after the last chunk still yields CANCELLED, even though all data
                    // arrived.
                    if ((cancelled != null) && cancelled.get())
                        throw new Cancelled();

                    Log.d(TAG, "downloadSync download complete");
                    downloadResult = DownloadResult.SUCCESS;
                }
            } catch (SocketTimeoutException e) {
                Log.e(TAG, "downloadSync SocketTimeoutException", e);
                downloadResult = DownloadResult.CONNECTION_TIMEOUT;
            } catch (InterruptedIOException e) {
                Log.w(TAG, "downloadSync download cancelled");
                downloadResult = DownloadResult.CANCELLED;
            } catch (Cancelled e) {
                Log.w(TAG, "downloadSync download cancelled");
                downloadResult = DownloadResult.CANCELLED;
            } catch (IOException e) {
                Log.e(TAG, "downloadSync IOException", e);
                downloadResult = DownloadResult.CONNECTION_ERROR;
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException ignored) {
                    StringHelpers.logErrorWithException(ignored, TAG, "downloadSync close input error");
                }

                try {
                    outputStream.close();
                } catch (IOException ignored) {
                    StringHelpers.logErrorWithException(ignored, TAG, "downloadSync close output error");
                }
            }
        } finally {
            if (connection != null)
                connection.disconnect();
        }

        if (callback != null)
            callback.onComplete(downloadResult);
        
        return downloadResult;
    }
    
    public static OutputStream getOutputStream(File file) {
    	// A directory yields null, which downloadSync reports as FILE_ERROR.
    	if (file.isDirectory()) {
    		Log.e(TAG, "getOutputStream is directory", file);
    		return null;
    	}


        // Unlike a failed mkdirs, a failed delete of an existing file aborts with null.
        if (file.isFile()) {
            if (!file.delete()) {
                Log.e(TAG, "getOutputStream delete failed");
                return null;
            }
        }

        // The results of mkdirs and createNewFile are ignored. Only an exception fails, e.g. a
        // file with no parent.
        try {
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
        } catch (Exception e) {
            Log.e(TAG, "getOutputStream Exception", e);
            e.printStackTrace();
            return null;
        }

        try {
            return new BufferedOutputStream(new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            Log.e(TAG, "getOutputStream FileNotFoundException", e);
            e.printStackTrace();
            return null;
        }
    }
    
    public static OutputStream toOutputStream(Object objectOrFile) {
        if (objectOrFile instanceof OutputStream) {
            return (OutputStream)objectOrFile;
        } else if (objectOrFile instanceof File) {
            return getOutputStream((File)objectOrFile);
        } else {
            // A null destination throws NullPointerException from getClass instead of returning
            // null.
            Log.assert_("Invalid type " + objectOrFile.getClass());
            return null;
        }
    }
    
    /**
     * A String that fails to parse returns null, which downloadSync reports as BAD_URL. A null
     * argument throws NullPointerException from getClass.
     */
    public static URL toURL(Object urlOrString) {
        if (urlOrString instanceof URL) {
            return (URL)urlOrString;
        } else if (urlOrString instanceof String) {
            try {
            return new URL((String)urlOrString);
            } catch (MalformedURLException e) {
                Log.e(TAG, "toURL MalformedURLException", e);
                return null;
            }
        } else {
            Log.assert_("Invalid type " + urlOrString.getClass());
            return null;
        }
    }

}
