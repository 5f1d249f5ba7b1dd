/*
 * Parcelable record of a ride's identity, user and totals, written and read field by field in one
 * fixed order. MinimalSession extends it and appends its own fields after these.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** An unfinished earlier ride, handed to the older player to be ridden on (its ghost). */
public class MinimalActivityParams implements Parcelable {
    public int id;
    public int userId;
    /** 0 auto play, 1 training, 2 showcase. */
    public int mode;
    public String userName;
    public String date;
    public int duration;
    public float distance;
    public float speed;
    public int power;
    public int calories;
    public int kinos;
    public String avatarUrl;

    public MinimalActivityParams() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or reordering a field on
     * one side without the other shifts every later value.
     */
    protected MinimalActivityParams(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        mode = in.readInt();
        userName = in.readString();
        date = in.readString();
        duration = in.readInt();
        distance = in.readFloat();
        speed = in.readFloat();
        power = in.readInt();
        calories = in.readInt();
        kinos = in.readInt();
        avatarUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(userId);
        out.writeInt(mode);
        out.writeString(userName);
        out.writeString(date);
        out.writeInt(duration);
        out.writeFloat(distance);
        out.writeFloat(speed);
        out.writeInt(power);
        out.writeInt(calories);
        out.writeInt(kinos);
        out.writeString(avatarUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    /**
     * The Parcelable factory Android uses to rebuild instances; it always builds this base class,
     * so a parcel written by MinimalSession needs that class's own CREATOR.
     */
    public static final Creator<MinimalActivityParams> CREATOR = new Creator<MinimalActivityParams>() {
        @Override
        public MinimalActivityParams createFromParcel(Parcel in) {
            return new MinimalActivityParams(in);
        }

        @Override
        public MinimalActivityParams[] newArray(int size) {
            return new MinimalActivityParams[size];
        }
    };
}
