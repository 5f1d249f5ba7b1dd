/*
 * Models an author record mapped by Gson (numeric id, user name, avatar URL) as an immutable
 * value. Its equality, hash and text form all cover the same three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Author {

   @SerializedName("id")
   public final int authorId;

   @SerializedName("avatar_url")
   public final String avatarUrl;

   @SerializedName("username")
   public final String userName;

   /**
    * Both strings are rejected when null, so instances built through this constructor hold
    * non-null text; the id may be any int, including 0 or negative values.
    */
   public Author(int authorId, String userName, String avatarUrl) {
      Intrinsics.checkParameterIsNotNull(userName, "userName");
      Intrinsics.checkParameterIsNotNull(avatarUrl, "avatarUrl");
      this.authorId = authorId;
      this.userName = userName;
      this.avatarUrl = avatarUrl;
   }

   @Override
   public boolean equals(Object otherObject) {
      if (this == otherObject) {
         return true;
      } else if (!(otherObject instanceof Author)) {
         return false;
      } else {
         Author other = (Author)otherObject;
         // The id is compared first as a plain int, so the string checks run only when the ids
         // match.
         if (this.authorId != other.authorId) {
            return false;
         } else if (!Intrinsics.areEqual(this.userName, other.userName)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.avatarUrl, other.avatarUrl);
         }
      }
   }

   @Override
   public int hashCode() {
      // Seeds with the raw id and mixes in each string hash times 31, with null counting as 0;
      // e.g. id 2, userName "a" (97) and avatarUrl "b" (98) give (2*31+97)*31+98 = 5027.
      int result = this.authorId;
      String text = this.userName;
      int avatarHash = 0;
      int userNameHash;
      if (text != null) {
         userNameHash = text.hashCode();
      } else {
         userNameHash = 0;
      }

      text = this.avatarUrl;
      if (text != null) {
         avatarHash = text.hashCode();
      }

      return (result * 31 + userNameHash) * 31 + avatarHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("Author(id=");
      builder.append(this.authorId);
      builder.append(", userName=");
      builder.append(this.userName);
      builder.append(", avatarUrl=");
      builder.append(this.avatarUrl);
      builder.append(")");
      return builder.toString();
   }
}
