/*
 * A parse exception that also carries the Uri it was created with.
 */
package unnamed;

import android.net.Uri;

public class UriException extends ParseException2 {
    public final Uri uri;

    public UriException(String message, Uri location) {
        super(message);
        this.uri = location;
    }
}
