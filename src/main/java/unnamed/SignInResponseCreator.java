/*
 * Rebuilds a zai from a parcel by walking its field headers up to the end position. Field 1 fills
 * the int, field 2 fills the ResolveAccountRequest, and any other field is skipped, so absent
 * fields keep 0 and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.signin.internal.zai;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = mp.k2(parcel);
        int i = 0;
        ResolveAccountRequest resolveAccountRequest = null;
        // Each header's low 16 bits carry the field id.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                i = mp.G1(parcel, readInt);
            } else if (fieldId != 2) {
                mp.b2(parcel, readInt);
            } else {
                resolveAccountRequest = mp.c0(parcel, readInt, ResolveAccountRequest.CREATOR);
            }
        }
        mp.q0(parcel, end);
        return new zai(i, resolveAccountRequest);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns a typed zai array of the requested size so callers can store zai objects in it.
        return new zai[i];
    }
}
