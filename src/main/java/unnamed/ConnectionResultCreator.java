/*
 * Rebuilds a ConnectionResult from a parcel written as a header followed by tagged fields.
 * createFromParcel reads fields until the end offset taken from the header, choosing a reader by
 * each field's id, then builds the result. newArray supplies typed arrays for the Parcelable
 * contract.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = CommonUtils.readHeaderEnd(parcel);
        int versionCode = 0;
        PendingIntent pendingIntent = null;
        String message = null;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each field header carry the field id, and the full header goes to
            // the reader helpers. For example, a header whose low 16 bits are 3 selects the
            // PendingIntent.
            int fieldId = 65535 & header;
            if (fieldId == 1) {
                versionCode = CommonUtils.readInt(parcel, header);
            } else if (fieldId == 2) {
                statusCode = CommonUtils.readInt(parcel, header);
            } else if (fieldId == 3) {
                pendingIntent = CommonUtils.readParcelable(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId != 4) {
                CommonUtils.skipField(parcel, header);
            } else {
                message = CommonUtils.readString(parcel, header);
            }
        }
        CommonUtils.ensureAtEnd(parcel, end);
        return new ConnectionResult(versionCode, statusCode, pendingIntent, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResult[size];
    }
}
