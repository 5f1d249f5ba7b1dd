/*
 * Carries one user-property write; execute hands origin, name, flag and the inherited timestamp to
 * sdk.service, with the value wrapped in an ObjectWrapper.
 */
package unnamed;

public final class SetUserPropertyTask
        extends AppMeasurementSdk.ServiceTask {
    public final AppMeasurementSdk sdk;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean flag;

    public SetUserPropertyTask(AppMeasurementSdk appMeasurementSdk, String origin, String name, Object value, boolean flag) {
        // ServiceTask is an inner class of AppMeasurementSdk, so its constructor needs this
        // enclosing instance.
        appMeasurementSdk.super(true);
        this.sdk = appMeasurementSdk;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void execute() {
        this.sdk.service.setUserProperty(this.origin, this.name, new ObjectWrapper<Object>(this.value), this.flag, this.timestamp);
    }
}
