/*
 * Rebuilds a zzz object from a Parcel that holds a run of headed fields. createFromParcel reads
 * field headers until it reaches the end position reported by Preconditions.beginObjectHeader, and
 * routes each field id to a typed reader. It then hands the eleven values to the zzz constructor
 * in id order, 2 to 12. A field missing from the parcel keeps its default of null, 0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzaq;
import com.google.android.gms.measurement.internal.zzku;
import com.google.android.gms.measurement.internal.zzz;

public final class ConditionalUserPropertyCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel in) {
      int end = Preconditions.beginObjectHeader(in);
      String firstText = null;
      String secondText = null;
      zzku property = null;
      long firstTime = 0;
      boolean flag = false;
      String eventName = null;
      zzaq firstEvent = null;
      long secondTime = 0;
      zzaq secondEvent = null;
      long thirdTime = 0;
      zzaq thirdEvent = null;
      // If a field id appears twice, the later value overwrites the earlier one, so the last one
      // read wins.
      while (in.dataPosition() < end) {
         int header = in.readInt();
         // the low 16 bits of the header hold the field id
         switch (65535 & header) {
            // Only the low bits choose the case: a header whose low 16 bits are 5 goes to
            // firstTime whatever its upper bits hold.
            case 2:
               firstText = Preconditions.createString(in, header);
               break;
            case 3:
               secondText = Preconditions.createString(in, header);
               break;
            case 4:
               property = Preconditions.createParcelable(in, header, zzku.CREATOR);
               break;
            case 5:
               firstTime = Preconditions.readLong(in, header);
               break;
            case 6:
               flag = Preconditions.readBoolean(in, header);
               break;
            case 7:
               eventName = Preconditions.createString(in, header);
               break;
            case 8:
               firstEvent = Preconditions.createParcelable(in, header, zzaq.CREATOR);
               break;
            case 9:
               secondTime = Preconditions.readLong(in, header);
               break;
            case 10:
               secondEvent = Preconditions.createParcelable(in, header, zzaq.CREATOR);
               break;
            case 11:
               thirdTime = Preconditions.readLong(in, header);
               break;
            case 12:
               thirdEvent = Preconditions.createParcelable(in, header, zzaq.CREATOR);
               break;
            // Ids outside 2 to 12, id 1 among them, go to skipUnknownField instead of to any
            // field.
            default:
               Preconditions.skipUnknownField(in, header);
               break;
         }
      }
      Preconditions.finishObjectHeader(in, end);
      return new zzz(firstText, secondText, property, firstTime, flag, eventName, firstEvent, secondTime, secondEvent, thirdTime, thirdEvent);
   }

   @Override
   public final Object[] newArray(int size) {
      // The elements of the returned array stay null until they are filled.
      return new zzz[size];
   }
}
