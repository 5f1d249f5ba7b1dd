package unnamed;

import java.util.Map;

/**
 * Base class of a connection transport, holding its ready state and connection options.
 * 
 * @see Options
 */
public abstract class Transport extends SocketEmitter {

    /**
     * Ready states.
     */
    public enum ReadyState {
        /** State of opening. */
        OPENING,
        /** State of open. */
        OPEN,
        /** State of closed. */
        CLOSED,
        /** State of Paused. */
        PAUSED;

        @Override
        public String toString() {
            return super.toString().toLowerCase();
        }
    }

    /** Whether the transport is writable. */
    public boolean writable;

    /** The sid. */
    public String sid;
    
    /** The transport name. */
    public String transportName;
    
    /** The hostname. */
    public String hostname;
    
    /** The port. */
    public int port;
    
    /** The path. */
    public String path;
    
    /** The query. */
    public Map<String, String> query;
    
    /** The secure. */
    public boolean secure;
    
    /** The timestamped. */
    public boolean timestamped;
    
    /** The ready state. */
    public ReadyState readyState;
    
    /** The socket factory. */
    public SocketConnection.Factory socketFactory;
    
    /** The ssl context. */
    public HttpCall.Factory sslContext;

    /**
     * The Constructor.
     *
     * @param options the transport options
     */
    public Transport(final Options options) {
        this.hostname = options.hostname;
        this.path = options.path;
        this.port = options.port;
        this.secure = options.secure;
        this.query = options.query;
        this.transportName = options.transportName;
        this.timestamped = options.timestamped;
        this.socketFactory = options.socketFactory;
        this.sslContext = options.sslContext;
    }

    /**
     * Emits an error
     *
     * @param source the source
     * @param cause the cause
     * @return the transport
     */
    public Transport onError(final String source, final Exception cause) {
        emit("error", new DeviceException(source, cause));
        return this;
    }

    /**
     * Closes the transport if it is opening or open.
     *
     * @return the transport
     */
    public Transport pause() {
        final Transport self = this;
        
        EventLoop.runOrPost(new Runnable() {
            
            @Override
            public void run() {
                if (ReadyState.OPENING == self.readyState || ReadyState.OPEN == self.readyState) {
                    self.doClose();
                    self.onClose();
                }
            }
        });
        return this;
    }

    /**
     * Closes the transport.
     */
    public abstract void doClose();
    
    /**
     * Marks the transport closed and emits the close event.
     */
    public void onClose() {
        this.readyState = ReadyState.CLOSED;
        this.emit("close");
    }

    /**
     * Called with data.
     *
     * @param packet the packet
     */
    public void onPacket(final ParsedPacket packet) {
        this.emit("packet", packet);
    }

    /**
     * Writes the packets once the transport is open.
     *
     * @param packets the packets
     */
    public void send(final ParsedPacket[] packets) {

        final ParsedPacket[] parsedPackets = packets;
        
        EventLoop.runOrPost(new Runnable() {
            @Override
            public void run() {
                if (readyState != ReadyState.OPEN) {
                    throw new RuntimeException("Transport not open");
                }
                try {
                    write(parsedPackets);
                } catch (PacketException exception) {
                    throw new RuntimeException(exception);
                }
            }
        });
    }
    
    /**
     * Triggers the opening of the transport.
     */
    public abstract void doOpen();

     /**
      * writes the data.
      *
      * @param packets the packets
      * @throws PacketException Packet Exception holder
	*/
	public abstract void write(ParsedPacket[] packets) throws PacketException;






	/**
     * Builds data structure for transport configuration.
     */
    public static class Options {
        
        /** The path. */
        public String path;

        /** The hostname. */
        public String hostname;
        
        /** The port. */
        public int port = -1;
        
        /** The timeout. */
        public int timeout = -1;
        
        /** The secure. */
        public boolean secure;
        
        /** The timestamped. */
        public boolean timestamped;
        
        /**
         * The transport name.
         * 
         * <p>Name of current transport</p>
         */
        public String transportName;
        
        /** The query. */
        public Map<String, String> query;
        
        /** The message queue. */
        public MessageQueue messageQueue;
        
        /** The socket factory. */
        public SocketConnection.Factory socketFactory;
                
        /** The ssl context. */
        public HttpCall.Factory sslContext;


       
    }
}
