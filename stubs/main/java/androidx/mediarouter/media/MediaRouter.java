package androidx.mediarouter.media;

import android.content.Context;

/** Stand-in for AndroidX mediarouter's router (mediarouter is not served here): no routes. */
public final class MediaRouter {
    public static MediaRouter getInstance(Context context) {
        return new MediaRouter();
    }
}
