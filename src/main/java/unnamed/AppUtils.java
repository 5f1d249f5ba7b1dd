package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * HTTP calls of the legacy API, network state, app restart and number formats.
 */
public class AppUtils {

    /**
     * The pre-production back-end is chosen by the "preprod" switch of the debug settings.
     */
    public static boolean isPreprod(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preprod", false);
    }

    public static boolean isNetworkConnected(WeakReference<Context> contextRef) {
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Starts the app again from its launcher screen, clearing the task.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * POSTs the params form-encoded, or the body as JSON when one is given.
     *
     * @return the response body, or null when the call failed
     */
    public static InputStream postForStream(String url, List<NameValuePair> params, Map<String, String> headers, String body) {
        return request("POST", url, params, headers, body, body != null);
    }

    public static InputStream getRequest(String url, List<NameValuePair> params, Map<String, String> headers) {
        return request("GET", url, params, headers, null, false);
    }

    public static InputStream deleteRequest(String url, List<NameValuePair> params, Map<String, String> headers) {
        return request("DELETE", url, params, headers, null, false);
    }

    private static InputStream request(String method, String url, List<NameValuePair> query, Map<String, String> headers, String body, boolean json) {
        try {
            String target = url;
            if ((!method.equals("POST") || json) && query != null && !query.isEmpty()) {
                target += (url.contains("?") ? "&" : "?") + encode(query);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method.equals("POST")) {
                if (!json) {
                    body = encode(query);
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() >= 400) {
                Log.d("AppUtils", method + " " + url + " answered " + connection.getResponseCode());
                return null;
            }
            return connection.getInputStream();
        } catch (IOException e) {
            Log.e("AppUtils", method + " " + url + " failed: " + e.getMessage());
            return null;
        }
    }

    private static String encode(List<NameValuePair> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                form.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    /**
     * Reads the whole stream as UTF-8 text; closeStream also closes it. A read error gives what was
     * read so far.
     */
    public static String readStream(InputStream is, boolean closeStream) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            if (closeStream) {
                is.close();
            }
        } catch (IOException e) {
            Log.e("AppUtils", "read failed: " + e.getMessage());
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Seconds as "h:mm:ss", or "mm:ss" below an hour.
     */
    public static String formatSeconds(int seconds) {
        int hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatMinutesSecondsWithSeparator(long seconds, String separator) {
        return String.format(Locale.US, "%d%s%02d", seconds / 60, separator, seconds % 60);
    }

    /**
     * Two decimals, e.g. 3.1075f gives "3.11".
     */
    public static String formatFloat(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
