package unnamed;

public interface EventListenerInterface extends BaseEventListener {

    /**
     * Each dispatch passes the socket provider and callback together.
     */
    void dispatchEvent(ServiceSocketProvider socket, Events.Callback callback);

}
