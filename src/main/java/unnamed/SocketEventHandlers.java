/*
 * Wires an engine socket's open, packet and close events to the matching static IoClient handlers
 * for one connection. It keeps each Destroyable returned by EmitterUtils.listen as an element of
 * this list.
 */
package unnamed;

import java.util.LinkedList;

public class SocketEventHandlers extends LinkedList<Destroyable> {

    public final IoClient connection;
    public final EngineSocket emitter;

    public SocketEventHandlers(final IoClient connection, final EngineSocket eventEmitter) {
        this.connection = connection;
        this.emitter = eventEmitter;

        add(EmitterUtils.listen(eventEmitter, "open", new SocketEmitter.ArgsListener() {
            @Override
            public void onEvent(Object... object) {
                IoClient.onOpen(connection);
            }
        }));

        add(EmitterUtils.listen(eventEmitter, "packet", new SocketEmitter.ArgsListener() {
            @Override
            public void onEvent(Object... args) {
                // The first argument is cast to ParseError, so any other type throws
                // ClassCastException.
                IoClient.onPacket(connection, (ParseError)args[0]);
            }
        }));

        add(EmitterUtils.listen(eventEmitter, "close", new SocketEmitter.ArgsListener() {
            @Override
            public void onEvent(Object... args) {
                // A close event with no arguments passes a null reason.
                IoClient.onClose(connection, args.length > 0 ? (String)args[0] : null);
            }
        }));
    }

}
