/*
 * Parcelable creator that rebuilds a Scope from a tagged-field parcel and creates Scope arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int versionCode = 0;
        String scopeUri = null;
        int headerEnd = mp.k2(parcel);
        // The low 16 bits of each header name the field: 1 feeds versionCode, 2 feeds scopeUri,
        // and any other id is handed to mp.b2 along with its header.
        while (parcel.dataPosition() < headerEnd) {
            int header = parcel.readInt();
            int fieldId = 0xFFFF & header;
            if (fieldId == 1) {
                versionCode = mp.G1(parcel, header);
            } else if (fieldId != 2) {
                mp.b2(parcel, header);
            } else {
                scopeUri = mp.d0(parcel, header);
            }
        }
        mp.q0(parcel, headerEnd);
        // A parcel lacking field 1 or field 2 leaves versionCode at 0 or scopeUri as null.
        return new Scope(versionCode, scopeUri);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
