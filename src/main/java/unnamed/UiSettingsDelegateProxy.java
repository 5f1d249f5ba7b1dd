/*
 * Client-side binder proxy for a remote UI settings delegate. Each setter packs one boolean into a
 * fresh parcel and sends it with a fixed transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class UiSettingsDelegateProxy extends BinderProxy implements UiSettingsDelegate {
    public UiSettingsDelegateProxy(IBinder iBinder) {
        // The descriptor string names the remote interface these transactions address.
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override // unnamed.UiSettingsDelegate
    public final void setIndoorLevelPickerEnabled(boolean z) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeBoolean(obtainParcel, z);
        // Each setting has its own code: 18 here, 4 for the compass, 5 for scroll gestures and 3
        // for the location button.
        transact(18, obtainParcel);
    }

    @Override // unnamed.UiSettingsDelegate
    public final void setCompassEnabled(boolean z) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeBoolean(obtainParcel, z);
        transact(4, obtainParcel);
    }

    @Override // unnamed.UiSettingsDelegate
    public final void setScrollGesturesEnabled(boolean z) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeBoolean(obtainParcel, z);
        transact(5, obtainParcel);
    }

    @Override // unnamed.UiSettingsDelegate
    public final void setMyLocationButtonEnabled(boolean z) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeBoolean(obtainParcel, z);
        transact(3, obtainParcel);
    }
}
