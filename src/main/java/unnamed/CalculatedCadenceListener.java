package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.math.BigDecimal;
import java.util.EnumSet;

/** Receives the cadence an ANT+ cadence sensor calculates and reports it with the power from it. */
public class CalculatedCadenceListener implements AntPlusBikeCadencePcc.ICalculatedCadenceReceiver {

    public final BikeCadenceSpeedEquipment owner;

    public CalculatedCadenceListener(BikeCadenceSpeedEquipment owner) {
        this.owner = owner;
    }

    @Override
    public void onNewCalculatedCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedCadence) {
        owner.cadenceRpm = calculatedCadence.floatValue();
        owner.lastPedalTime = System.currentTimeMillis();
        owner.calculateAndReport();
    }
}
