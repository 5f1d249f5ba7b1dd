/*
 * Rebuilds a zzae from a Parcel written in the tagged-field layout that Preconditions reads. A
 * header gives the end position, then each field carries an int whose low 16 bits are its id. Ids
 * 1 to 7 fill, in order, two longs, a boolean, three Strings and a Bundle. Any other id is
 * skipped, and ensureAtEnd checks that reading stopped at the end position.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.zzae;

public final class EventParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = Preconditions.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults (0, false or null) when passed to the
        // constructor.
        long j = 0;
        long j2 = 0;
        boolean z = false;
        String str = null;
        String str2 = null;
        String str3 = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < i) {
            int readInt = parcel.readInt();
            // Example: a tag int of 0x00040010 masks to 4, so its value is read as the first
            // String.
            switch (65535 & readInt) {
                case 1:
                    j = Preconditions.readLong(parcel, readInt);
                    break;
                case 2:
                    j2 = Preconditions.readLong(parcel, readInt);
                    break;
                case 3:
                    z = Preconditions.readBoolean(parcel, readInt);
                    break;
                case 4:
                    str = Preconditions.createString(parcel, readInt);
                    break;
                case 5:
                    str2 = Preconditions.createString(parcel, readInt);
                    break;
                case 6:
                    str3 = Preconditions.createString(parcel, readInt);
                    break;
                case 7:
                    bundle = Preconditions.createBundle(parcel, readInt);
                    break;
                default:
                    Preconditions.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        Preconditions.ensureAtEnd(parcel, i);
        return new zzae(j, j2, z, str, str2, str3, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        // Gives an array of the requested length for the Parcelable machinery.
        return new zzae[i];
    }
}
