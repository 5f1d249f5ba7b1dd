/*
 * Base for firmware control point helpers that handle firmware upgrades. The constructor accepts
 * only the two firmware control point characteristic types. Subclasses implement the upgrade flow,
 * cancellation and progress queries. The base class posts progress and failure callbacks, and
 * interrupt requests, through its own callback handler. The listener collection is fetched from
 * the observer on each notification instead of being stored here.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.Handler;
import com.ralrevio.connector.capabilities.FirmwareUpgrade;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.firmware.FirmwareVersion;
import com.ralrevio.connector.packets.Packet;

import java.util.Collection;

public abstract class FCP_Helper extends ControlPointHelper {

    public static final Logger L = new Logger("FCP_Helper");
    
    /**
     * Extends the control point observer with the target of interrupt requests and the source of
     * firmware upgrade listeners.
     */
    public interface Observer extends ControlPointHelper.Observer {

        public void interrupt(String logLine);

        public Collection<FirmwareUpgrade.Listener> getFirmwareUpgradeListeners();
    }

    public final Observer mFcpObserver;
    
    /**
     * Every listener callback and interrupt from this class is posted to this handler rather than
     * run on the caller's thread.
     */
    public final Handler mCallbackHandler = Handler.main("FCP_Helper");

    public FCP_Helper(Observer fcpObserver, BTLECharacteristic.Type fcpChar) {
        super(fcpObserver, fcpChar);
        mFcpObserver = fcpObserver;
        
        // Runs after the superclass constructor, so an unsupported characteristic aborts
        // construction with an exception.
        if (!fcpChar.equals(BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT) && 
                !fcpChar.equals(BTLECharacteristic.Type.WAHOO_DFU_CONTROL_POINT)) {
            throw new IllegalArgumentException("BTLECharacteristic.Type.FIRMWARE_CONTROL_POINT expected");
        }
    }
    
    @Override
    public abstract void onDeviceConnected();
    
    @Override
    public abstract void onDeviceNotConnected();
    
    @Override
    public abstract void processPacket(Packet packet);

    public abstract FirmwareUpgrade.FirmwareUpgradeResult upgradeFirmware(FirmwareVersion firmwareVersion);
    
    public abstract void cancelFirmwareUpgrade();
    
    public abstract boolean isFirmwareUpgradeInProgress();

    public abstract FirmwareUpgrade.FirmwareUpgradeResult getLastFirmwareResult();


    public abstract int getFirmwareDownloadProgess();

    public abstract int getFirmwareFlashProgress();
    

    /**
     * Logs only every fifth percent (0, 5, 10, ...) to keep logging down, but listeners are
     * notified of every value; the collection taken here is iterated later, when the posted
     * runnable runs.
     */
    public void notifyFirmwareDownloadProgressChanged(final int progressPercent, final boolean canCancel) {
        if (progressPercent % 5 == 0)
            L.v("notifyFirmwareDownloadProgressChanged", progressPercent, canCancel);

        final Collection<FirmwareUpgrade.Listener> listeners = mFcpObserver.getFirmwareUpgradeListeners();
        if (listeners.isEmpty()) {
            return;

        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FirmwareUpgrade.Listener listener : listeners) {
                    listener.onFirmwareDownloadProgressChanged(progressPercent, canCancel);
                }
            }
        });

    }
    
    /**
     * Same pattern as the download notifier: sparse logging, a post only when listeners exist, and
     * iteration on the handler.
     */
    public void notifyFirmwareFlashProgressChanged(final int progressPercent, final boolean canCancel) {
        if (progressPercent % 5 == 0)
            L.v("notifyFirmwareFlashProgressChanged", progressPercent, canCancel);

        final Collection<FirmwareUpgrade.Listener> listeners = mFcpObserver.getFirmwareUpgradeListeners();
        if (listeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FirmwareUpgrade.Listener listener : listeners) {
                    listener.onFirmwareFlashProgressChanged(progressPercent, canCancel);
                }
            }
        });

    }
    
    /**
     * Failures are always logged, whether or not any listener is registered.
     */
    public void notifyFirmwareUpgradeFailed(final FirmwareUpgrade.FirmwareUpgradeResult error) {
        L.v("notifyFirmwareUpgradeFailed", error);

        final Collection<FirmwareUpgrade.Listener> listeners = mFcpObserver.getFirmwareUpgradeListeners();
        if (listeners.isEmpty()) {
            return;
        }
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FirmwareUpgrade.Listener listener : listeners) {
                    listener.onFirmwareUpgradeFailed(error);
                }
            }
        });

    }

    /**
     * Defers the observer's interrupt onto the callback handler, and logs both when it is queued
     * and when it is carried out, so the two log lines bracket the delay.
     */
    public void postInterupt(final String reason) {
        L.i("postInterupt queuing", reason);
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                L.i("postInterupt actioning", reason);
                mFcpObserver.interrupt(reason);
            }
        });
    }
    
    /**
     * The covariant return type gives callers the FCP observer with its interrupt and listener
     * methods, without a cast.
     */
    @Override
    public Observer getObserver() {
        return mFcpObserver;
    }
}
