/*
 * Wraps an ANT AntChannel so callers get result enums, booleans or null instead of the library's
 * RemoteException and AntCommandFailedException. open sets the channel ID before opening, and
 * open, setBroadcastData and startSendAcknowledgedData log how long the underlying call took at
 * verbose level. getVersionString builds on requestAntVersion, and raw exposes the wrapped channel
 * for operations not covered here.
 */
package com.ralrevio.connector.conn.stacks.ant;

import android.os.RemoteException;

import com.dsi.ant.channel.AntChannel;
import com.dsi.ant.channel.AntCommandFailedException;
import com.dsi.ant.channel.AntCommandFailureReason;
import com.dsi.ant.channel.IAntAdapterEventHandler;
import com.dsi.ant.channel.IAntChannelEventHandler;
import com.dsi.ant.message.ChannelId;
import com.dsi.ant.message.fromant.AntVersionMessage;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.conn.stacks.ant.ANTChannelManagerDevice.ANTSendAcknowledgedDataResult;

public class ANTChannel {

    /**
     * Combines the adapter and channel event handler interfaces into one type without adding
     * methods.
     */
    public interface Parent extends IAntAdapterEventHandler, IAntChannelEventHandler {

    }

    public final static Logger L = new Logger("ANTChannel");

    public final AntChannel mAntChannel;

    public ANTChannel(AntChannel antChannel) {
        mAntChannel = antChannel;
    }

    public String getVersionString() {
        AntVersionMessage antVersionMessage = requestAntVersion();
        // Null when requestAntVersion failed, since that method turns both exception types into
        // null.
        return antVersionMessage != null ? antVersionMessage.getVersionString() : null;
    }

    /**
     * The ID is set before open so the channel opens with it; a failure in either call lands in
     * the same catch blocks. A command failure with reason BACKGROUND_SCAN_IN_USE is logged only
     * as a warning and gets its own result, while any other reason maps to COMMAND_FAILED.
     */
    public ANTChannelOpenResult open(ChannelId channelId) {
        try {
            long start = TimePeriod.upTimeMs();
            mAntChannel.setChannelId(channelId);
            mAntChannel.open();
            L.v("open took", TimePeriod.upTimeElapsedMs(start), "ms");
            return ANTChannelOpenResult.SUCCESS;
        } catch (RemoteException e) {
            L.e("open RemoteException", e);
            e.printStackTrace();
            return ANTChannelOpenResult.REMOTE_EXCEPTION;
        } catch (AntCommandFailedException e) {
            final AntCommandFailureReason reason = e.getFailureReason();
            // Switching on a null enum would throw NullPointerException, so a missing reason is
            // handled before the switch.
            if (reason == null) {
                L.e("open failureReason null");
                return ANTChannelOpenResult.COMMAND_FAILED;
            }
            switch (reason) {
            case BACKGROUND_SCAN_IN_USE:
                L.w("open", ANTChannelManager.toHrString(e));
                return ANTChannelOpenResult.BACKGROUND_SCAN_IN_USE;
            default:
                L.e("open", ANTChannelManager.toHrString(e));
                e.printStackTrace();
                return ANTChannelOpenResult.COMMAND_FAILED;
            }
        }
    }

    /**
     * Returns the same AntChannel instance this wrapper calls, so direct use shares its state.
     */
    public AntChannel raw() {
        return mAntChannel;
    }

    public void release() {
        L.i("release");
        // Unlike the other methods, this catches nothing.
        mAntChannel.release();
    }

    public AntVersionMessage requestAntVersion() {
        try {
            return mAntChannel.requestAntVersion();
        } catch (RemoteException e) {
            L.e("requestAntVersion RemoteException", e);
            e.printStackTrace();
            return null;
        } catch (AntCommandFailedException e) {
            L.e("requestAntVersion AntCommandFailedException", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only RemoteException is caught, giving false; true means the call returned without it.
     */
    public boolean setBroadcastData(byte[] data) {
        try {
            long start = TimePeriod.upTimeMs();
            mAntChannel.setBroadcastData(data);
            L.v("setBroadcastData took", TimePeriod.upTimeElapsedMs(start), "ms");
            return true;
        } catch (RemoteException e) {
            L.e("setBroadcastData RemoteException", e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Send acknowledged data packet.
     * 
     * @param data
     *            The data packet to send.
     */
    public ANTSendAcknowledgedDataResult startSendAcknowledgedData(byte data[]) {
        // Maps outcomes onto three failure values: TRANSFER_IN_PROGRESS becomes FAIL_BUSY and
        // CANCELLED becomes CANCELLED, while a RemoteException, a null reason and every other
        // reason become FAIL_NOT_CONNECTED. For example, a send rejected because a transfer is
        // already in progress returns FAIL_BUSY, not FAIL_NOT_CONNECTED. Unlike open, the
        // RemoteException branch prints no stack trace.
        try {
            long start = TimePeriod.upTimeMs();
            mAntChannel.startSendAcknowledgedData(data);
            L.v("startSendAcknowledgedData took", TimePeriod.upTimeElapsedMs(start), "ms");
            return ANTSendAcknowledgedDataResult.SUCCESS;
        } catch (RemoteException e) {
            L.e("startSendAcknowledgedData RemoteException", e);
            return ANTSendAcknowledgedDataResult.FAIL_NOT_CONNECTED;
        } catch (AntCommandFailedException e) {
            L.e("startSendAcknowledgedData AntCommandFailedException", e);
            final AntCommandFailureReason failureReason = e.getFailureReason();
            if (failureReason == null)
                return ANTSendAcknowledgedDataResult.FAIL_NOT_CONNECTED;
            switch (failureReason) {
            case CHANNEL_RESPONSE:
                return ANTSendAcknowledgedDataResult.FAIL_NOT_CONNECTED;
            case TRANSFER_IN_PROGRESS:
                return ANTSendAcknowledgedDataResult.FAIL_BUSY;
            case INVALID_REQUEST:
                return ANTSendAcknowledgedDataResult.FAIL_NOT_CONNECTED;
            case IO_ERROR:
                return ANTSendAcknowledgedDataResult.FAIL_NOT_CONNECTED;
            case CHANNEL_RELEASING:
            case BACKGROUND_SCAN_IN_USE:
                return ANTSendAcknowledgedDataResult.FAIL_NOT_CONNECTED;
            case TRANSFER_FAILED:
                return ANTSendAcknowledgedDataResult.FAIL_NOT_CONNECTED;
            case UNKNOWN:
                return ANTSendAcknowledgedDataResult.FAIL_NOT_CONNECTED; 
            case CANCELLED:
                return ANTSendAcknowledgedDataResult.CANCELLED;
            default:
                // Reasons not listed above are passed to Logger.assert_ and still treated as not
                // connected.
                Logger.assert_(failureReason);
                return ANTSendAcknowledgedDataResult.FAIL_NOT_CONNECTED;
            }
        }
    }

    public enum ANTChannelOpenResult {
        REMOTE_EXCEPTION, COMMAND_FAILED, BACKGROUND_SCAN_IN_USE, SUCCESS;

        /**
         * True only for SUCCESS; BACKGROUND_SCAN_IN_USE counts as a failure.
         */
        public boolean success() {
            return this == SUCCESS;
        }
    }

}
