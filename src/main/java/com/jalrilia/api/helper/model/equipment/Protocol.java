package com.jalrilia.api.helper.model.equipment;

import android.os.Parcel;
import android.os.Parcelable;

/** One way a model talks to the app: the protocol id the connection layer picks a handler by, and its technology. */
public class Protocol implements Parcelable {
    public String id;
    public int technologyId;

    public Protocol() {
    }

    protected Protocol(Parcel in) {
        id = in.readString();
        technologyId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(technologyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Protocol> CREATOR = new Creator<Protocol>() {
        @Override
        public Protocol createFromParcel(Parcel in) {
            return new Protocol(in);
        }

        @Override
        public Protocol[] newArray(int size) {
            return new Protocol[size];
        }
    };
}
