/*
 * Click listener for a device row. On click it asks RemoteDisplayManager to disconnect, using the
 * context of the row's item view.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager;

public final class StartRemoteDisplayListener implements View.OnClickListener {
    public final RemoteDeviceAdapter.DeviceViewHolder holder;

    public StartRemoteDisplayListener(RemoteDeviceAdapter.DeviceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        RemoteDisplayManager.INSTANCE.sendDisconnect(this.holder.itemView.getContext());
    }
}
