/*
 * Data holder for a language's id, native name and group id, with value equality, hashing and a
 * readable toString. The four-argument constructor can reset each field to its default.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageObject {
   public int ids;
   public String nativeName;
   public int groupId;

   public LanguageObject(int ids, String nativeName, int groupId, int defaultsMask) {
      // Bit 1 of defaultsMask resets ids to 0 and bit 4 resets groupId to 0, whatever values were
      // passed.
      if ((defaultsMask & 1) != 0) {
         ids = 0;
      }

      // The name comes from the name argument unless the defaults mask resets it
      String name;
      // Without bit 2 the name argument is kept.
      if ((defaultsMask & 2) != 0) {
         name = "";
      } else {
         name = nativeName;
      }

      // Bit 2 is applied before this check, so the no-argument constructor's null name becomes
      // empty and passes.
      Intrinsics.checkParameterIsNotNull(name, "nativeName");
      int group = (defaultsMask & 4) != 0 ? 0 : groupId;
      this.ids = ids;
      this.nativeName = name;
      this.groupId = group;
   }

   public LanguageObject() {
      // Mask 7 sets all three bits, giving ids 0, an empty name and groupId 0.
      this(0, (String)null, 0, 7);
   }

   @Override
   public boolean equals(Object obj) {
      if (this != obj) {
         if (obj instanceof LanguageObject) {
            LanguageObject other = (LanguageObject)obj;
            if (this.ids == other.ids && Intrinsics.areEqual(this.nativeName, other.nativeName) && this.groupId == other.groupId) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      int ids = this.ids;
      int nameHash = 0;
      int result = ids * 31;
      String name = this.nativeName;
      if (name != null) {
         nameHash = name.hashCode();
      }

      // A null name hashes as 0. Example: ids 2, an empty name and groupId 5 give (62 + 0) * 31 +
      // 5 = 1927.
      return (result + nameHash) * 31 + this.groupId;
   }

   @Override
   public String toString() {
      return "LanguageObject(ids=" + this.ids + ", nativeName=" + this.nativeName + ", groupId=" + this.groupId + ")";
   }
}
