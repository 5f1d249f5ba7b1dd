/*
 * Holds a playlist's details in public fields that are filled through Builder: setInfo sets the
 * video count, id, names, colours and info URL, and build copies the builder's description and
 * type and, when a JSON object is set, its "status".
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * A playlist of videos, with its colours and images.
 */
public class Playlist {
    public int videoCount;
    public String id;
    public String name;
    public String userName;
    public String primaryColor;
    public String secondaryColor;
    public String urlInfo;
    public String description;
    public String type;
    public String status;
    public String squareImage;
    public String bannerImage;
    public String userAvatar;

    public static class Builder {
        public JSONObject json;
        public Context context;
        public String description;
        public String type;
        /**
         * Created once per builder, so every build call returns this same instance, and later
         * setter calls change a playlist that has already been handed out.
         */
        private final Playlist playlist = new Playlist();

        public Builder setInfo(int videoCount, String id, String name, String userName, String primaryColor,
                String secondaryColor, String urlInfo) {
            playlist.videoCount = videoCount;
            playlist.id = id;
            playlist.name = name;
            playlist.userName = userName;
            playlist.primaryColor = primaryColor;
            playlist.secondaryColor = secondaryColor;
            playlist.urlInfo = urlInfo;
            return this;
        }

        public Playlist build() {
            playlist.description = description;
            playlist.type = type;
            // Without json, status is left unchanged (null on a new builder). A missing "status"
            // key gives null through the fallback argument.
            if (json != null) {
                playlist.status = json.optString("status", null);
            }
            return playlist;
        }
    }
}
