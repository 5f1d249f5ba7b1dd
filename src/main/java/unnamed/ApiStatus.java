package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The meta part of a list response of the API v3: how many items the page holds and how many
 * there are in all.
 */
public final class ApiStatus {

    @SerializedName("code")
    public int code;

    @SerializedName("count")
    public int count;

    @SerializedName("total")
    public int total;
}
