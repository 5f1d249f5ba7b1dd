/*
 * Reads gear positions from an ANT+ shifting system. An anonymous ANTCustomPccShifting subclass
 * forwards its log tag, Handler and decoded pages to this device. Each SHIFT_SYSTEM_STATUS page is
 * turned into front and rear GearSelection.GearStatus values, and the pair goes to processPacket
 * as a GearSelectionPacket. One GearSelectionHelper is registered in init. No commands are sent:
 * the acknowledged-data hook only logs an error and returns false.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.content.Context;
import android.os.Handler;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.ToString;
import com.ralrevio.connector.capabilities.GearSelection;
import com.ralrevio.connector.conn.characteristics.GearSelectionHelper;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.conn.profiles.ANTCustomPccShifting;
import com.ralrevio.connector.packets.shifting.GearSelectionPacket;
import com.ralrevio.connector.pages.antplus.shifting.ANTDataPageShifting;
import com.ralrevio.connector.pages.antplus.shifting.ANTDataPageShiftingSystemStatus;

public class ANTDeviceShifting extends ANTDevice {

    public final String TAG;

    public final ANTCustomPccShifting mANTCustomPccShifting;

    public final GearSelectionHelper mGearSelectionHelper;

    public ANTDeviceShifting(Context context, ANTConnectionParams connectionParams, BaseDevice.Observer observer) {
        super(context, connectionParams, observer, /* hasControlInterface */ true);

        // For example "ANTDeviceShifting:42"; assigned before the PCC below is created, because
        // the PCC's TAG() override reads this field.
        TAG = "ANTDeviceShifting:" + connectionParams.getDeviceNumber();

        mGearSelectionHelper = new GearSelectionHelper(getHelperObserver());

        // Gives the PCC this device's tag and Handler, and routes each decoded page to
        // onANTDataPageShifting.
        mANTCustomPccShifting = new ANTCustomPccShifting(connectionParams, mDeviceStateChangeReceiver) {

            @Override
            public String TAG() {
                return ANTDeviceShifting.this.TAG();
            }

            @Override
            public Handler getThread() {
                return ANTDeviceShifting.this.getThread();
            }

            @Override
            public void onANTDataPageShifting(ANTDataPageShifting page) {
                ANTDeviceShifting.this.onANTDataPageShifting(page);
            }

        };

    }

    @Override
    public String TAG() {
        return TAG;
    }

    // ---------------------------------------------------------------------------------------
    // ANTLE Characteristic callbacks
    // ---------------------------------------------------------------------------------------

    @Override
    public void init() {
        // super.init runs before the gear helper is registered.
        super.init();
        registerHelper(mGearSelectionHelper);
    }

    // ---------------------------------------------------------------------------------------
    // ANTFS Callbacks
    // ---------------------------------------------------------------------------------------

    @Override
    public void requestAccess(Context context) {
        // A false from the PCC becomes OTHER_FAILURE. The device state is read after the attempt
        // and reported together with the result; no helper is given a control interface here.
        final boolean success = mANTCustomPccShifting.requestAccess(context);
        final RequestAccessResult requestAccessResult = success ? RequestAccessResult.SUCCESS : RequestAccessResult.OTHER_FAILURE;

        DeviceState deviceState = mANTCustomPccShifting.getCurrentDeviceState();
        Log.ve(TAG, success, "requestAccess", ToString.ok(success), deviceState);

        onRequestAccessResult(mANTCustomPccShifting, requestAccessResult, deviceState);
    }

    // ---------------------------------------------------------------------------------------
    // ANTLE helper callbacks
    // ---------------------------------------------------------------------------------------

    @Override
    public boolean sendAcknowledgedData(Object ackDataType, byte[] data) {
        // Returns false for any input, so every caller sees the send as failed.
        Log.e(TAG, "sendAcknowledgedData unexpected");
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // ANTFS Data Parsing
    // ---------------------------------------------------------------------------------------

    private void onANTDataPageShifting(ANTDataPageShifting page) {
        ANTDataPageShifting.ANTDataPageShiftingType type = page.getPageType();
        // Only status pages produce data; UNKNOWN pages are logged as errors and dropped.
        switch (type) {
        case SHIFT_SYSTEM_STATUS:
            onANTDataPageShiftingSystemStatus((ANTDataPageShiftingSystemStatus) page);
            break;
        case UNKNOWN:
            Log.e(TAG, "<< ANTCustomPccShifting onANTDataPageShifting", type);
            break;
        }
    }

    private void onANTDataPageShiftingSystemStatus(ANTDataPageShiftingSystemStatus status) {
        // Each side is built on its own, so a page with a usable rear and an unusable front yields
        // front null and rear set.
        GearSelection.GearStatus front = createGearStatus(status, GearSelection.GearType.FRONT);
        GearSelection.GearStatus rear = createGearStatus(status, GearSelection.GearType.REAR);

        // The page is dropped only when both sides are unusable; when one side is usable, the
        // packet carries null for the other.
        if (front == null && rear == null) {
            Log.w(TAG, "<< ANTCustomPccShifting onANTDataPageShiftingSystemStatus no gear status");
            return;
        }

        processPacket(new GearSelectionPacket(front, rear));
    }

    private GearSelection.GearStatus createGearStatus(
            ANTDataPageShiftingSystemStatus status,
            GearSelection.GearType gearType) {
        final int totalNumberOfGears = status.getTotalNumberOfGears(gearType);
        final int currentGear = status.getCurrentGear(gearType);
        // A current gear of -1 or a total of zero marks the side as unknown. For example, rear
        // current 5 with total 11 gives a GearStatus of gear 5 of 11, while a front total of 0
        // gives null.
        if ((currentGear == -1) || (totalNumberOfGears == 0)) {
            Log.i(TAG, "createGearStatus current gear unknown/error");
            return null;
        }

        return new GearSelection.GearStatus(gearType, currentGear, totalNumberOfGears);
    }
}
