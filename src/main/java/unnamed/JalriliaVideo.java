/*
 * Plain holder for one video row: catalogue data such as title, sport, averages and author, plus
 * the local download state (request, progress, status, file path, size, storage location). It has
 * no behaviour; every field is public and written directly.
 */
package unnamed;

/**
 * A row of table JalriliaVideoV3 (see JalriliaVideoDao).
 */
public class JalriliaVideo {
    /**
     * Boxed Long, so unlike videoId it can be null.
     */
    public Long id;
    public long videoId;
    public String title;
    public long duration;
    public long length;
    public float elevationAscent;
    public float ratio;
    public long distance;
    public int difficultyLevel;
    public String sport;
    public String hardware;
    public String countryCode;
    public float avgSpeed;
    public float avgPower;
    public String thumbnailLarge;
    public String quality;
    public String polyline;
    public int activitiesFinished;
    public String authorUsername;
    public String authorAvatar;
    public String type;
    public boolean soundAvailable;
    public String nativeLangName;
    public String equipmentType;
    public int requestId;
    public String downloadURL;
    public int downloadProgress;
    public boolean downloadComplete;
    public int downloadStatus;
    public String filePath;
    public long fileSize;
    public long fileDateCreated;
    public String downloadQuality;
    public boolean isOnExternalStorage;
}
