/*
 * Rebuilds a Cap from a Parcel. The object header gives the end position, and each field header's
 * low 16 bits select a field until that end: id 2 sets the type, 3 the binder and 4 the reference
 * width, and any other id is skipped. A non-null binder is wrapped in a DelegateHolder over the
 * interface that RemoteData.Stub returns.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Cap;

public final class CapCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int type = 0;
        IBinder bitmapDescriptorBinder = null;
        // Stays null when field 4 is absent, so the Cap gets a null width rather than 0.
        Float refWidth = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldId = 0xffff & header;
            if (fieldId == 2) {
                type = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                bitmapDescriptorBinder = ParcelReader.readIBinder(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                refWidth = ParcelReader.readFloatObject(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new Cap(type, bitmapDescriptorBinder == null ? null
                : new DelegateHolder(RemoteData.Stub.asInterface(bitmapDescriptorBinder)), refWidth);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Cap[size];
    }
}
