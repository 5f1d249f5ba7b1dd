/*
 * Manages an RFCOMM link to one Bluetooth device, identified by address. connectAfterDelay cancels
 * any running threads and, three seconds later, starts a ConnectThread. That thread opens the
 * socket, falls back to channel 1, and retries once before giving up; on success it hands the
 * socket to a ConnectedThread and reports onConnected. ConnectedThread forwards incoming bytes to
 * the listener, and in polling mode it arms a two-second reply timeout after writes.
 * startRepeatingWrite runs a one-second timer that sends queued packets before it resends the
 * repeating data. Failures pass through handleConnectionLost or handleConnectionFailed, which
 * notify the listener and call setListening to tear down the threads.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BluetoothConnection {
	/**
	 * Must hold a UUID string before a ConnectThread is built, since its constructor parses it
	 * with UUID.fromString.
	 */
	public String serviceUuid = null;
	public ConnectThread connectThread;
	public ConnectedThread connectedThread;
	public BluetoothAdapter bluetoothAdapter = null;
	public String address = "";
	public TreadmillListener listener = null;
	/**
	 * When true, the polling reader reads even if nothing is available, and no reply timeout is
	 * armed; disconnect sets it back to false.
	 */
	public boolean closing = false;
	/**
	 * Selects the ConnectedThread read mode: a non-blocking available() check with a reply
	 * timeout, or a plain blocking read.
	 */
	public boolean polling = false;
	/**
	 * Synchronized because callers may add packets while the repeat timer thread removes the head
	 * on each tick.
	 */
	public List<byte[]> pendingWrites = Collections.synchronizedList(new ArrayList<byte[]>());
	public byte[] repeatingData = null;
	public Timer repeatTimer = new Timer();
	public byte[] lastWritten;
	/**
	 * Set to 0 by a successful write and to -1 when the polling reader gets data.
	 */
	public int pendingOffset;
	/**
	 * ConnectThread schedules a delayed retry only while this is 0, and increments it first, so a
	 * failing connect gets one retry.
	 */
	public int retryCount = 0;
	/**
	 * Set by write and cleared by the polling reader; while true and polling, the reader arms the
	 * two-second timeout.
	 */
	public boolean awaitingReply = false;
	

	// Constants that indicate the current connection state
	public enum ConnectionState {
	    NONE,       // we're doing nothing
	    LISTEN,     // idle again after the threads were reset
	    CONNECTING, // now initiating an outgoing connection
	    CONNECTED  // now connected to a remote device
	}

	public ConnectionState state;


	/**
	 * Creates a connection to the device with the given Bluetooth address.
	 */
	public BluetoothConnection(String deviceAddress) {
	    bluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
	    state = ConnectionState.NONE;
	    address = deviceAddress;
	}

	public class ConnectThread extends Thread {
		public BluetoothSocket socket;
		public BluetoothDevice device;
		/**
		 * A null device reports failure and resets to LISTEN here; socket then stays null, so
		 * run() goes to handleConnectionLost.
		 */
		public ConnectThread(BluetoothDevice dev) {
			if (dev == null) {
				if (listener != null) {
					listener.onConnectionFailed();
				}
				setListening();
				return;
			}

		    device = dev;
            BluetoothSocket tmp = null;

            try {
                // If socket creation throws, the failure is reported now and tmp stays null, which
                // run() treats as a lost connection.
                tmp = dev.createInsecureRfcommSocketToServiceRecord(UUID.fromString(serviceUuid));
            } catch (IOException e) {
                if (listener != null) {
                    listener.onConnectionFailed();
                }
                setListening();
            }
            socket = tmp;
		}

		public void cancel() {
		    try {
			    if (socket != null) {
		        	socket.close();
               	}
		    } catch (IOException e) { }
		}

		@Override
		public void run() {
			Log.d("", "running connection thread");
    
		    setName("ConnectThread");
		    
		    // Discovery is cancelled first because an active device scan slows or disrupts a new
		    // connection.
		    bluetoothAdapter.cancelDiscovery();
		    
            if (socket == null) {
                handleConnectionLost(BluetoothConnection.this);
			} else {
                try {
                	socket.connect();
                } catch (IOException e1) {
				    try{
				        Log.e("", "trying fallback...");

				        // Fallback: looks up createRfcommSocket(int) by reflection and opens
				        // channel 1; any failure here, reflection errors included, lands in the
				        // catch below.
				        socket =(BluetoothSocket) device.getClass().getMethod("createRfcommSocket", new Class[] {int.class}).invoke(device, 1);
				        socket.connect();		

				        Log.e("","Connected");
				    }catch (Exception e2) {
				        Log.e("", "Couldn't establish Bluetooth connection!");

		                Log.d("", "exception connect " + e1);
		                // First failure: closes the socket and schedules a new attempt three
		                // seconds later. A later failure closes the socket and reports through
		                // handleConnectionFailed.
		                if (retryCount == 0) {
							Log.d("", "retrying");
							retryCount++;
							this.cancel();
							connectAfterDelay();
						} else {
							try {
			                    Log.d("", "closing");
			                    socket.close();
			                    handleConnectionFailed(BluetoothConnection.this);
			                } catch (IOException e3) {
			                    Log.d("", "exception is " + e3 + " socket is " + socket);
			                    Log.d("", "connectionFailed 1");
			                    handleConnectionLost(BluetoothConnection.this);
			                }
			            }         
			            // Returning here keeps a failed attempt from ever creating a
			            // ConnectedThread.
			            return;
				    }
		        }

			    // Reset the ConnectThread because we're done
                synchronized (BluetoothConnection.this) {
                    // Cleared before resetThreads runs; otherwise resetThreads would cancel this
                    // thread and close the socket that just connected.
                    connectThread = null;
                }

                // Start the connected thread
                synchronized (BluetoothConnection.this) {
                    // Closes any older ConnectedThread before the new one takes over the socket.
                    resetThreads();
                    connectedThread = new ConnectedThread(socket);
                    connectedThread.start();
                    setState(ConnectionState.CONNECTED);
                    if (listener != null) {
                        listener.onConnected();
                    }
                }
             }
		}
	}


	/**
	 * Cancels running threads and starts connecting to {@link #address} after three seconds.
	 */
	public synchronized void connectAfterDelay() {

		Log.d("", "LLBH.connect");
        // An in-progress connect is cancelled only while the state is CONNECTING.
        if (state == ConnectionState.CONNECTING) {
            if (connectThread != null) {
            	connectThread.cancel();
            	connectThread = null;
            }
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {
	    	connectedThread.cancel();
	    	connectedThread = null;
        }
        
        // A fresh Timer per call fires once, 3000 ms later; connecting happens on that timer
        // thread.
        Timer t = new Timer();
        TimerTask tt = new TimerTask() {
        	@Override
        	public void run() {
            	try {
            		// A malformed address makes getRemoteDevice throw IllegalArgumentException,
            		// which is reported as a connection failure.
            		BluetoothDevice dev = bluetoothAdapter.getRemoteDevice(address);
	            	connectThread = new ConnectThread(dev);
	         	    setState(ConnectionState.CONNECTING);
		        	connectThread.start();
            	} catch (IllegalArgumentException ex) {
            		if (listener != null) {
            			listener.onConnectionFailed();
            		}
            	}
            }
        };
        t.schedule(tt, 3000);

    }

    
    public class ConnectedThread extends Thread {
    	public final BluetoothSocket socket;
    	public final InputStream inputStream;
    	public final OutputStream outputStream;
    	public boolean running = false;
    	public Timer timeoutTimer;
    	
        /**
         * If getInputStream fails, both streams stay null; if only getOutputStream fails, just
         * outputStream is null. In both cases running is set to true.
         */
        public ConnectedThread(BluetoothSocket s) {
		    socket = s;
		    InputStream tmpIn = null;
		    OutputStream tmpOut = null;
		    timeoutTimer = null;

            try {
                tmpIn = s.getInputStream();
            } catch (IOException e) {
            	inputStream = tmpIn;
            	outputStream = tmpOut;
            	running = true;
             	return;
            }
		
            try {
                tmpOut = s.getOutputStream();
            } catch (IOException e) { }
							  
            inputStream = tmpIn;
            outputStream = tmpOut;
            running = true;
    	}

        /**
         * Closes the streams and the socket and stops the read loop.
         */
        public void cancel() {
        	Log.d("", "cancel");
        	running = false;
        	if (inputStream != null) {
	            try {
	            	inputStream.close();
	            } catch (IOException e) {
	                Log.d("", e.getMessage());
	            }
        	}
        	if (outputStream != null) {
	            try {
	            	outputStream.close();
	            } catch (IOException e) {
	                Log.d("", e.getMessage());
	            }
        	}
        	if (socket != null) {
	            try {
	                socket.close();
	            } catch (IOException e) {
	                Log.d("", e.getMessage());
	            }
        	}
        }
    	
    	@Override
    	public void run() {

    		// Each read delivers at most 1024 bytes to the listener.
    		byte[] buffer = new byte[1024];
    		byte [] ret;
    		// Keeps its last value when available() fails
    		boolean avail = false;
    		
    		// Keep listening to the InputStream while connected
            while (running) {
            	// Polling mode loops without blocking: it reads only when available() reports
            	// bytes, or when closing is set.
            	if (polling) {
            		try {
            			avail = (inputStream.available() > 0);
            		} catch (IOException ex) { }
                	if (avail || closing) {
                		try {
	                        int bytes = inputStream.read(buffer);
	    					if (listener !=null) {
	    						listener.onDataReceived(Arrays.copyOf(buffer, bytes));
	    					}
	    					// Any reply clears the pending-reply state and stops the timeout, so a
	    					// reply within two seconds prevents the failure report.
	    					awaitingReply = false;
	    					pendingOffset = -1;
	    					if (timeoutTimer != null) {
	    						timeoutTimer.cancel();
	    						timeoutTimer = null;
	    					}
                		} catch (IOException ex) {
							handleConnectionFailed(BluetoothConnection.this);
							return;
                		}
                	}

            		// At most one timeout runs per pending reply. For example, a write at t=0 arms
            		// the timer; a reply at t=1.5 s cancels it, and no reply by t=2 s triggers
            		// handleConnectionLost.
            		if (!closing && (timeoutTimer == null) && awaitingReply) {
            			timeoutTimer = new Timer();
            			TimerTask tt = new TimerTask() {
	            			@Override
	            			public void run() {
                                // Rechecked when the timer fires, because a reply or a close may
                                // have arrived during the two seconds.
                                if (!closing && awaitingReply && socket.isConnected()) {
                                    Log.d("", "Lost connection after 2s socket is " + socket.isConnected());

                                    Log.d("", "socket is now " + socket.isConnected());
                                    Log.d("", "connectionFailed 2");
                                    handleConnectionLost(BluetoothConnection.this);

                                    timeoutTimer.cancel();
                                    timeoutTimer = null;
                                }
	            			}
            			};
                		timeoutTimer.schedule(tt, 2000);
            		}
                         
            	} else {
					// Blocking mode: read waits for data, and the bytes are copied into an array
					// of exactly the length read.
					try {
				     	// Read from the InputStream
				        int bytes = inputStream.read(buffer);
				        ret = new byte[bytes];
				        for (int i = 0; i < bytes ; i++) {
				        	ret[i] = buffer[i];
				        }
				        // Send the obtained bytes to the listener
				        if (listener != null) {
				        	listener.onDataReceived(ret);
				        }	            	
              		} catch (IOException e) {
                		Log.e("", "disconnected", e);
                		// A read failure reports through the listener's onDisconnected, tears the
                		// threads down, and ends the loop.
                		handleConnectionFailed(BluetoothConnection.this);
                		setListening();
                		break;
                	}
            	}
            }
    	}
    }
    
    /**
     * Stops the repeat timer and nulls it, so only a later startRepeatingWrite with non-null data
     * creates a new one; the state ends as NONE.
     */
    public void disconnect() {
    	synchronized(this) {
	    	Log.d("", "LLBH.disconnect");
	        resetThreads();
	        if (repeatTimer != null) {
	            repeatTimer.cancel();
	            repeatTimer.purge();
				repeatTimer = null;
	        }
	        if (listener != null) {
	            listener.onDisconnected();
	        }
	        closing = false;
	        setState(ConnectionState.NONE);
	    }
    }

	private synchronized void setState(ConnectionState s) {
		state = s;
	}

    /**
     * Not synchronized itself; every caller in this class runs it while holding the instance lock.
     * Each thread is cancelled, which closes its socket, and then interrupted.
     */
    public final void resetThreads() {
    	Log.d("", "LLBH.resetThreads");
        if (connectThread != null) {
        	connectThread.cancel();
        	connectThread.interrupt();
        	connectThread = null;
        }

        if (connectedThread != null) {
        	connectedThread.cancel();
        	connectedThread.interrupt();
        	connectedThread = null;
        }
    }

    /**
     * Once a second writes the next queued packet or, if none is queued, the repeating data.
     *
     * @param data The data to repeat; null leaves the current timer running
     */
    public void startRepeatingWrite(byte[] data) {
    	// Stored even when null; the old timer then keeps ticking, but each tick only drains
    	// pendingWrites.
    	repeatingData = data;
		if (data != null) {
	    	// The previous timer is cancelled so only one schedule sends data.
	    	if (repeatTimer != null) {
		    	repeatTimer.cancel();
				repeatTimer.purge();
	    	}
	    	repeatTimer = new Timer();
	    	TimerTask repeatTimerTask = new TimerTask() {
		        @Override
				public void run() {

					// One queued packet per tick: the head is written, then removed.
					if (pendingWrites.size() > 0) {
						write(pendingWrites.get(0));
						pendingWrites.remove(0);
					} else {
						if (repeatingData != null) {	    	
							// Only data longer than one byte is resent; a one-byte array is
							// skipped.
							if (repeatingData.length > 1) {
								write(repeatingData);
							}
						}
					}
		        }
	    	};
			// The first tick runs at once, then every 1000 ms.
			repeatTimer.schedule(repeatTimerTask, 0, 1000);
		}
    }


    /**
     * Calls the listener's onConnectionFailed, then resets to LISTEN.
     */
    public static void handleConnectionLost(BluetoothConnection conn) {
		if (conn.listener != null) {
			conn.listener.onConnectionFailed();
		}
		conn.setListening();
	}


	/**
	 * Calls the listener's onDisconnected, then resets to LISTEN.
	 */
	public static void handleConnectionFailed(BluetoothConnection conn) {
		if (conn.listener != null) {
			conn.listener.onDisconnected();
		}
		conn.setListening();
	}

    /**
     * Stops all threads and switches to the LISTEN state.
     */
	public void setListening() {
    	synchronized (BluetoothConnection.this) {
    		// Cancel any thread currently running a connection
	    	resetThreads();
            setState(ConnectionState.LISTEN);
    	}
    }


	/**
     * Writes to the connected socket in an unsynchronized manner; does nothing unless connected.
     */
    public void write(byte[] out) {
        // Create temporary object
    	ConnectedThread r;
        // Synchronize a copy of the ConnectedThread
        synchronized (this) {
        	Log.d("BTINTERVAL", "BT write");
            if (state != ConnectionState.CONNECTED) return;
            r = connectedThread;
        }
        // Perform the write unsynchronized
        try {
            Log.d("BTINTERVAL", "BT WRITING");
            r.outputStream.write(out);
            r.outputStream.flush();
            lastWritten = out;
            // Only a successful write reaches this line; it starts the reply wait that the polling
            // reader times out after two seconds.
            awaitingReply = true;
            pendingOffset = 0;
        } catch (IOException e) {
            Log.d("TAG", "Exception encountered " + e.toString());
        }
    }

}
