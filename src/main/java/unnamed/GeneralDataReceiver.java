package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * Receives an FE-C trainer's general data: the distance it counts, and its speed in km/h, which
 * go out with the next trainer data.
 */
public class GeneralDataReceiver implements AntPlusFitnessEquipmentPcc.IGeneralFitnessEquipmentDataReceiver {

    public final FecEquipment owner;

    public GeneralDataReceiver(FecEquipment owner) {
        this.owner = owner;
    }

    @Override
    public void onNewGeneralFitnessEquipmentData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal elapsedTime,
                                                 long cumulativeDistance, BigDecimal instantaneousSpeed, boolean virtualInstantaneousSpeed,
                                                 int instantaneousHeartRate) {
        owner.cumulativeDistance = (int) cumulativeDistance;
        owner.speed = instantaneousSpeed.floatValue() * 3.6f;
    }
}
