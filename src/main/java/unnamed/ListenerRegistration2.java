/*
 * A task bound to an AdHost whose registerListener adds the stored measurement listener to the
 * host's measurement service.
 */
package unnamed;

public final class ListenerRegistration2 extends AdHost.AdTaskBase
{
    public final AdHost host;
    public final AdHost.MeasurementListener listener;

    public ListenerRegistration2(final AdHost host, final AdHost.MeasurementListener listener)
    {
        // The qualified super call makes host the enclosing instance of this inner task, passing
        // true.
        host.super(true);
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void registerListener()
    {
        this.host.measurementService.registerOnMeasurementEventListener(this.listener);
    }
}
