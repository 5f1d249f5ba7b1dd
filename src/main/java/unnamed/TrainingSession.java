package unnamed;

/**
 * A logged training (a row of the JalriliaActivity table) as the drawer main screen's training
 * log shows it, with its state of sending to the partner account (syncStatus: 2 sending, 3 sent,
 * 4 refused).
 */
public class TrainingSession {
    public Long id;
    public String sessionId;
    public String title;
    public String videoId;
    public long startTime;
    public long duration;
    public float distance;
    public boolean finished;
    public boolean expired;
    public String sport;
    public float elevation;
    public float averageSpeed;
    public float maxSpeed;
    public int averagePower;
    public int averageHeartRate;
    public String equipmentType;
    public long profileId;
    public int syncStatus;
    public VideoInfo videoInfo;

    /** The video the training followed. */
    public static class VideoInfo {
        public long id;
        public String title;
        public String thumbnailUrl;
    }

    @Override
    public String toString() {
        return "TrainingSession{id=" + id + ", videoId=" + videoId + ", syncStatus=" + syncStatus + "}";
    }
}
