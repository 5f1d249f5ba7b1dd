package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.math.BigDecimal;
import java.util.EnumSet;

/** Receives the calculated power of a bike power sensor and reports it with the cadence. */
public class CalculatedPowerReceiver implements AntPlusBikePowerPcc.ICalculatedPowerReceiver {

    public final AntPlusBikePowerEquipment bike;

    public CalculatedPowerReceiver(AntPlusBikePowerEquipment bike) {
        this.bike = bike;
    }

    @Override
    public void onNewCalculatedPower(long estTimestamp, EnumSet<EventFlag> eventFlags, AntPlusBikePowerPcc.DataSource dataSource, BigDecimal calculatedPower) {
        bike.power = (short) calculatedPower.intValue();
        bike.sendDefaultData();
    }
}
