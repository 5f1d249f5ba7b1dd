package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager;

public final class StartRemoteDisplayListener implements View.OnClickListener {
    public final DeviceAdapter.DeviceViewHolder holder;

    public StartRemoteDisplayListener(DeviceAdapter.DeviceViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The click sends a disconnect through RemoteDisplayManager, using the context of the row's
     * view.
     */
    @Override
    public final void onClick(View v) {
        RemoteDisplayManager.instance.sendDisconnect(this.holder.itemView.getContext());
    }
}
