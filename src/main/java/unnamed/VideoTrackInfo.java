package unnamed;

/** A picture track of the video file. */
public class VideoTrackInfo {
    public int width;
    public int height;
}
