/*
 * A plain holder of a programme's id, name, url and free flag that can travel in a Parcel, for
 * example as an Intent or Bundle extra. writeToParcel and the Parcel constructor must keep the
 * same field order: long, string, string, int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A training programme of the profile training screen (a row of JalriliaProfileTraining); the
 * free ones play without a subscription.
 */
public class ProfileTrainingMode implements Parcelable {
    public long id;
    public String name;
    public String url;
    public boolean free;

    public ProfileTrainingMode() {
    }

    protected ProfileTrainingMode(Parcel in) {
        id = in.readLong();
        name = in.readString();
        url = in.readString();
        // free travels as an int, 1 for true and 0 for false, because it is written with writeInt.
        free = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(url);
        out.writeInt(free ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfileTrainingMode> CREATOR = new Creator<ProfileTrainingMode>() {
        @Override
        public ProfileTrainingMode createFromParcel(Parcel in) {
            return new ProfileTrainingMode(in);
        }

        @Override
        public ProfileTrainingMode[] newArray(int size) {
            return new ProfileTrainingMode[size];
        }
    };
}
