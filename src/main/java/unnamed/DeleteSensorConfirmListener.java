package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.helper.fragment.MyEquipmentDetails;

/**
 * Yes to removing an extra sensor: its row goes, the profile's equipment is connected again
 * without it and the sensor rows of the details screen are shown anew.
 */
public final class DeleteSensorConfirmListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final MyEquipmentDetails fragment;
    public final JalriliaEquipment device;

    public DeleteSensorConfirmListener(Context context, MyEquipmentDetails fragment, JalriliaEquipment device) {
        this.context = context;
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JalriliaDatabase.getInstance(context).getEquipmentDao().delete(device);
        ProfileManager profileManager = ProfileManager.getInstance();
        profileManager.disable();
        profileManager.connect();
        fragment.updateSensorViews();
    }
}
