/*
 * Queue listener that, on every call and whatever its arguments, adds its subscriber to the
 * manager's subscribers collection.
 */
package unnamed;

public class RegistrationListener implements EventListener.QueueListener {
    public final IoManager owner;
    
    public final IoClient subscriber;
    
    public RegistrationListener(IoManager outer, IoManager manager, IoClient subscriber) {
        this.owner = manager;
        this.subscriber = subscriber;
    }
    
    @Override
    public void call(Object... args) {
        this.owner.subscribers.add(this.subscriber);
    }
}
