package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The summary of a logged training that its summary screen (ResumeFragment) shows and the old
 * player resumes ("JalriliaMinimalActivity").
 */
public class MinimalSession implements Parcelable {
    public final String sessionId;
    public final String title;
    public final String videoId;
    public final long startTime;
    public final long duration;
    public final float distance;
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
    public String partnerActivityId;

    public MinimalSession(String sessionId, String title, String videoId, long startTime, long duration, float distance,
            boolean finished, boolean resumable, String sport, float elevation, float averageSpeed, float maxSpeed,
            int averagePower, int averageHeartRate, String equipmentType, long profileId) {
        this.sessionId = sessionId;
        this.title = title;
        this.videoId = videoId;
        this.startTime = startTime;
        this.duration = duration;
        this.distance = distance;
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
    }

    protected MinimalSession(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readFloat(),
                in.readInt() != 0, in.readInt() != 0, in.readString(), in.readFloat(), in.readFloat(), in.readFloat(),
                in.readInt(), in.readInt(), in.readString(), in.readLong());
        partnerActivityId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sessionId);
        out.writeString(title);
        out.writeString(videoId);
        out.writeLong(startTime);
        out.writeLong(duration);
        out.writeFloat(distance);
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
        out.writeString(partnerActivityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
