/*
 * Turns pages from a custom ANT channel shim into battery, gear and button data. The shim calls
 * back into onANTDataPageShim, which dispatches by page type. Bike status pages store the front
 * and rear gear counts, which later battery-and-speeds pages attach to each gear position before
 * sending a gear packet. Until a valid bike status page arrives, those counts stay -1. Switch
 * status pages become button events through the button helper, using a per-switch sequence map so
 * a command that repeats across pages is not reported twice. Access is requested synchronously
 * through the shim, and its boolean outcome is reported as a request-access result.
 */
package com.ralrevio.connector.conn.devices.ant;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.log.ToString;
import com.ralrevio.connector.capabilities.ButtonInput;
import com.ralrevio.connector.capabilities.GearSelection;
import com.ralrevio.connector.conn.characteristics.ANTHelper;
import com.ralrevio.connector.conn.characteristics.ButtonInputHelper;
import com.ralrevio.connector.conn.characteristics.GearSelectionHelper;
import com.ralrevio.connector.conn.connections.params.ANTConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.conn.profiles.ANTCustomPccShim;
import com.ralrevio.connector.packets.batt.BatteryPercentPacket;
import com.ralrevio.connector.packets.shifting.GearSelectionPacket;
import com.ralrevio.connector.pages.shimano.ANTDataPageShim;
import com.ralrevio.connector.pages.shimano.ANTDataPageShimBattSpeeds;
import com.ralrevio.connector.pages.shimano.ANTDataPageShimBikeStatus;
import com.ralrevio.connector.pages.shimano.ANTDataPageShimSwitchStatus;
import com.ralrevio.connector.pages.shimano.ShiftingFeatureStatus;
import com.ralrevio.connector.pages.shimano.ShimanoRemoteSwitch;

import java.util.EnumMap;
import java.util.Map;

public class ANTDeviceShimanoDi2 extends ANTDevice {

    private static final String THIS_FILE = "ANTDeviceShimanoDi2";

    /**
     * The file tag joined to the ANT device number from the connection params, e.g. device 1234
     * gives a tag ending in ":1234".
     */
    public final String TAG;

    /**
     * Channel shim built in the constructor; it takes this device's tag and Handler and hands
     * every decoded page back to onANTDataPageShim.
     */
    public @NonNull final ANTCustomPccShim mANTCustomPccShim;

    /**
     * Last sequence number seen for each remote switch; a switch with no entry has not yet
     * appeared in any switch status page.
     */
    public @NonNull final Map<ShimanoRemoteSwitch, Integer> mSequences = new EnumMap<ShimanoRemoteSwitch, Integer>(
            ShimanoRemoteSwitch.class);

    // -1 for an unknown number of gears
    public int mNumberOfGearsFront = -1;
    /**
     * Only bike status pages with a VALID shifting status change these, and createGearStatus reads
     * them.
     */
    public int mNumberOfGearsRear = -1;

    public @NonNull final ButtonInputHelper mButtonInputHelper;
    public @NonNull final GearSelectionHelper mGearSelectionHelper;

    public ANTDeviceShimanoDi2(@NonNull Context context, @NonNull ANTConnectionParams connParams,
            @NonNull BaseDevice.Observer observer, boolean isRemote) {
        super(context, connParams, observer, isRemote);

        TAG = THIS_FILE + ":" + connParams.getDeviceNumber();

        // Inititalise capability helpers
        final ANTHelper.Observer helperObserver = getHelperObserver();
        // Both helpers share the base device's helper observer and are only registered later, in
        // init().
        mButtonInputHelper = new ButtonInputHelper(helperObserver);
        mGearSelectionHelper = new GearSelectionHelper(helperObserver);

        // Anonymous subclass that routes the shim's tag, thread and page callbacks back to this
        // device.
        mANTCustomPccShim = new ANTCustomPccShim(connParams, mDeviceStateChangeReceiver) {
            @Override
            public String TAG() {
                return ANTDeviceShimanoDi2.this.TAG;
            }

            @Override
            public Handler getThread() {
                return ANTDeviceShimanoDi2.this.getThread();
            }

            @Override
            public void onANTDataPageShim(@NonNull ANTDataPageShim page) {
                ANTDeviceShimanoDi2.this.onANTDataPageShim(page);
            }
        };
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public void init() {
        super.init();
        // Only the button helper is asked to register its capabilities here; the gear helper is
        // only registered.
        registerHelper(mButtonInputHelper);
        mButtonInputHelper.registerCapabilities();
        registerHelper(mGearSelectionHelper);
    }

    @Override
    public void requestAccess(Context context) {
        // The shim answers at once with a boolean, so true is mapped to SUCCESS and false to
        // OTHER_FAILURE, and the result goes through the same onRequestAccessResult path as
        // asynchronous plugin results.
        final boolean accessRequested = mANTCustomPccShim.requestAccess(context);

        final RequestAccessResult requestAccessResult = accessRequested ? RequestAccessResult.SUCCESS
                : RequestAccessResult.OTHER_FAILURE;
        final DeviceState deviceState = mANTCustomPccShim.getCurrentDeviceState();

        Log.ve(TAG, accessRequested, "requestAccess", ToString.ok(accessRequested), deviceState);

        onRequestAccessResult(mANTCustomPccShim, requestAccessResult, deviceState);
    }

    @Override
    public boolean sendAcknowledgedData(Object command, byte[] message) {
        // This device takes no acknowledged commands, so every call logs an error and returns
        // false.
        Log.e(TAG, "sendAcknowledgedData unexpected");
        return false;
    }

    private void onANTDataPageShim(@NonNull ANTDataPageShim page) {
        final ANTDataPageShim.ANTDataPageShimType pageType = page.getANTDataPageShimType();
        // Each cast relies on the page's reported type matching its subclass; a type not listed
        // here is ignored.
        switch (pageType) {
        case BATTERY_LEVEL_AND_NUMBER_OF_SPEEDS:
            onANTDataPageShimBattSpeeds((ANTDataPageShimBattSpeeds) page);
            break;
        case SWITCH_STATUS:
            onANTDataPageShimSwitchStatus((ANTDataPageShimSwitchStatus) page);
            break;
        case BIKE_STATUS:
            onANTDataPageShimBikeStatus((ANTDataPageShimBikeStatus) page);
            break;
        }
    }

    private void onANTDataPageShimBattSpeeds(@NonNull ANTDataPageShimBattSpeeds page) {
        Log.v(TAG, "onANTDataPageShimBattSpeeds", page);
        // Battery
        final int batteryLevelPercent = page.getBatteryLevelPercent();
        // Accepts 0 to 100 inclusive; e.g. 101 or -1 only logs a warning, and gear processing
        // below still runs.
        if ((batteryLevelPercent < 0) || (batteryLevelPercent > 100)) {
            Log.w(TAG, "onANTDataPageShimBattSpeeds invalid batteryLevelPercent", batteryLevelPercent);
        } else {
            processPacket(new BatteryPercentPacket(batteryLevelPercent));
        }

        // Gears
        final GearSelection.GearStatus frontGear = createGearStatus(page, GearSelection.GearType.FRONT);
        final GearSelection.GearStatus rearGear = createGearStatus(page, GearSelection.GearType.REAR);

        // One valid side is enough to send a gear packet; the missing side goes in as null.
        if ((frontGear == null) && (rearGear == null)) {
            Log.w(TAG, "onANTDataPageShimBattSpeeds no front nor rear GearStatus");
        } else {
            processPacket(new GearSelectionPacket(frontGear, rearGear));

        }
    }

    private void onANTDataPageShimBikeStatus(@NonNull ANTDataPageShimBikeStatus page) {
        Log.v(TAG, "onANTDataPageShimBikeStatus", page);

        final ShiftingFeatureStatus frontShiftingStatus = page.getFrontShiftingStatus();
        // Statuses other than VALID leave the stored count untouched, so a count once learned
        // stays in use.
        if (frontShiftingStatus == ShiftingFeatureStatus.VALID)
            mNumberOfGearsFront = page.getMaxFrontSpeeds();

        final ShiftingFeatureStatus rearShiftingStatus = page.getRearShiftingStatus();
        if (rearShiftingStatus == ShiftingFeatureStatus.VALID)
            mNumberOfGearsRear = page.getMaxRearSpeeds();
    }

    private void onANTDataPageShimSwitchStatus(@NonNull ANTDataPageShimSwitchStatus page) {
        Log.v(TAG, "onANTDataPageShimSwitchStatus", page);

        // Every switch is examined on each page, whether or not its state changed.
        for (final ShimanoRemoteSwitch srs : ShimanoRemoteSwitch.VALUES) {

            final ANTDataPageShimSwitchStatus.SwitchStatus switchStatus = page.getSwitchStatus(srs);

            final int sequenceNumber = switchStatus.getSequenceNumber();
            // put stores the new number and returns the old one, which is null the first time a
            // switch is seen.
            final Integer previousSequenceNumber = mSequences.put(srs, sequenceNumber);

            final ANTDataPageShimSwitchStatus.SwitchCommand command = switchStatus.getCommand();

            // Ignore initial RELEASE
            if ((previousSequenceNumber != null) || (command != ANTDataPageShimSwitchStatus.SwitchCommand.RELEASE)) {
                // This runs unless it is the first page for the switch and the command is RELEASE;
                // e.g. a first page with a press command does reach here.
                final ButtonInput.ButtonAction action = command.asButtonInputAction();
                // Commands with no button action are dropped, but their sequence number has
                // already been stored above.
                if (action != null) {

                    // Only a changed sequence fires an event, so repeated pages do not repeat a
                    // press. Example: previous 5, then 6 fires; 6 again does not; 0 does.
                    if ((previousSequenceNumber == null) || (sequenceNumber != previousSequenceNumber)) {
                        final ButtonInput.ButtonPosition position = srs.asButtonInputPosition();

                        mButtonInputHelper.processButtonEvent(position, action);
                    }
                }
            }
        }
    }

    /**
     * Create a gear status for the specified front/rear component.
     * 
     * @return gear status null if the current gear for the component is invalid.
     */
    private GearSelection.GearStatus createGearStatus(@NonNull ANTDataPageShimBattSpeeds page,
            @NonNull GearSelection.GearType gearType) {
        // Returns null when the page reports a negative gear index for this side.
        GearSelection.GearStatus result;

        final int gearIndex = page.getGearIndex(gearType);
        if (gearIndex < 0) {
            result = null;
        } else {
            // Is -1 when no valid bike status page has yet given the count for this side, e.g.
            // gear index 3 with unknown speeds gives a status of (REAR, 3, -1).
            final int speeds = getNumberOfGears(gearType);
            // if speeds < 0 indicates unsupported or unknown
            result = new GearSelection.GearStatus(gearType, gearIndex, speeds);
        }

        if (result == null)
            Log.w(TAG, "createGearStatus invalid current gear");

        return result;
    }

    /**
     * Get the number of gears for the specified front/rear gear type.
     * 
     * @return value >= 0 or -1 if number of gears is unknown or unsupported
     */
    private int getNumberOfGears(@NonNull GearSelection.GearType gearType) {
        // Maps FRONT and REAR to the stored counts; any other type triggers a logged assertion and
        // yields -1.
        int size;
        switch (gearType) {
        case FRONT:
            size = mNumberOfGearsFront;
            break;
        case REAR:
            size = mNumberOfGearsRear;
            break;
        default:
            Logger.assert_(gearType.name());
            size = -1;
            break;
        }
        return size;
    }

}
