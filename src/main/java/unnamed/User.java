/*
 * Gson-mapped user profile whose ten fields carry the JSON keys shown in their annotations, with
 * value-style equals, hashCode and toString over all of them. Equality and hashing use every
 * field, so two profiles differing only in follower count are unequal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class User {
    @SerializedName("activity_sessions_count")
    public int activitySessionsCount;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("birthdate")
    public String birthdate;
    @SerializedName("country")
    public Country2 country;
    @SerializedName("followers_count")
    public int followersCount;
    @SerializedName("gender")
    public String gender;
    @SerializedName("id")
    public int userId;
    @SerializedName("is_contributor")
    public boolean isContributor;
    @SerializedName("is_followed")
    public boolean isFollowed;
    @SerializedName("username")
    public String username;

    /**
     * Same reference short-circuits to true; any non-User gives false; strings and country are
     * compared null-safely through Intrinsics.areEqual, numbers and flags with !=.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof User) {
                User other = (User) object;
                if (this.activitySessionsCount != other.activitySessionsCount || !Intrinsics.areEqual(this.avatarUrl, other.avatarUrl) || !Intrinsics.areEqual(this.birthdate, other.birthdate) || !Intrinsics.areEqual(this.country, other.country) || this.followersCount != other.followersCount || !Intrinsics.areEqual(this.gender, other.gender) || this.userId != other.userId || this.isContributor != other.isContributor || this.isFollowed != other.isFollowed || !Intrinsics.areEqual(this.username, other.username))
                    return false;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * A 31-multiplier fold in field order, with nulls as 0 and booleans as 1 or 0. Worked case:
     * with every field zero, null or false except userId = 2, the only nonzero term is 2
     * multiplied by 31 three times (after userId, isContributor, isFollowed), giving 2 * 29791 =
     * 59582.
     */
    public int hashCode() {
        int result = this.activitySessionsCount * 31;
        String avatarUrl = this.avatarUrl;
        result = (result + (avatarUrl != null ? avatarUrl.hashCode() : 0)) * 31;
        String birthdate = this.birthdate;
        result = (result + (birthdate != null ? birthdate.hashCode() : 0)) * 31;
        Country2 country = this.country;
        result = ((result + (country != null ? country.hashCode() : 0)) * 31 + this.followersCount) * 31;
        String gender = this.gender;
        result = ((result + (gender != null ? gender.hashCode() : 0)) * 31 + this.userId) * 31;
        result = (result + (this.isContributor ? 1 : 0)) * 31;
        result = (result + (this.isFollowed ? 1 : 0)) * 31;
        String username = this.username;
        return result + (username != null ? username.hashCode() : 0);
    }

    public String toString() {
        // Labels use the JSON key names rather than the field names, for example id= for userId.
        return "User(activity_sessions_count=" + this.activitySessionsCount + ", avatar_url=" + this.avatarUrl + ", birthdate=" + this.birthdate + ", country=" + this.country + ", followers_count=" + this.followersCount + ", gender=" + this.gender + ", id=" + this.userId + ", is_contributor=" + this.isContributor + ", is_followed=" + this.isFollowed + ", username=" + this.username + ")";
    }
}
