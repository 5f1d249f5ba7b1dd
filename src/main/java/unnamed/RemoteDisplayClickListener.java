/*
 * Handles a click on a remote-device row. It takes the Context from the holder's item view, asks
 * the shared RemoteDisplayManager to send a disconnect if the manager reports a connection, and
 * then calls onFinish on the registered remote display callback if one exists. Both decisions read
 * static state on RemoteDisplayManager when the click happens, not when the listener is created.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager;

public final class RemoteDisplayClickListener implements View.OnClickListener {
    public final RemoteDeviceAdapter.DeviceViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RemoteDisplayManager remoteDisplayDeviceManager = RemoteDisplayManager.INSTANCE;
        View itemView = this.holder.itemView;
        // These checks throw if the view or its context is null, before any manager state is read.
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (RemoteDisplayManager.connected) {
            remoteDisplayDeviceManager.sendDisconnect(context);
        }
        // onFinish runs whether or not a disconnect was sent, and is skipped only when no callback
        // is registered.
        RemoteCommandListener remoteCommandListener = RemoteDisplayManager.remoteDisplayCallback;
        if (remoteCommandListener != null) {
            remoteCommandListener.onFinish();
        }
    }

    public RemoteDisplayClickListener(RemoteDeviceAdapter.DeviceViewHolder holder) {
        this.holder = holder;
    }
}
