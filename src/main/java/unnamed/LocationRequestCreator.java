/*
 * Rebuilds a zzbd from a Parcel in a tagged layout. Fields are read until the position reaches the
 * end given by the header, and each is dispatched on the low 16 bits of its tag int. Id 1 is a
 * LocationRequest and id 5 a ClientIdentity list, both built with their own CREATORs. Ids 6 to 10
 * give a String, three booleans and a second String.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = Preconditions.validateObjectHeader(parcel);
        LocationRequest locationRequest = null;
        // The list starts as zzbd.l, so a parcel without field 5 passes that value to the
        // constructor.
        List<ClientIdentity> list = zzbd.l;
        String str = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        String str2 = null;
        while (parcel.dataPosition() < i) {
            int readInt = parcel.readInt();
            // Example: a tag whose low 16 bits are 7 sets the first boolean.
            switch (65535 & readInt) {
                case 1:
                    locationRequest = Preconditions.createParcelable(parcel, readInt, LocationRequest.CREATOR);
                    break;
                case 5:
                    list = Preconditions.createTypedList(parcel, readInt, ClientIdentity.CREATOR);
                    break;
                case 6:
                    str = Preconditions.createString(parcel, readInt);
                    break;
                case 7:
                    z = Preconditions.readBoolean(parcel, readInt);
                    break;
                case 8:
                    z2 = Preconditions.readBoolean(parcel, readInt);
                    break;
                case 9:
                    z3 = Preconditions.readBoolean(parcel, readInt);
                    break;
                case 10:
                    str2 = Preconditions.createString(parcel, readInt);
                    break;
                // Ids 2 to 4, like any other unlisted id, are skipped rather than rejected.
                default:
                    Preconditions.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // ensureAtEnd checks that reading stopped at the end position the header gave.
        Preconditions.ensureAtEnd(parcel, i);
        return new zzbd(locationRequest, list, str, z, z2, z3, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbd[i];
    }
}
