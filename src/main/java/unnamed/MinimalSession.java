/*
 * Builds a logged training's summary that also fills the inherited ride fields, so code that
 * expects MinimalActivityParams can read it. The constructor maps its own values onto those
 * fields; the parcel form writes the base fields first, then this class's fields, then
 * partnerActivityId.
 */
package unnamed;

import android.os.Parcel;

/**
 * The summary of a logged training that its summary screen (ResumeFragment) shows and the old
 * player resumes ("JalriliaMinimalActivity"): the player reads it as the MinimalActivityParams of
 * an earlier ride, which it fills.
 */
public class MinimalSession extends MinimalActivityParams {
    public final String sessionId;
    public final String title;
    public final String videoId;
    public final long startTime;
    public final boolean finished;
    public final boolean resumable;
    public final String sport;
    public final float elevation;
    public final float averageSpeed;
    public final float maxSpeed;
    public final int averagePower;
    public final int averageHeartRate;
    public final String equipmentType;
    public final long profileId;
    /**
     * The only mutable field added here; the public constructor does not set it, so it stays null
     * until assigned.
     */
    public String partnerActivityId;

    public MinimalSession(String sessionId, String title, String videoId, long startTime, long duration, float distance,
            boolean finished, boolean resumable, String sport, float elevation, float averageSpeed, float maxSpeed,
            int averagePower, int averageHeartRate, String equipmentType, long profileId) {
        this.sessionId = sessionId;
        this.title = title;
        this.videoId = videoId;
        this.startTime = startTime;
        this.finished = finished;
        this.resumable = resumable;
        this.sport = sport;
        this.elevation = elevation;
        this.averageSpeed = averageSpeed;
        this.maxSpeed = maxSpeed;
        this.averagePower = averagePower;
        this.averageHeartRate = averageHeartRate;
        this.equipmentType = equipmentType;
        this.profileId = profileId;
        // Only all-digit ids parse: "42" gives 42, while null or "a1" gives 0.
        id = sessionId != null && sessionId.matches("\\d+") ? Integer.parseInt(sessionId) : 0;
        // Fixed to 1, which the base class's mode comment lists as training.
        mode = 1;
        // Taken from the current UserManager singleton at construction, not from the session's own
        // data.
        userId = UserManager.getInstance().userId;
        userName = UserManager.getInstance().userName;
        // The start time as its decimal string, so 1234 becomes "1234".
        date = String.valueOf(startTime);
        // Narrowed from long; calories, kinos and avatarUrl are not set here and keep the Java
        // defaults of 0 and null.
        this.duration = (int) duration;
        this.distance = distance;
        speed = averageSpeed;
        power = averagePower;
    }

    /**
     * super(in) must come first because writeToParcel writes the base fields before these;
     * booleans travel as ints, with nonzero meaning true.
     */
    protected MinimalSession(Parcel in) {
        super(in);
        sessionId = in.readString();
        title = in.readString();
        videoId = in.readString();
        startTime = in.readLong();
        finished = in.readInt() != 0;
        resumable = in.readInt() != 0;
        sport = in.readString();
        elevation = in.readFloat();
        averageSpeed = in.readFloat();
        maxSpeed = in.readFloat();
        averagePower = in.readInt();
        averageHeartRate = in.readInt();
        equipmentType = in.readString();
        profileId = in.readLong();
        partnerActivityId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(sessionId);
        out.writeString(title);
        out.writeString(videoId);
        out.writeLong(startTime);
        out.writeInt(finished ? 1 : 0);
        out.writeInt(resumable ? 1 : 0);
        out.writeString(sport);
        out.writeFloat(elevation);
        out.writeFloat(averageSpeed);
        out.writeFloat(maxSpeed);
        out.writeInt(averagePower);
        out.writeInt(averageHeartRate);
        out.writeString(equipmentType);
        out.writeLong(profileId);
        // Written last, matching the last read in the Parcel constructor.
        out.writeString(partnerActivityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shadows the base CREATOR so parcels of this class are rebuilt with all their fields.
     */
    public static final Creator<MinimalSession> CREATOR = new Creator<MinimalSession>() {
        @Override
        public MinimalSession createFromParcel(Parcel in) {
            return new MinimalSession(in);
        }

        @Override
        public MinimalSession[] newArray(int size) {
            return new MinimalSession[size];
        }
    };
}
