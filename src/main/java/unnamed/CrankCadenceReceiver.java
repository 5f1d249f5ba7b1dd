package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.math.BigDecimal;
import java.util.EnumSet;

/** Receives the crank cadence a bike power sensor calculates and reports it with the power. */
public class CrankCadenceReceiver implements AntPlusBikePowerPcc.ICalculatedCrankCadenceReceiver {

    public final AntPlusBikePowerEquipment bike;

    public CrankCadenceReceiver(AntPlusBikePowerEquipment bike) {
        this.bike = bike;
    }

    @Override
    public void onNewCalculatedCrankCadence(long estTimestamp, EnumSet<EventFlag> eventFlags, AntPlusBikePowerPcc.DataSource dataSource, BigDecimal calculatedCrankCadence) {
        bike.cadence = calculatedCrankCadence.intValue();
        bike.sendDefaultData();
    }
}
