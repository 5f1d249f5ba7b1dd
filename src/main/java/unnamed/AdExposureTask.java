package unnamed;

/**
 * Task that ends the exposure of an ad unit.
 */
public final class AdExposureTask extends AdHost.AdTaskBase {
    public final AdHost adHost;
    public final String adUnitId;

    public AdExposureTask(AdHost adHost, String adUnitId) {
        // The adHost.super form is needed because AdTaskBase is an inner class of AdHost.
        adHost.super(true);
        this.adHost = adHost;
        this.adUnitId = adUnitId;
    }

    /**
     * timestamp is inherited from AdTaskBase.
     */
    @Override
    public final void execute() {
        adHost.measurement.endAdUnitExposure(adUnitId, timestamp);
    }
}
