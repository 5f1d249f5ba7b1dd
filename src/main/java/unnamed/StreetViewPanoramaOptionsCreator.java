/*
 * Rebuilds StreetViewPanoramaOptions from a parcel of tagged fields. It reads the header to get
 * the end position, then repeatedly reads a field header and dispatches on its id to the matching
 * reader. After the loop it passes the collected values to the constructor; any field not present
 * keeps null or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewSource;

public final class StreetViewPanoramaOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StreetViewPanoramaOptions[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = Preconditions.readHeader(parcel);
        StreetViewPanoramaCamera streetViewPanoramaCamera = null;
        String string = null;
        LatLng latLng = null;
        Integer num = null;
        StreetViewSource streetViewSource = null;
        byte flag6 = 0;
        byte flag7 = 0;
        byte flag8 = 0;
        byte flag9 = 0;
        byte flag10 = 0;
        while (parcel.dataPosition() < end) {
            int i = parcel.readInt();
            // The low 16 bits of the header give the field id. Ids without a case go to
            // skipUnknownField, so extra fields do not stop the read.
            switch ((char) i) {
                case 2:
                    streetViewPanoramaCamera = Preconditions.readParcelable(parcel, i, StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    string = Preconditions.readString(parcel, i);
                    break;
                case 4:
                    latLng = Preconditions.readParcelable(parcel, i, LatLng.CREATOR);
                    break;
                case 5:
                    // Field 5 is an optional Integer. A size of 0 means null; otherwise the size
                    // is checked against 4 bytes before one int is read.
                    int size = Preconditions.readObjectSize(parcel, i);
                    if (size == 0) {
                        num = null;
                    } else {
                        Preconditions.validateObjectSize(parcel, size, 4);
                        num = Integer.valueOf(parcel.readInt());
                    }
                    break;
                case 6:
                    // Fields 6 to 10 each hold one byte and are passed unchanged to the
                    // constructor in that order.
                    flag6 = Preconditions.readByte(parcel, i);
                    break;
                case 7:
                    flag7 = Preconditions.readByte(parcel, i);
                    break;
                case 8:
                    flag8 = Preconditions.readByte(parcel, i);
                    break;
                case 9:
                    flag9 = Preconditions.readByte(parcel, i);
                    break;
                case 10:
                    flag10 = Preconditions.readByte(parcel, i);
                    break;
                case 11:
                    streetViewSource = Preconditions.readParcelable(parcel, i, StreetViewSource.CREATOR);
                    break;
                default:
                    Preconditions.skipUnknownField(parcel, i);
                    break;
            }
        }
        Preconditions.finishObjectHeader(parcel, end);
        return new StreetViewPanoramaOptions(streetViewPanoramaCamera, string, latLng, num, flag6, flag7, flag8, flag9, flag10, streetViewSource);
    }
}
