package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * Receives the speed an ANT+ speed sensor calculates from the wheel circumference (in meters), in
 * meters per second, and reports it in km/h.
 */
public class CalculatedSpeedListener extends AntPlusBikeSpeedDistancePcc.CalculatedSpeedReceiver {

    public final BikeCadenceSpeedEquipment owner;

    public CalculatedSpeedListener(BikeCadenceSpeedEquipment owner, BigDecimal wheelCircumference) {
        super(wheelCircumference);
        this.owner = owner;
    }

    @Override
    public void onNewCalculatedSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedSpeed) {
        owner.rawSpeed = calculatedSpeed.floatValue();
        owner.speedValue = (int) (owner.rawSpeed * 3.6f);
        owner.calculateAndReport();
    }
}
