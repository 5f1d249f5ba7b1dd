package com.jalrilia.api.helper.model.equipment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A model of the equipment catalogue: its protocols and levels; smartMode as the catalogue gives it,
 * category as the model screen tags it ("Smart", "Interactive", "Classic").
 */
public class EquipmentModelV3 implements Parcelable {
    public int id;
    public String name;
    public String smartMode;
    public String category;
    public List<Protocol> protocols = new ArrayList<>();
    public List<Level> levels = new ArrayList<>();

    public EquipmentModelV3() {
    }

    protected EquipmentModelV3(Parcel in) {
        id = in.readInt();
        name = in.readString();
        smartMode = in.readString();
        category = in.readString();
        in.readTypedList(protocols, Protocol.CREATOR);
        in.readTypedList(levels, Level.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(smartMode);
        dest.writeString(category);
        dest.writeTypedList(protocols);
        dest.writeTypedList(levels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EquipmentModelV3> CREATOR = new Creator<EquipmentModelV3>() {
        @Override
        public EquipmentModelV3 createFromParcel(Parcel in) {
            return new EquipmentModelV3(in);
        }

        @Override
        public EquipmentModelV3[] newArray(int size) {
            return new EquipmentModelV3[size];
        }
    };

    /** A brand's default (generic) model, which the older discovery screen tracks apart; the catalogue marks none. */
    public boolean isDefault;
}
