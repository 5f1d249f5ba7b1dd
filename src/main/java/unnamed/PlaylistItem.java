package unnamed;

import com.jalrilia.trainingapps.api.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of videos loaded for the drawer main screen (the user's videos, a playlist's videos).
 */
public class PlaylistItem {
    public final List<Video> videos = new ArrayList<>();
}
