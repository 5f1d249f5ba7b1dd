/*
 * Wraps an Emitter listener so that every event it receives is passed on as the single argument
 * "transport closed".
 */
package unnamed;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Socket;

public class CloseListenerAdapter implements Emitter.Listener {
	public final Emitter.Listener listener;

	public CloseListenerAdapter(Socket socket,
						 Emitter.Listener listener) {
		this.listener = listener;
	}

	@Override
	public void call(Object... args) {
		listener.call("transport closed");
	}
}
