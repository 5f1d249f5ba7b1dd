/*
 * Sets up an elliptical as a supported device with the given address, flagging speed, distance and
 * slope in mSender and slope in mReceiver.
 */
package unnamed;

public final class SmartTrainerElliptical extends SmartTrainerEquipment {

    public SmartTrainerElliptical(final String connectionStringElliptical) {
        super();

        mSender.put(Feature2.FEATURE_SPEED, Boolean.TRUE);
        mSender.put(Feature2.FEATURE_DISTANCE, Boolean.TRUE);

        mSender.put(Feature2.FEATURE_SLOPE, Boolean.TRUE);
        mReceiver.put(Feature2.FEATURE_SLOPE, Boolean.TRUE);

        deviceType = DeviceType2.TYPE_ELLIPTICAL;

        isSupported = true;

        this.deviceAddress = connectionStringElliptical;
    }

    @Override
    public void sendResistance(float pace) {
        // Passes pace straight to setLevel unchanged.
        setLevel(pace);
    }
}
