package unnamed;

/** A sound track of the video file. */
public class AudioTrackInfo {
    public String language;
}
