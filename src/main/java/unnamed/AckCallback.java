package unnamed;

import java.util.logging.Level;

import org.json.JSONArray;

/**
* Ack callback that sends an acknowledgement packet at most once.
*/
public class AckCallback implements EventListener2 {

    /** The acked. */
    public final boolean[] acked;
    
    /** The id. */
    public final int id;
    
    /** The socket. */
    public final IoClient socket;

    /**
     * Instantiates a new ack callback.
     *
     * @param socket unused
     * @param acked the acked
     * @param id the id
     * @param socket2 the socket
     */
    public AckCallback(final IoClient socket, final boolean[] acked, final int id, final IoClient socket2) {
        this.acked = acked;
        this.id = id;
        this.socket = socket2;
    }

    @Override
    public void call(final Object... args) {
        EventLoop.runOrPost(new Runnable() {
            
            @Override
            public void run() {
                if (acked[0]) return;
                acked[0] = true;

                if (IoClient.logger.isLoggable(Level.FINE)) {
                    IoClient.logger.fine(String.format("sending ack %s", args.length != 0 ? args : null));
                }
                
                final JSONArray jsonArgs = new JSONArray();
                for (final Object arg: args) {
                    jsonArgs.put(arg);
                }
                
                final MessageData socketIOPacket = new MessageData<>(3, jsonArgs);
                socketIOPacket.id = id;
                IoClient.sendPacket(socket, socketIOPacket);
            }
        });
    }
}
