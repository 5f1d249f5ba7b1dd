package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.util.EnumSet;

/**
 * Receives a bike power sensor's power-only pages. A new event count is a new pedal event, the
 * time the equipment's timeout checker measures from.
 */
public class RawPowerOnlyDataReceiver implements AntPlusBikePowerPcc.IRawPowerOnlyDataReceiver {

    public final AntPlusBikePowerEquipment bike;

    public RawPowerOnlyDataReceiver(AntPlusBikePowerEquipment bike) {
        this.bike = bike;
    }

    @Override
    public void onNewRawPowerOnlyData(long estTimestamp, EnumSet<EventFlag> eventFlags, long powerOnlyUpdateEventCount, int instantaneousPower, long accumulatedPower) {
        if (powerOnlyUpdateEventCount != bike.lastEventTime) {
            bike.lastEventTime = powerOnlyUpdateEventCount;
            bike.lastPedalEventTime = System.currentTimeMillis();
        }
    }
}
