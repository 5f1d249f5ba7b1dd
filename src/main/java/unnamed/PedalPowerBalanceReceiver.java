package unnamed;

import android.util.Log;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.util.EnumSet;

/** Receives the pedal power balance of a bike power sensor; the app only logs it. */
public class PedalPowerBalanceReceiver implements AntPlusBikePowerPcc.IPedalPowerBalanceReceiver {

    public final AntPlusBikePowerEquipment bike;

    public PedalPowerBalanceReceiver(AntPlusBikePowerEquipment bike) {
        this.bike = bike;
    }

    @Override
    public void onNewPedalPowerBalance(long estTimestamp, EnumSet<EventFlag> eventFlags, boolean rightPedalIndicator, int pedalPowerPercentage) {
        Log.d("EQP", "pedal power balance " + pedalPowerPercentage + (rightPedalIndicator ? "% right" : "%"));
    }
}
