/*
 * Rebuilds a LatLngBounds from a SafeParcel-formatted Parcel. It reads the object header to find
 * where the object ends, then walks the fields by id until that position. Id 2 fills southwest, id
 * 3 fills northeast, and any other id is skipped.
 */
package unnamed;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position where this object's data stops.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LatLng northeast = null;
        LatLng southwest = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the lower 16 bits of the header hold the field id
            int fieldId = 0xffff & readInt;
            // For example, a header of 0x00100003 masks to field id 3 and is read as northeast; a
            // corner that never appears stays null and is passed as null.
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    northeast = SafeParcelReader.createParcelable(parcel, readInt, LatLng.CREATOR);
                }
            } else {
                southwest = SafeParcelReader.createParcelable(parcel, readInt, LatLng.CREATOR);
            }
        }
        // Checks that reading stopped exactly at end, so a malformed length is caught instead of
        // spilling into the next object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LatLngBounds(southwest, northeast);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed LatLngBounds array of the requested size, with every slot null.
        return new LatLngBounds[i];
    }
}
