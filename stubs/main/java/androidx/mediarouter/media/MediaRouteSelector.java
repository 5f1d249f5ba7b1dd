package androidx.mediarouter.media;

/** Stand-in for AndroidX mediarouter's route selector (mediarouter is not served here). */
public final class MediaRouteSelector {
    public static final class Builder {
        public Builder addControlCategory(String category) {
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector();
        }
    }
}
