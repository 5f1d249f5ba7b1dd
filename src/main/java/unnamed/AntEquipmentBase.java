/*
 * Models ANT+ fitness equipment on top of Equipment: it keeps the Android Context, an integer
 * equipment type and flags that each kind of equipment sets to describe itself. disconnect marks
 * the object not connected before handing over to the superclass, and clearContext drops the
 * Context. The nested SensorType enum ties each sensor kind to a numeric code, the ANT+ plugin
 * DeviceType and the JsonResourceLoader sensor type it reports as.
 */
package unnamed;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

public class AntEquipmentBase extends Equipment {
  public int equipmentType = 0;
  /** Set by each kind of ANT+ equipment: what it offers beside its features. */
  public boolean isSearchable, hasSpeed, hasCadence, trainer;
  
  @Override
  public void disconnect() {
    this.connected = false;
    super.disconnect();
  }
  
  @Override
  public void clearContext() {
    this.context = null;
  }
  
  public AntEquipmentBase(Context mContext, int equipmentType2) {
    this.context = mContext;
    this.equipmentType = equipmentType2;
  }
  
  public enum SensorType {
    BIKE_CADENCE(12, DeviceType.BIKE_CADENCE, JsonResourceLoader.SensorType.CADENCE),
    BIKE_POWER(15, DeviceType.BIKE_POWER, JsonResourceLoader.SensorType.POWER),
    /**
     * Speed-cadence, speed-only and fitness-equipment sensors all report as the SPEED type, and
     * the codes do not follow declaration order.
     */
    BIKE_SPEED_CADENCE(13, DeviceType.BIKE_SPDCAD, JsonResourceLoader.SensorType.SPEED),
    BIKE_SPEED(54, DeviceType.BIKE_SPD, JsonResourceLoader.SensorType.SPEED),
    FEC_BIKE(11, DeviceType.FITNESS_EQUIPMENT, JsonResourceLoader.SensorType.SPEED),
    HEART_RATE_SENSOR(25, DeviceType.HEARTRATE, JsonResourceLoader.SensorType.HEARTRATE);
    
    public final DeviceType deviceType;
    
    public final int code;
    public final JsonResourceLoader.SensorType dataPage;

    SensorType(int code,DeviceType deviceType,JsonResourceLoader.SensorType mDataPage){
        this.code = code;
        this.deviceType = deviceType;
        this.dataPage = mDataPage;
    }
}
}
