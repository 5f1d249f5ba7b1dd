package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrilia.api.helper.db.JalriliaDatabase;

/**
 * OK of the rename dialog of a remote display row: the typed name becomes the device's display
 * name, in the row and in the database (the DAO has no update, so the row is stored again under
 * its id).
 */
public final class RenameDeviceClickListener implements DialogInterface.OnClickListener {
    public final RemoteDeviceAdapter.DeviceViewHolder holder;
    public final EditText input;

    public RenameDeviceClickListener(RemoteDeviceAdapter.DeviceViewHolder holder, EditText input) {
        this.holder = holder;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JalriliaRemoteDevice device = holder.getDeviceRemote();
        device.displayName = input.getText().toString();
        RemoteDeviceDao dao = JalriliaDatabase.getInstance(holder.itemView.getContext()).getRemoteDeviceDao();
        dao.delete(device);
        dao.insert(device);
        ((TextView) holder.itemView.findViewById(ViewIds.remoteDisplayNameTextView)).setText(device.displayName);
    }
}
