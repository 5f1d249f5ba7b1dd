/*
 * Disconnects an IoClient. When it is connected, it logs at FINE and sends a MessageData built
 * from 1. It then destroys the client, and calls onClose only if connected still reads true after
 * destroy.
 */
package unnamed;

import java.util.logging.Level;

public class DisconnectTask implements Runnable {
    public final IoClient client;

    public DisconnectTask(IoClient ioClient) {
        this.client = ioClient;
    }

    @Override
    public void run() {
        if (client.connected) {
            if (IoClient.logger.isLoggable(Level.FINE)) {
                IoClient.logger.fine(String.format("performing disconnect (%s)", client.name));
            }
            IoClient.sendPacket(client, new MessageData<>(1));
        }
        client.destroy();
        if (client.connected) {
            client.onClose("io client disconnect");
        }
    }
}
