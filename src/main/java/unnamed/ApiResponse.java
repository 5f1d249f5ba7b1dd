/*
 * Holds one Gson-mapped response envelope: a success flag plus data and meta payloads that share
 * the type parameter T. It gives value-style equality, hashing and a readable dump, each over
 * those three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ApiResponse<T> {

   /**
    * Two responses are equal when success, data and meta all match; Intrinsics.areEqual treats two
    * nulls as equal and otherwise defers to the first value's equals.
    */
   @Override
   public boolean equals(Object otherObject) {
      if (this == otherObject) {
         return true;
      } else if (!(otherObject instanceof ApiResponse)) {
         return false;
      } else {
         ApiResponse other = (ApiResponse)otherObject;
         if (!Intrinsics.areEqual(this.success, other.success)) {
            return false;
         } else if (!Intrinsics.areEqual(this.data, other.data)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.meta, other.meta);
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds success, data and meta in the same order as equals, counting null as 0; e.g.
      // success=true with both payloads null gives 1231*31*31 = 1182991.
      Boolean successValue = this.success;
      int result;
      if (successValue != null) {
         result = successValue.hashCode();
      } else {
         result = 0;
      }

      result *= 31;
      Object value = this.data;
      int fieldHash;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      value = this.meta;
      if (value != null) {
         fieldHash = value.hashCode();
      } else {
         fieldHash = 0;
      }

      return result + fieldHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("APIV3Response(success=");
      builder.append(this.success);
      builder.append(", data=");
      builder.append(this.data);
      builder.append(", meta=");
      builder.append(this.meta);
      builder.append(")");
      return builder.toString();
   }


   @SerializedName("data")
   public T data;

   @SerializedName("meta")
   public T meta;

   @SerializedName("success")
   public Boolean success;
}
