/*
 * Click handler for one row of a remote-device list that starts pairing with that row's device
 * through the shared RemoteDisplayManager.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager;

public final class RemoteDisplayPairClickListener implements View.OnClickListener {
    public final RemoteDeviceAdapter.DeviceViewHolder holder;

    @Override
    public final void onClick(final View view) {
        // When a display is already connected, a disconnect is sent first, using the row view's
        // context.
        if (RemoteDisplayManager.connected) {
            final RemoteDisplayManager instance = RemoteDisplayManager.INSTANCE;
            final View itemView = this.holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            final Context context = itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
            instance.sendDisconnect(context);
        }
        // The row's device is stored as currentAssociate before sendCheckPair runs, so it is
        // already in place during that call, which also uses the row view's context.
        RemoteDisplayManager.currentAssociate = this.holder.getDeviceRemote();
        final RemoteDisplayManager instance3 = RemoteDisplayManager.INSTANCE;
        final View itemView2 = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView2, "itemView");
        final Context context2 = itemView2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "itemView.context");
        instance3.sendCheckPair(context2);
    }

    public RemoteDisplayPairClickListener(final RemoteDeviceAdapter.DeviceViewHolder holder) {
        this.holder = holder;
    }
}
