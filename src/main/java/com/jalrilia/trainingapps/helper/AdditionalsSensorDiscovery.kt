/*
 * Runs three sensor searches side by side: classic Bluetooth through a broadcast receiver,
 * Bluetooth Smart through the Wahoo HardwareConnector, and ANT+ through MultiDeviceSearch. Each
 * hit becomes a FoundDevice that is handed to the DeviceListener. The constructor's context must
 * implement both OnDiscoveryListener and DeviceListener, and init builds every callback before any
 * start method can be called. The classic and Smart paths share foundAddresses, so an address is
 * reported once, while deviceTypeFilter narrows both the ANT+ device types and the Smart matches.
 * Each stop method tells the UI listener which connection type's search ended.
 */
package com.jalrilia.trainingapps.helper

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.widget.Toast

import com.dsi.ant.plugins.antplus.pcc.MultiDeviceSearch
import com.dsi.ant.plugins.antplus.pcc.MultiDeviceSearch.RssiCallback
import com.dsi.ant.plugins.antplus.pcc.MultiDeviceSearch.RssiSupport
import com.dsi.ant.plugins.antplus.pcc.MultiDeviceSearch.SearchCallbacks
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc
import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult
import com.jalrilia.trainingapps.equipment.helper.FoundDevice
import com.ralrevio.connector.HardwareConnector
import com.ralrevio.connector.HardwareConnectorEnums
import com.ralrevio.connector.HardwareConnectorTypes
import com.ralrevio.connector.HardwareConnectorTypes.SensorType.BIKE_CADENCE
import com.ralrevio.connector.HardwareConnectorTypes.SensorType.FOOTPOD
import com.ralrevio.connector.HardwareConnectorTypes.SensorType.HEARTRATE
import com.ralrevio.connector.HardwareConnectorTypes.SensorType.BIKE_POWER
import com.ralrevio.connector.HardwareConnectorTypes.SensorType.BIKE_SPEED
import com.ralrevio.connector.HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE
import com.ralrevio.connector.conn.connections.SensorConnection
import com.ralrevio.connector.conn.connections.params.ConnectionParams
import com.ralrevio.connector.conn.connections.params.ProductType
import com.ralrevio.connector.listeners.discovery.DiscoveryListener

import java.util.Arrays
import java.util.EnumSet

import org.json.JSONException
import org.json.JSONObject

import unnamed.AntSensors.AntSensorType
import unnamed.DeviceListener
import unnamed.Equipment
import unnamed.JsonResourceLoader.SensorType
import unnamed.OnDiscoveryListener
import unnamed.WahooSensors.SupportedSensor

/**
 * Manage the discovery of all additional devices
 * 1st) Manage Bluetooth
 * 2nd) Manage ANT+
 * 3rd) Manage BLE
 */
class AdditionalsSensorDiscovery(context: Context) {

    /**
     * Holds the very context passed to the constructor, not its application context. It backs the
     * Toast, the HardwareConnector, the ANT+ search and the receiver unregistration.
     */
    val appContext = context

    enum class AvailabilityState {
        YES,
        NO,
        ANDROID_VERSION
    }

    /**
     * When true, an ANT+ BIKE_SPDCAD result is reported as SensorType.CADENCE instead of its
     * dataPage type.
     */
    var speedCadenceCombined = false
    /**
     * ANT+ start compares AntSensorType.code against these ids, and the Bluetooth Smart path
     * binary-searches SupportedSensor.sensorId in them. With a null filter, the ?. call in
     * startAntDiscovery yields null, which is not true, so no ANT+ type is added.
     */
    @JvmField var deviceTypeFilter: IntArray? = null // Sensor ids requested by the user

    // List to store Bluetooth and BTLE addresses to avoid duplications in search results
    private val foundAddresses = mutableListOf<String>()

    // For the UI: discovery state and ANT+ errors
    private var uiListener: OnDiscoveryListener? = null

    // For the discoveredDevices list
    private var deviceListener: DeviceListener? = null


    /**
     * BLUETOOTH (BT)
     */

    var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * stopBtDiscovery acts only while both this flag and btAvailable are true, and it clears this
     * flag so the receiver is unregistered at most once per run.
     */
    var isBtDiscovering = false
    var btAvailable = false


    // Create a BroadcastReceiver for ACTION_FOUND and DISCOVERY FINISHED.
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    // Get the BluetoothDevice object from the Intent
                    val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    // Avoid duplicate devices
                    val hardwareAddress = device.address

                    // The address list is never cleared here, so a device found in an earlier
                    // search is not reported again by this object.
                    if(! foundAddresses.contains(hardwareAddress)) {
                        foundAddresses.add(hardwareAddress)

                        val newDevice = FoundDevice()
                        newDevice.name = device.name
                        newDevice.connectionType = Equipment.ConnectionType.BT
                        // The number is stored as given. Its meaning is defined by the code that
                        // reads FoundDevice.type.
                        newDevice.type = 6
                        // Both serializedData and identifier carry the hardware address for
                        // classic Bluetooth devices.
                        newDevice.serializedData = hardwareAddress
                        newDevice.identifier = hardwareAddress

                        // Without a device listener, the address has still been recorded, so the
                        // device will not be offered again.
                        if (deviceListener != null) {
                            deviceListener!!.onDeviceFound(newDevice)
                        } else {
                            Toast.makeText(appContext, "ERROR 1 : Device discovered but impossible to display in the list", Toast.LENGTH_LONG).show()
                        }

                    }
                }

                // Ending by the system takes the same path as a manual stop, so the UI is notified
                // and this receiver unregisters itself.
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    // End BT Discovery
                    stopBtDiscovery()
                }

            }
        }
    }


    /**
     * WAHOO (BTLE)
     */

    var btleAvailable = false
    /**
     * Assigned in init. The same instance must reach both startDiscovery and stopDiscovery so the
     * connector can match them.
     */
    private val wahooDiscoveryListener: DiscoveryListener

    // Logs the state changes of the Wahoo HardwareConnector
    class ConnectorStateListener: HardwareConnector.Listener {

        /**
         * Both callbacks only log and do not act on firmware or state changes.
         */
        override fun onFirmwareUpdateRequired(connection: SensorConnection, currentFirmware: String, requiredFirmware: String) {
            Log.i("JANEDBG","Firm UPDTATE Required")
        }

        override fun onHardwareConnectorStateChanged(networkType: HardwareConnectorTypes.NetworkType, state: HardwareConnectorEnums.HardwareConnectorState) {
            Log.i("JANEDBG", "Hardware state change")
        }
    }

    /**
     * Created on the first startBtleDiscovery that finds an enabled adapter, then reused on later
     * calls.
     */
    var hardwareConnector: HardwareConnector? = null
    private val hardwareListener: HardwareConnector.Listener


    /**
     * ANT+ (ANT)
     */
    var antSearch: MultiDeviceSearch? = null
    var isAntSearching = false
    /**
     * Receives every ANT+ result's device number, including repeats of the same device.
     */
    private val antDeviceNumbers = mutableListOf<Int>()
    private var antSearchCallbacks: SearchCallbacks
    private val rssiCallback: RssiCallback


    /**
     * Start sensor discovery: the sensor library's Bluetooth Smart search, and the ANT+ search for
     * the device types of the requested sensor ids.
     */

    fun startBtleDiscovery() {
        // Availability is checked anew on each call. A missing or disabled adapter leaves
        // btleAvailable false, starts nothing and sends no UI callback.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        btleAvailable = adapter != null && adapter.isEnabled
        if (btleAvailable) {
            if (hardwareConnector == null) {
                hardwareConnector = HardwareConnector(appContext, hardwareListener)
            }
            hardwareConnector!!.startDiscovery(wahooDiscoveryListener)
        }
    }

    fun startAntDiscovery() {
        // Example: if the filter holds the codes of two AntSensorType entries, their two
        // DeviceTypes are added. Codes with no matching entry add nothing, and entries sharing a
        // DeviceType collapse into one in the EnumSet.
        val deviceTypes = EnumSet.noneOf(DeviceType::class.java)
        for (item in AntSensorType.values()) {
            if (deviceTypeFilter?.contains(item.code) == true) {
                deviceTypes.add(item.deviceType)
            }
        }
        // The number list and the flag are reset before a new MultiDeviceSearch replaces the
        // previous reference.
        antDeviceNumbers.clear()
        isAntSearching = true
        antSearch = MultiDeviceSearch(appContext, deviceTypes, antSearchCallbacks, rssiCallback)
    }

    /**
     * Stop sensor discovery
     */

    fun stopBtleDiscovery() {
        // The UI is notified before stopDiscovery, and only when the connector reports an ongoing
        // search.
        if (hardwareConnector?.isDiscovering == true) {
            uiListener?.onDiscoveryStateChanged(Equipment.ConnectionType.BTLE)
            hardwareConnector?.stopDiscovery(wahooDiscoveryListener)
        }
    }

    fun stopBtDiscovery() {
        if(isBtDiscovering && btAvailable) {
            Log.d("JANEDBG", "Stop BT Discovery")
            isBtDiscovering = false
            uiListener?.onDiscoveryStateChanged(Equipment.ConnectionType.BT)
            bluetoothAdapter?.cancelDiscovery()
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The flag checked above keeps a second stop from reaching this call.
            appContext.unregisterReceiver(mBroadcastReceiver)
        }
    }

    /**
     * Ant+
     */

    fun stopAntDiscovery() {
        if(isAntSearching) {
            Log.d("JANEDBG", "Stop ANT+ Discovery")
            uiListener?.onDiscoveryStateChanged(Equipment.ConnectionType.ANTPLUS)
            // The search is closed, but antSearch still points to it.
            antSearch?.close()
        }
    }

    init {

        // The context is both the UI listener and the device listener
        uiListener = (context as OnDiscoveryListener)
        deviceListener = context as DeviceListener

        /**
         * Wahoo
         */

        wahooDiscoveryListener = object: DiscoveryListener {
            override fun onDeviceDiscovered(conParams: ConnectionParams) {
                Log.d("JANEDBG", "BTLE : onDeviceDiscovered " + conParams.name)
                val deviceName: String = conParams.name
                // These name prefixes are dropped before any sensor matching or address check.
                if(deviceName.startsWith("TMS10-") || deviceName.startsWith("BTWIN SPD-")) {
                    // BTWIN series and TMS10- are skipped
                } else {
                    // Find the sensor id matching the product type or the sensor type (SupportedSensor.values())
                    var deviceConnected = false
                    // Stays -1 only if no SupportedSensor entry matches at all.
                    var findSensorId = -1
                    var gattAddress: String = ""

                    for (item in SupportedSensor.values()) {
                        // A name containing KICKR matches the WAHOO_KICKR entry by product type.
                        // Every other entry is compared by sensor type, so a KICKR may still match
                        // an earlier entry through its sensor type.
                        deviceConnected = if (deviceName.contains("KICKR")     && item.productType == ProductType.WAHOO_KICKR) true
                        else                            item.sensorType == conParams.sensorType
                        if (deviceConnected) {
                            findSensorId = item.sensorId

                            try {
                                // serialize() yields JSON, and the address comes from its
                                // "bluetoothDevice" key. On a parse failure the trace is printed
                                // and gattAddress keeps its prior value.
                                val deviceParams = JSONObject(conParams.serialize())
                                if (deviceParams.has("bluetoothDevice")) {
                                    gattAddress = deviceParams.getString("bluetoothDevice")
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            // Check to use this device is requested by the user
                            // The filter is sorted because binarySearch needs a sorted array
                            Arrays.sort(deviceTypeFilter)
                            // The filter is sorted in place because binarySearch needs ascending
                            // order. A matching entry whose id is not in the filter does not stop
                            // the loop and clears deviceConnected, so after the loop findSensorId
                            // reflects the last item examined.
                            if(Arrays.binarySearch(deviceTypeFilter, findSensorId) >= 0){
                                break
                            }
                            deviceConnected = false
                        }
                    }

                    // Reached with true only when the loop broke on an entry whose id is in the
                    // filter.
                    if(deviceConnected) {
                    // Check the doublon with its addresses
                    if(! foundAddresses.contains(gattAddress)) {

                        // Only connections on a Bluetooth Smart network are reported, and only
                        // those addresses go into foundAddresses.
                        if (conParams.networkType.isBtle) {
                            // Add the address to avoid doublon
                            foundAddresses.add(gattAddress)

                            val newDevice = FoundDevice()
                            newDevice.serializedData = conParams.serialize()
                            newDevice.name = conParams.name
                            newDevice.connectionType = Equipment.ConnectionType.BTLE
                            newDevice.type = findSensorId
                            newDevice.identifier = gattAddress
                            // Speed, cadence, speed-cadence and any unlisted sensor type are all
                            // reported as CADENCE. Only power, heart rate and footpod keep their
                            // own type.
                            newDevice.sensorType = when (conParams.sensorType) {
                                BIKE_POWER -> SensorType.POWER
                                HEARTRATE -> SensorType.HEARTRATE
                                BIKE_SPEED_CADENCE -> SensorType.CADENCE
                                BIKE_CADENCE -> SensorType.CADENCE
                                BIKE_SPEED -> SensorType.CADENCE
                                FOOTPOD -> SensorType.FOOTPOD
                                else -> SensorType.CADENCE
                            }
                            // Relies on deviceListener, which init always sets from the context.
                            deviceListener!!.onDeviceFound(newDevice)
                        }
                    } } }
            }

            // RSSI changes and lost devices are only logged, so a lost device stays in the
            // listener's list.
            override fun onDiscoveredDeviceRssiChanged(conParams: ConnectionParams, rssi: Int) {
                Log.d("JANEDBG", "BTLE : onDiscoveredDeviceRssiChanged")
            }

            override fun onDiscoveredDeviceLost(conParams: ConnectionParams) {
                Log.d("JANEDBG", "BTLE : onDiscoveredDeviceLost")
            }
        }

        /**
         * WAHOO
         */
        hardwareListener = ConnectorStateListener()


        /**
         * ANT+
         */
        antSearchCallbacks = object: SearchCallbacks {
            override fun onSearchStarted(support: RssiSupport?) {
                Log.d("Additionals sensor", "DISCOVERY Ant+ is Started")
            }

            // The device is assumed non-null. Its number is recorded before the type lookup, so
            // even an unknown type is counted.
            override fun onDeviceFound(device: MultiDeviceSearchResult?) {
                val msg = "ANTPLUS.onDeviceFound " + device!!.deviceDisplayName + " " +
                        (device.antDeviceType)
                Log.d("JANEDBG", msg)

                Log.d("LEO","number: "+device.antDeviceNumber)
                antDeviceNumbers.add(device.antDeviceNumber)

                var deviceTypeId: Int = -1
                var deviceSensorType: SensorType? = null

                // The first AntSensorType whose deviceType matches supplies both the code and the
                // dataPage. No match leaves type -1 and sensorType unset.
                for (item in AntSensorType.values()) {
                    if (device.antDeviceType == item.deviceType) {
                        deviceTypeId = item.code
                        deviceSensorType = item.dataPage

                        //break means leave the loop NOW
                        break
                    }
                }

                val newDevice = FoundDevice()
                // Uses the device type's text rather than deviceDisplayName as the visible name.
                newDevice.name = device.antDeviceType.toString()
                newDevice.connectionType = Equipment.ConnectionType.ANTPLUS
                newDevice.type = deviceTypeId
                if (deviceSensorType != null) {
                    // A BIKE_CADENCE result is always CADENCE whatever its dataPage, while
                    // BIKE_SPDCAD becomes CADENCE only when speedCadenceCombined is set.
                    newDevice.sensorType = if(device.antDeviceType == DeviceType.BIKE_CADENCE) SensorType.CADENCE else deviceSensorType

                    // When the combo speed cadence and we are in the case cadence
                    if(device.antDeviceType == DeviceType.BIKE_SPDCAD && speedCadenceCombined) { newDevice.sensorType = SensorType.CADENCE }

                }
                // The ANT+ device number, as text, serves as both the data used to reconnect and
                // the identifier.
                newDevice.serializedData = device.antDeviceNumber.toString()
                newDevice.identifier = device.antDeviceNumber.toString()


                deviceListener!!.onDeviceFound(newDevice)

            }

            override fun onSearchStopped(reason: RequestAccessResult?) {
                Log.d("JANEDBG", "onSearchStopped. Reason : $reason")
                // Only a missing adapter or a missing dependency reaches the UI and stops the
                // search. Every other reason, including null, is only logged.
                when (reason) {
                    RequestAccessResult.ADAPTER_NOT_DETECTED -> {Log.e("JANEDBG", "ADAPTER_NOT_DETECTED")
                        uiListener?.onAntAdapterNotDetected()

                        stopAntDiscovery()
                    }

                    RequestAccessResult.DEPENDENCY_NOT_INSTALLED -> {Log.e("JANEDBG", "DEPENDENCY_NOT_INSTALLED")
                        // The missing dependency's name and package are read from AntPluginPcc so
                        // the UI can point the user to it.
                        uiListener?.onAntDependencyMissing(AntPluginPcc.getMissingDependencyName(), AntPluginPcc.getMissingDependencyPackageName())
                        stopAntDiscovery()
                    } else -> { }
                    }
                }
            }
        // Signal strength updates from the ANT+ search are accepted and ignored.
        rssiCallback = RssiCallback { _, _ -> }


    }

}
