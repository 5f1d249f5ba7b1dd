/*
 * Carries a user's account settings, all optional: body measurements, locale and format
 * preferences, ranking and notification choices, and a nested HeartRateZoneModel. Gson fills the
 * fields from the snake_case keys, and the object can also cross component boundaries as a Parcel.
 * writeToParcel and SettingsModelCreator.createFromParcel share a strict field order in which each
 * boxed number or boolean is preceded by a presence flag. Strings and the string list are written
 * directly, and the heart rate zones are nested after their own flag. equals, hashCode and
 * toString take in all sixteen fields.
 */
package com.jalrilia.api.helper.model.me;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * A class that represents the settings data.
 *
 * @param weight The user's weight
 * @param sex the sex of the user
 * @param birthdate the birthdate
 * @param unit the kind of measurement unit
 * @param timezone the current timezone the user is in
 * @param timezoneOffset the current offset from UTC
 * @param defaultDateFormat the default date format
 * @param defaultActivityStatus the default activity status
 * @param hiddenFromRanking whether the user is hidden from ranking
 * @param height the height of the user
 * @param frontalArea the frontal area of the user
 * @param activityMain the main category the user activities
 * @param activityLevel the level of activity
 * @param notificationsEnabled whether notifications are enabled for this user
 * @param notificationsSettings the current notifications settings
 * @param heartrateZones the heart rate zones this user has
 */
public final class SettingsModel implements Parcelable {

    /**
     * Android finds this creator through the static CREATOR field and uses it to rebuild settings
     * from a Parcel filled by writeToParcel.
     */
    public static final class SettingsModelCreator implements Parcelable.Creator {
        @Override
        public SettingsModel createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // This relies on Java evaluating arguments left to right, which matches the order
            // writeToParcel writes in. Each Integer or Boolean first reads a flag and only reads a
            // second int when that flag is nonzero, so a null weight consumes one int while weight
            // 70 consumes two (1, 70). If this order or encoding changes on one side but not the
            // other, every later field reads shifted data.
            return new SettingsModel(parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString(), parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.createStringArrayList(), parcel.readInt() != 0 ? (HeartRateZoneModel) HeartRateZoneModel.CREATOR.createFromParcel(parcel) : null);
        }

        @Override
        public SettingsModel[] newArray(int size) {
            return new SettingsModel[size];
        }
    }

    /**
     * Android requires a static field with this name on a Parcelable to recreate instances.
     */
    public static final Parcelable.Creator CREATOR = new SettingsModelCreator();

    /**
     * Numbers and flags use boxed types so each can be null; in the parcel every one of them
     * carries its own presence flag.
     */
    @SerializedName("weight") public final Integer weight;
    @SerializedName("sex") public final String sex;
    @SerializedName("birthdate") public final String birthdate;
    @SerializedName("unit") public final String unit;
    @SerializedName("timezone") public final String timezone;
    @SerializedName("timezone_offset") public final Integer timezoneOffset;
    @SerializedName("default_date_format") public final String defaultDateFormat;
    @SerializedName("default_activity_status") public final Integer defaultActivityStatus;
    @SerializedName("hidden_from_ranking") public final Boolean hiddenFromRanking;
    @SerializedName("height") public final Integer height;
    @SerializedName("frontal_area") public final String frontalArea;
    @SerializedName("activity_main") public final String activityMain;
    @SerializedName("activity_level") public final String activityLevel;
    @SerializedName("notifications_enabled") public final Boolean notificationsEnabled;
    /**
     * Sent with writeStringList and read with createStringArrayList, so a null list comes back as
     * null and element order is kept.
     */
    @SerializedName("notifications_settings") public final List<String> notificationsSettings;
    /**
     * Optional nested zones, marked by a flag in the parcel; when present, their own type and data
     * are non-null because HeartRateZoneModel's constructor requires them.
     */
    @SerializedName("heartrate_zones") public final HeartRateZoneModel heartrateZones;

    /**
     * Unlike HeartRateZoneModel, no argument is checked, so every field, including the list and
     * the nested zones, may be null.
     */
    public SettingsModel(Integer weight, String sex, String birthdate, String unit, String timezone, Integer timezoneOffset, String defaultDateFormat, Integer defaultActivityStatus, Boolean hiddenFromRanking, Integer height, String frontalArea, String activityMain, String activityLevel, Boolean notificationsEnabled, List<String> notificationsSettings, HeartRateZoneModel heartrateZones) {
        this.weight = weight;
        this.sex = sex;
        this.birthdate = birthdate;
        this.unit = unit;
        this.timezone = timezone;
        this.timezoneOffset = timezoneOffset;
        this.defaultDateFormat = defaultDateFormat;
        this.defaultActivityStatus = defaultActivityStatus;
        this.hiddenFromRanking = hiddenFromRanking;
        this.height = height;
        this.frontalArea = frontalArea;
        this.activityMain = activityMain;
        this.activityLevel = activityLevel;
        this.notificationsEnabled = notificationsEnabled;
        this.notificationsSettings = notificationsSettings;
        this.heartrateZones = heartrateZones;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Intrinsics.areEqual returns true when both sides are null and otherwise uses equals, so two
     * settings match only if each of the sixteen fields is equal or null on both sides.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SettingsModel) {
                SettingsModel settingsModel = (SettingsModel) other;
                if (!Intrinsics.areEqual(this.weight, settingsModel.weight) || !Intrinsics.areEqual(this.sex, settingsModel.sex) || !Intrinsics.areEqual(this.birthdate, settingsModel.birthdate) || !Intrinsics.areEqual(this.unit, settingsModel.unit) || !Intrinsics.areEqual(this.timezone, settingsModel.timezone) || !Intrinsics.areEqual(this.timezoneOffset, settingsModel.timezoneOffset) || !Intrinsics.areEqual(this.defaultDateFormat, settingsModel.defaultDateFormat) || !Intrinsics.areEqual(this.defaultActivityStatus, settingsModel.defaultActivityStatus) || !Intrinsics.areEqual(this.hiddenFromRanking, settingsModel.hiddenFromRanking) || !Intrinsics.areEqual(this.height, settingsModel.height) || !Intrinsics.areEqual(this.frontalArea, settingsModel.frontalArea) || !Intrinsics.areEqual(this.activityMain, settingsModel.activityMain) || !Intrinsics.areEqual(this.activityLevel, settingsModel.activityLevel) || !Intrinsics.areEqual(this.notificationsEnabled, settingsModel.notificationsEnabled) || !Intrinsics.areEqual(this.notificationsSettings, settingsModel.notificationsSettings) || !Intrinsics.areEqual(this.heartrateZones, settingsModel.heartrateZones)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Each step adds one field's hash, using 0 for null, then multiplies by 31, wrapping on int
     * overflow. With every field null the result is 0. With only heartrateZones set, every earlier
     * product is 0, so the result is just the zones' hashCode.
     */
    @Override
    public int hashCode() {
        // Stands in for the null case of the last field, so null zones add 0 like every other null
        // field.
        int hash = 0;
        Integer weight = this.weight;
        int weightHash = ((weight != null ? weight.hashCode() : 0) * 31);

        String sex = this.sex;
        int sexHash = (weightHash + (sex != null ? sex.hashCode() : 0)) * 31;

        String birthdate = this.birthdate;
        int birthdateHash = (sexHash + (birthdate != null ? birthdate.hashCode() : 0)) * 31;

        String unit = this.unit;
        int unitHash = (birthdateHash + (unit != null ? unit.hashCode() : 0)) * 31;

        String timezone = this.timezone;
        int timezoneHash = (unitHash + (timezone != null ? timezone.hashCode() : 0)) * 31;

        Integer timezoneOffset = this.timezoneOffset;
        int timezoneOffsetHash = (timezoneHash + (timezoneOffset != null ? timezoneOffset.hashCode() : 0)) * 31;

        String defaultDateFormat = this.defaultDateFormat;
        int defaultDateFormatHash = (timezoneOffsetHash + (defaultDateFormat != null ? defaultDateFormat.hashCode() : 0)) * 31;

        Integer defaultActivityStatus = this.defaultActivityStatus;
        int defaultActivityStatusHash = (defaultDateFormatHash + (defaultActivityStatus != null ? defaultActivityStatus.hashCode() : 0)) * 31;

        Boolean hiddenFromRanking = this.hiddenFromRanking;
        int hiddenFromRankingHash = (defaultActivityStatusHash + (hiddenFromRanking != null ? hiddenFromRanking.hashCode() : 0)) * 31;

        Integer height = this.height;
        int heightHash = (hiddenFromRankingHash + (height != null ? height.hashCode() : 0)) * 31;

        String frontalArea = this.frontalArea;
        int frontalAreaHash = (heightHash + (frontalArea != null ? frontalArea.hashCode() : 0)) * 31;

        String activityMain = this.activityMain;
        int activityMainHash = (frontalAreaHash + (activityMain != null ? activityMain.hashCode() : 0)) * 31;

        String activityLevel = this.activityLevel;
        int activityLevelHash = (activityMainHash + (activityLevel != null ? activityLevel.hashCode() : 0)) * 31;

        Boolean notificationsEnabled = this.notificationsEnabled;
        int notificationsEnabledHash = (activityLevelHash + (notificationsEnabled != null ? notificationsEnabled.hashCode() : 0)) * 31;

        List<String> notificationsSettings = this.notificationsSettings;
        int notificationSettingsHash = (notificationsEnabledHash + (notificationsSettings != null ? notificationsSettings.hashCode() : 0)) * 31;

        HeartRateZoneModel heartRateZoneModel = this.heartrateZones;
        return notificationSettingsHash + (heartRateZoneModel != null ? heartRateZoneModel.hashCode() : hash);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("SettingsModel(weight=").append(this.weight).append(", sex=").append(this.sex).append(", birthdate=").append(this.birthdate).append(", unit=").append(this.unit).append(", timezone=").append(this.timezone).append(", timezone_offset=").append(this.timezoneOffset).append(", defaulDateFormat=").append(this.defaultDateFormat).append(", defaultActivitStatus=").append(this.defaultActivityStatus).append(", hiddenFromRanking=").append(this.hiddenFromRanking).append(", height=").append(this.height).append(", frontalArea=").append(this.frontalArea).append(", activityMain=").append(this.activityMain).append(", activityLevel=").append(this.activityLevel).append(", notificationsEnabled=").append(this.notificationsEnabled).append(", notificationsSettings=").append(this.notificationsSettings).append(", heartrateZones=").append(this.heartrateZones).append(")").toString();
    }

    /**
     * Mirrors the read order in createFromParcel, field by field, and flags are not passed on to
     * the nested zones.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Presence flag 1 followed by the value, or a lone 0 for null; the same pattern is
        // repeated for each Integer below.
        Integer weight = this.weight;
        if (weight != null) {
            parcel.writeInt(1);
            parcel.writeInt(weight.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.sex);
        parcel.writeString(this.birthdate);
        parcel.writeString(this.unit);
        parcel.writeString(this.timezone);
        Integer timezoneOffset = this.timezoneOffset;
        if (timezoneOffset != null) {
            parcel.writeInt(1);
            parcel.writeInt(timezoneOffset.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.defaultDateFormat);
        Integer defaultActivityStatus = this.defaultActivityStatus;
        if (defaultActivityStatus != null) {
            parcel.writeInt(1);
            parcel.writeInt(defaultActivityStatus.intValue());
        } else {
            parcel.writeInt(0);
        }
        // Booleans take two ints when present: true is written as 1, 1, false as 1, 0, and null as
        // a single 0, which the reader turns back into null.
        Boolean hiddenFromRanking = this.hiddenFromRanking;
        if (hiddenFromRanking != null) {
            parcel.writeInt(1);
            parcel.writeInt(hiddenFromRanking.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        Integer height = this.height;
        if (height != null) {
            parcel.writeInt(1);
            parcel.writeInt(height.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.frontalArea);
        parcel.writeString(this.activityMain);
        parcel.writeString(this.activityLevel);
        Boolean notificationsEnabled = this.notificationsEnabled;
        if (notificationsEnabled != null) {
            parcel.writeInt(1);
            parcel.writeInt(notificationsEnabled.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        // The list is written without a separate flag because writeStringList already encodes null
        // itself.
        parcel.writeStringList(this.notificationsSettings);
        // The zones' fields are appended inline after the flag, in the layout HeartRateZoneModel's
        // creator expects.
        HeartRateZoneModel heartRateZoneModel = this.heartrateZones;
        if (heartRateZoneModel != null) {
            parcel.writeInt(1);
            heartRateZoneModel.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }
}
