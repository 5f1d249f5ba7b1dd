package unnamed;

/**
 * A row of table JalriliaSessionV3 (see SessionDao_Impl).
 */
public class ActivitySession {
    public long startTimeSeconds;
    public long endTimeSeconds;
    public int timezoneOffsetSeconds;
    public int activityId;
    public String trainingMode;
    public String primaryEquipmentProtocol;
    public String equipmentMode;
    public int videoId;
    public int videoCoachingId;
    public int intervalTrainingId;
    private long videoResumeTimeSeconds;
    public boolean isComplete;
    public String userLocation;
    public String bikeType;
    public int equipmentId;
    public String multiplayerRoomId;
    public int wheelCircumference;
    public int statsDeviceDpi;
    public int statsDevicePhysicalSize;
    public String statsDeviceExternalMode;
    public String contestData;
    public String mates;
    public String additionalSensorProtocols;
    public boolean isSent;
    public int userId;
    public String videoQuality;
    public Long id;

    /**
     * What ActivitiesRepository.postActivity sends of a session beyond its columns: the table has
     * none for these, so they stay unset (-1 or null) and are sent as absent.
     */
    public int difficulty = -1;
    public int heartRate = -1;
    public int power = -1;
    public int distance = -1;
    public int coordinateCount = -1;
    public String title;
    public String notes;
    public String mainConditions;
    public Integer temperature;
    public Integer burnedKcal;
    public Integer slipstream;
    public String equipmentName;

    public long getVideoResumeTimeSeconds() {
        return videoResumeTimeSeconds;
    }

    public void setVideoResumeTimeSeconds(long videoResumeTimeSeconds) {
        this.videoResumeTimeSeconds = videoResumeTimeSeconds;
    }
}
