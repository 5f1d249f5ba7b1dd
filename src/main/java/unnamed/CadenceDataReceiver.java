/*
 * Receives raw readings from an ANT+ bike cadence sensor and uses them to detect the moment
 * pedaling begins, keeping its state in fields of the owning BikeCadenceSpeedEquipment.
 */
package unnamed;

import android.util.Log;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.math.BigDecimal;
import java.util.EnumSet;

public class CadenceDataReceiver implements AntPlusBikeCadencePcc.IRawCadenceDataReceiver{

    public final BikeCadenceSpeedEquipment owner;

    public CadenceDataReceiver(BikeCadenceSpeedEquipment owner) {
        this.owner = owner;
    }

    // The first reading stores the starting revolution count; a later increase starts the training once.
    @Override
    public void onNewRawCadenceData(long estTimestamp, EnumSet<EventFlag> enumSet, BigDecimal cadenceRpm, long cumulativeRevolutions) {
        // -1 marks that no reading has been seen yet; despite its name, lastEventTime holds a
        // revolution count here.
        if (owner.lastEventTime == -1) {
            Log.d("", "mCumulativeRevolutionsValueAtStart -1");
            owner.lastEventTime = cumulativeRevolutions;
            Log.d("", "mCumulativeRevolutionsValueAtStart: "+ owner.lastEventTime);
        } else if (owner.lastEventTime < cumulativeRevolutions && !owner.sentFlag) {
            Log.d("", "LAUNCH TRAINING");
            owner.sentFlag = true;
            owner.notifyStarted();
        }
    }
}
