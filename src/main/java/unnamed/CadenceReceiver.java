package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.util.EnumSet;

/**
 * Receives instantaneous cadence from a bike power sensor and forwards changes to the equipment.
 */
public class CadenceReceiver implements AntPlusBikePowerPcc.IInstantaneousCadenceReceiver {

    /** The bike. */
    public final AntPlusBikePowerEquipment bike; 

    /**
     * Instantiates a new cadence receiver.
     *
     * @param equipment the equipment
     */
    public CadenceReceiver(final AntPlusBikePowerEquipment equipment) {
        this.bike = equipment;
    }
    
    @Override
    public void onNewInstantaneousCadence(final long estTimestamp, final EnumSet<EventFlag> eventFlags, final AntPlusBikePowerPcc.DataSource dataSource, final int cadenceCalc) {
        bike.cadence = cadenceCalc;
        bike.running = true;
        if (bike.eventCount != 0 || cadenceCalc != 0) {
            bike.eventCount = bike.cadence;
            bike.sendDefaultData();
        }
    }

}
