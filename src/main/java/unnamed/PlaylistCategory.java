/*
 * Gson-mapped pair of playlist lists, under the JSON keys all and unlocked, with value semantics.
 * equals compares both lists null-safely, hashCode combines them as 31 * hash(all) +
 * hash(unlocked) with null as 0, and toString prints both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class PlaylistCategory {
    @SerializedName("all")
    public List<PlaylistModel> allPlaylists;
    @SerializedName("unlocked")
    public List<PlaylistModel> unlockedPlaylists;

    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof PlaylistCategory) {
                PlaylistCategory other = (PlaylistCategory) object;
                if (!Intrinsics.areEqual(this.allPlaylists, other.allPlaylists) || !Intrinsics.areEqual(this.unlockedPlaylists, other.unlockedPlaylists))
                    return false;
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int i;
        Object object = this.allPlaylists;
        if (object != null) {
            i = object.hashCode();
        } else {
            i = 0;
        }
        object = this.unlockedPlaylists;
        int j;
        if (object != null) {
            j = object.hashCode();
        } else {
            j = 0;
        }
        // Example: all null and unlocked hashing to 7 gives 0 * 31 + 7 = 7; swapping the lists
        // gives 7 * 31 + 0 = 217, so order matters.
        return i * 31 + j;
    }

    public String toString() {
        return "PlaylistCategory(all=" + this.allPlaylists + ", unlocked=" + this.unlockedPlaylists + ")";
    }
}
