/*
 * Holds one brand of the equipment catalogue, with its full model list and three split lists, and
 * moves it as a Parcelable. Each list starts empty, and the Parcel constructor appends into it
 * with readTypedList, using EquipmentModelV3.CREATOR for each element. A brand therefore
 * round-trips with all four lists in the order they were written.
 */
package com.jalrilia.api.helper.model.equipment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A brand of the equipment catalogue with its models, all of them and split as the model screen
 * lists them (smart, interactive, classic).
 */
public class ListEquipmentModel implements Parcelable {
    public int brandId;
    public String brandName;
    public String name;
    public String imageUrl;
    public String merchantLink;
    public boolean isSelected;
    public List<EquipmentModelV3> models = new ArrayList<>();
    public List<EquipmentModelV3> smartModels = new ArrayList<>();
    public List<EquipmentModelV3> interactiveModels = new ArrayList<>();
    public List<EquipmentModelV3> classicModels = new ArrayList<>();

    public ListEquipmentModel() {
    }

    protected ListEquipmentModel(Parcel in) {
        brandId = in.readInt();
        brandName = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        merchantLink = in.readString();
        // isSelected travels as an int here: true is written as 1 and false as 0, and any non-zero
        // value reads back as true.
        isSelected = in.readInt() != 0;
        // The four lists are read in the order models, smart, interactive, classic, the same order
        // writeToParcel uses. A model held in two lists is parcelled twice and comes back as two
        // separate objects.
        in.readTypedList(models, EquipmentModelV3.CREATOR);
        in.readTypedList(smartModels, EquipmentModelV3.CREATOR);
        in.readTypedList(interactiveModels, EquipmentModelV3.CREATOR);
        in.readTypedList(classicModels, EquipmentModelV3.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brandId);
        dest.writeString(brandName);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(merchantLink);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeTypedList(models);
        dest.writeTypedList(smartModels);
        dest.writeTypedList(interactiveModels);
        dest.writeTypedList(classicModels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ListEquipmentModel> CREATOR = new Creator<ListEquipmentModel>() {
        @Override
        public ListEquipmentModel createFromParcel(Parcel in) {
            return new ListEquipmentModel(in);
        }

        @Override
        public ListEquipmentModel[] newArray(int size) {
            return new ListEquipmentModel[size];
        }
    };
}
