/*
 * ANT+ callback for a trainer's manufacturer identification page; it writes the manufacturer,
 * model and hardware revision to the debug log and changes no state.
 */
package unnamed;

import android.util.Log;

import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.util.EnumSet;

/** Receives an FE-C trainer's manufacturer page; the app only logs it. */
public class ManufacturerIdReceiver implements AntPlusCommonPcc.IManufacturerIdentificationReceiver {

    public final FecEquipment owner;

    public ManufacturerIdReceiver(FecEquipment owner) {
        this.owner = owner;
    }

    @Override
    public void onNewManufacturerIdentification(long estTimestamp, EnumSet<EventFlag> eventFlags, int hardwareRevision, int manufacturerID, int modelNumber) {
        // The timestamp and event flags are ignored; only the three IDs are logged, under tag
        // KEVFEC.
        Log.d("KEVFEC", "manufacturer " + manufacturerID + " model " + modelNumber + " hardware " + hardwareRevision);
    }
}
