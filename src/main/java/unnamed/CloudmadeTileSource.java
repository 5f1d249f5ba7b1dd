/*
 * Builds map tile URLs that carry a numeric style and an authorization token. g sets the style
 * from text, i derives an identifier from c and the style, and l formats the URL. Before
 * formatting, l fetches the token by an HTTP POST if the static hc5.a is still empty, so one
 * successful fetch serves every instance and every later call.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class CloudmadeTileSource extends dc5 implements bc5<Integer> {
    /**
     * Defaults to 1; i treats null and any value up to 1 alike.
     */
    public Integer style = 1;

    public CloudmadeTileSource(String name, int minZoom, int maxZoom, int tileSize, String extension, String[] urls) {
        super(name, minZoom, maxZoom, tileSize, extension, urls, null);
    }

    @Override
    public void g(String styleText) {
        try {
            this.style = Integer.parseInt(styleText);
        } catch (NumberFormatException e) {
            Log.e("OsmDroid", "Error setting integer style: " + styleText);
        }
    }

    @Override
    public String i() {
        // Styles of 1 or less add no suffix, so style 1 gives c alone and style 7 gives c followed
        // by 7.
        if (this.style == null || this.style.intValue() <= 1) {
            return c;
        }
        return c + this.style;
    }

    @Override
    public String l(long tileIndex) {
        Log.e("OsmDroid", "CloudMade key is not set. You should enter it in the manifest and call CloudmadeUtil.retrieveCloudmadeKey()");
        // Fetch the authorization token once and store it
        if (hc5.a.length() == 0) {
            synchronized (hc5.a) {
                if (hc5.a.length() == 0) {
                    HttpURLConnection httpURLConnection = null;
                    InputStreamReader inputStreamReader = null;
                    BufferedReader bufferedReader = null;
                    try {
                        httpURLConnection = (HttpURLConnection) new URL("https://auth.cloudmade.com/token/?userid=android_id").openConnection();
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        // One header takes its name and value from fields h and g of the ma5
                        // returned by jr4.P, and each entry of its map i is added as a further
                        // header.
                        httpURLConnection.setRequestProperty(((ma5) jr4.P()).h, ((ma5) jr4.P()).g);
                        for (Map.Entry<String, String> entry : ((ma5) jr4.P()).i.entrySet()) {
                            httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                        httpURLConnection.connect();
                        // Any status other than 200 leaves hc5.a empty, so the next call to l
                        // tries the fetch again.
                        if (httpURLConnection.getResponseCode() == 200) {
                            inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8");
                            bufferedReader = new BufferedReader(inputStreamReader, 8192);
                            // Only the first response line is used; if it trims to empty, nothing
                            // is stored and a later call fetches again.
                            hc5.a = bufferedReader.readLine().trim();
                            if (hc5.a.length() > 0) {
                                hc5.b.putString("CLOUDMADE_TOKEN", hc5.a);
                                hc5.b.commit();
                                hc5.b = null;
                            } else {
                                Log.e("OsmDroid", "No authorization token received from Cloudmade");
                            }
                        }
                    } catch (IOException e) {
                        Log.e("OsmDroid", "No authorization token received from Cloudmade: " + e);
                    } finally {
                        // Each resource is released separately and its errors are swallowed, so
                        // one failing close does not skip the remaining cleanup.
                        if (httpURLConnection != null) {
                            try {
                                httpURLConnection.disconnect();
                            } catch (Exception e) {
                            }
                        }
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (Exception e) {
                            }
                        }
                        if (inputStreamReader != null) {
                            try {
                                inputStreamReader.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
        // Fills the template from j() with an empty string, the style, f, the three values wc5
        // unpacks from tileIndex, d and the token, which is still empty if the fetch failed.
        return String.format(j(), "", this.style, Integer.valueOf(f), Integer.valueOf(wc5.d(tileIndex)), Integer.valueOf(wc5.b(tileIndex)), Integer.valueOf(wc5.c(tileIndex)), d, hc5.a);
    }
}
