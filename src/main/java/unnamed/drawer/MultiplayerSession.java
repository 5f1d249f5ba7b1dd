package unnamed.drawer;

import com.jalrilia.trainingapps.api.Video;


/**
 * A multiplayer room the drawer main screen joins: its id and the video it plays.
 * (unnamed.MultiplayerSession holds the newer player's current room.)
 */
public class MultiplayerSession {
    public String roomId;
    public Video video;
}
