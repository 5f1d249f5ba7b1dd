/*
 * Drives a serial-port device through a queue of packet handlers and a receive buffer. pollTask
 * runs on the main looper and sends the first queued packet each tick, repeating every 500 ms once
 * running. The port's connect callback sets running, restarts polling and queues a connect packet.
 * Incoming bytes are buffered, cut into frames at the sync byte and dispatched by header byte to
 * frameParsers.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ralrevio.common.log.ToString;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class TftManager {
    public static TftManager instance;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean running = false;
    public final ProtocolCodec protocolCodec;
    public final SerialPortHelper serialPort;
    public ReceivedDataListener listener = null;
    public final List<PacketHandler> frameParsers;
    public final List<PacketHandler> sendQueue;
    public final Buffer buffer;
    public boolean started;
    public final SerialPortFinder portFinder = new SerialPortFinder();
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            final PacketHandler poll;
            // Removing first keeps at most one pending poll, even though the constructor and
            // onConnected both post it.
            handler.removeCallbacks(pollTask);
            if (running) {
                // Before the connection, the constructor's post runs once and does not repeat.
                handler.postDelayed(pollTask, 500L);
            }
            // FIFO: only the oldest handler is sent per tick, so N queued packets take N ticks.
            if (sendQueue.size() != 0) {
                poll = sendQueue.get(0);
                sendQueue.remove(poll);
            } else {
                poll = null;
            }
            if (poll != null) {
                SerialPortHelper port = serialPort;
                // The handler is already removed from the queue, so if the port is not fully open
                // this packet is dropped, not retried.
                byte[] packet = poll.buildPacket().readByteArray();
                // only sends once the port and its streams are open
                if (port.inputStream != null && port.fileDescriptor != null && port.outputStream != null && port.sendingHandler != null) {
                    Message message = Message.obtain();
                    message.obj = packet;
                    port.sendingHandler.sendMessage(message);
                }
            }
        }
    };

    public TftManager() {
        protocolCodec = new ProtocolCodec();
        serialPort = new SerialPortHelper();
        frameParsers = new ArrayList<PacketHandler>();
        sendQueue = new ArrayList<PacketHandler>();
        buffer = new Buffer();
        started = false;
        serialPort.statusListener = new SerialConnectListener() {
            public void onConnected(final File file) {
                Log.d("TFTManager", "Serial Port Connected");
                if (TftManager.this.listener != null) {
                    // The listener must be a TftLevelController whose context is an Activity, or
                    // these casts throw.
                    final TftLevelController equipmentBase = (TftLevelController)TftManager.this.listener;
                    ((Activity)equipmentBase.context).runOnUiThread(new SerialConnectedTask(equipmentBase));
                }
                // running must be true before the post, so that pollTask reschedules itself and
                // the connect packet is accepted.
                TftManager.this.running = true;
                TftManager.this.handler.postDelayed(TftManager.this.pollTask, 100L);
                if (TftManager.this.running) {
                    TftManager.this.sendQueue.add(new ConnectPacketHandler());
                }
            }
        };
        serialPort.sendListener = new SerialSendListener() {
            public void onSend(final byte[] array) {
                Log.d("TFTManager", String.format("SND %s", ToString.hex(array)));
                if (TftManager.this.listener != null) {
                    ((TftLevelController)TftManager.this.listener).postToUiThread(StringHelpers.newBuilderOf("SND: ").append(ToString.hex(array)).toString());
                }
            }
        };
        serialPort.readListener = this::onDataReceived;
        this.handler.postDelayed(this.pollTask, 100L);
    }

    // drops everything before the next 0xF0 sync byte
    public final void skipToSync(Buffer source) {
        long size;
        long index;
        size = source.size();
        index = 0L;

        while(true) {
            if(index >= size) {
                index = -1L;
                break;
            }

            // -16 is 0xF0 as a signed byte. Example: 01 02 F0 ... gives index 2 and skips two
            // bytes; no F0 at all clears the buffer; F0 at index 0 leaves it as is.
            if(-16 == source.getByte(index)) {
                break;
            }

            ++index;
        }

        if(index == -1L) {
            source.clear();
        } else if(index > 0L) {
            try {
                source.skip(index);
            } catch (IOException ex) {
                return;
            }

        }
    }

    public void setLevel(int level) {
        PhysicsModel model;
        model = PhysicsModel.getInstance();
        // Clamps into [model.gearIndex, model.cadence], e.g. 1 and 24 turn a requested 30 into 24.
        if(level < model.gearIndex) {
            level = model.gearIndex;
        }

        if(level > model.cadence) {
            level = model.cadence;
        }

        // Both packets are queued only while connected, otherwise the request is dropped; they go
        // out on two consecutive ticks.
        if(this.running) {
            this.sendQueue.add(new SetLevelPacketHandler(level));
            this.sendQueue.add(new LevelChangeHandler());
        }

    }

    /**
     * Bytes the port read: kept in buffer from the 0xF0 sync byte on, and each whole frame (0xF0,
     * header, length, payload, checksum) handed to the registered parser with its header byte.
     */
    public void onDataReceived(byte[] data) {
        // A class-wide lock serialises reads from any thread and any instance over the shared
        // buffer.
        synchronized (TftManager.class) {
            buffer.write(data);
            skipToSync(buffer);
            // At least 3 bytes are needed to read the length byte. A length byte of 5 needs 4+5 =
            // 9 bytes: sync, header, length, five payload bytes and the checksum.
            while (buffer.size() >= 3 && buffer.size() >= 4 + (buffer.getByte(2) & 255)) {
                byte[] frame;
                try {
                    frame = buffer.readByteArray(4 + (buffer.getByte(2) & 255));
                } catch (IOException ex) {
                    return;
                }
                // The first parser whose header byte matches frame[1] takes the frame; a frame no
                // parser matches is discarded.
                for (PacketHandler parser : frameParsers) {
                    if (parser.getHeaderByte() == frame[1]) {
                        parser.handleReceivedData(frame, listener);
                        break;
                    }
                }
                // Re-syncing after each frame drops stray bytes between frames before the next
                // length check.
                skipToSync(buffer);
            }
        }
    }
}
