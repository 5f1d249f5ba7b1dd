/*
 * Queue listener that, on any call, passes the reason "transport close" and a null second argument
 * to the transport's onClose, ignoring its own arguments.
 */
package unnamed;

public class TransportCloseListener implements EventListener.QueueListener {
    public final MessageQueue transport;
    
    public TransportCloseListener(MessageQueue owner, MessageQueue transport) {
        this.transport = transport;
    }
    
    @Override
    public void call(Object... args) {
        this.transport.onClose("transport close", null);
    }
}
