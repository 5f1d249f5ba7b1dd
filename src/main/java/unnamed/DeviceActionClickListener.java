/*
 * Handles clicks on a remote device row, where holder must be a
 * RemoteDeviceAdapter.DeviceViewHolder and action picks the behaviour. Action 0 asks the socket
 * service to dissociate the row's device: the device is parked in
 * RemoteDisplayManager.pendingAssociate, and then this device's ID and the remote's browser ID are
 * packed into a Dissociate payload on an Intent for ServiceSocket, which
 * RemoteDisplayManager.sendIntent delivers. Action 1 opens a rename dialog whose OK button hands
 * the holder and the text field to RenameDeviceClickListener. The Kotlin Intrinsics checks throw
 * as soon as a context, device or ID is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalrilia.remotedisplay.model.json.Dissociate;
import com.jalrilia.remotedisplay.service.ServiceSocket;
import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager;

public final class DeviceActionClickListener implements View.OnClickListener {
    /**
     * Typed as Object but cast to RemoteDeviceAdapter.DeviceViewHolder in every branch, so any
     * other object fails with ClassCastException on click.
     */
    public final Object holder;
    /**
     * Only 0 and 1 are handled; any other value reaches throw null at the end of onClick, which
     * throws NullPointerException.
     */
    public final int action;

    public DeviceActionClickListener(int action, Object holder) {

        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                RemoteDisplayManager manager = RemoteDisplayManager.INSTANCE;
                View itemView = ((RemoteDeviceAdapter.DeviceViewHolder) this.holder).itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                final Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                JalriliaRemoteDevice device = ((RemoteDeviceAdapter.DeviceViewHolder) this.holder).getDeviceRemote();
                Intrinsics.checkParameterIsNotNull(context, "context");
                Intrinsics.checkParameterIsNotNull(device, "device");
                Log.i("SAMPLEDEV", "DISSOCIATE");
                // This is shared static state: the reads below take the device back from this
                // field rather than from the local, and the null checks guard that field.
                RemoteDisplayManager.pendingAssociate = device;
                StringBuilder builder = new StringBuilder().append("Device ID : ").append(AppUtils.getDeviceId(context))
                        .append(" - Browser ID : ");
                JalriliaRemoteDevice remote = RemoteDisplayManager.pendingAssociate;
                if (remote == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Log.i("SAMPLEDEV", builder.append(remote.browserId).toString());
                String deviceId = AppUtils.getDeviceId(context);
                Intrinsics.checkExpressionValueIsNotNull(deviceId, "AppUtils.getDeviceId(context)");
                JalriliaRemoteDevice remoteToDissociate = RemoteDisplayManager.pendingAssociate;
                if (remoteToDissociate == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String browserId = remoteToDissociate.browserId;
                Intrinsics.checkExpressionValueIsNotNull(browserId, "remoteToDissociate!!.browserId");
                Intrinsics.checkParameterIsNotNull(context, "context");
                Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
                Intrinsics.checkParameterIsNotNull(browserId, "browserId");
                Intent intent = new Intent(context, ServiceSocket.class);
                intent.setAction(SocketAction.DISSOCIATE.getAction());
                // The service receives the device ID and browser ID together under the extra key
                // json_data.
                intent.putExtra("json_data", new Dissociate(deviceId, browserId));
                manager.sendIntent(context, intent);
                return;
            }
            case 1: {
                Intrinsics.checkExpressionValueIsNotNull(((RemoteDeviceAdapter.DeviceViewHolder) this.holder).itemView, "itemView");
                final Context context = ((RemoteDeviceAdapter.DeviceViewHolder) this.holder).itemView.getContext();
                final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle(((RemoteDeviceAdapter.DeviceViewHolder) this.holder).itemView.getContext().getString(R.string.rename_device_title));

                final EditText input = new EditText(((RemoteDeviceAdapter.DeviceViewHolder) this.holder).itemView.getContext());
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                alert.setView(input);

                // The listener gets the same EditText instance that is shown in the dialog, so it
                // can read what the user typed when OK is pressed.
                alert.setPositiveButton(((RemoteDeviceAdapter.DeviceViewHolder) this.holder).itemView.getResources().getString(R.string.general_ok), new RenameDeviceClickListener((RemoteDeviceAdapter.DeviceViewHolder) this.holder, input));

                // A null listener leaves Cancel with the default AlertDialog behaviour of closing
                // the dialog and doing nothing else.
                alert.setNegativeButton(((RemoteDeviceAdapter.DeviceViewHolder) this.holder).itemView.getResources().getString(R.string.general_cancel), null);
                alert.show();
                return;
            }
        }
        throw null;
    }
}
