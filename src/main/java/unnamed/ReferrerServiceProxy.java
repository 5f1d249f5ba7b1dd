/*
 * Binder client for the install-referrer interface. It writes the argument Bundle into a parcel,
 * performs transaction 1, and reads the reply Bundle back.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/**
 * 谷歌安装引用服务的 Binder 代理。用于查询安装引用数据。
 */
public final class ReferrerServiceProxy extends BinderProxy2 implements BundleService {

    public ReferrerServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    @Override
    public final Bundle getInstallReferrer(Bundle bundle) {
        Parcel data = obtainParcel();
        ParcelUtil2.writeParcelable(data, bundle);
        Parcel reply = transact(1, data);
        Bundle result = ParcelUtil2.readParcelable(reply, Bundle.CREATOR);
        // The reply parcel is recycled only after the Bundle has been read from it.
        reply.recycle();
        return result;
    }
}
