package com.jalrilia.trainingapps.helper.onboarding.equipment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrilia.api.helper.model.equipment.EquipmentModelV3
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel
import com.jalrilia.trainingapps.equipment.helper.FoundDevice
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity
import com.jalrilia.trainingapps.helper.R
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity

import unnamed.DeviceListAdapter
import unnamed.EquipmentDiscoveryClickListener
import unnamed.EquipmentConnectionManager
import unnamed.StateListener

/**
 * Searches for the chosen model ("equipmentBrand", "equipmentModel" in the arguments) through
 * EquipmentConnectionManager and lists what the host activity hands on as it is found.
 */
class EquipmentDiscoveryFragment : Fragment() {

    lateinit var rootView: View
    lateinit var adapter: DeviceListAdapter
    var discoveryManager: EquipmentConnectionManager? = null
    /** Set while a discovery starts: its own "started" report, which the host hands back here, starts nothing. */
    private var starting = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.onboarding_fragment_equipment_discovery, container, false)
        adapter = DeviceListAdapter(ArrayList(), requireArguments())
        rootView.findViewById<RecyclerView>(R.id.onboardingEquipmentDiscoveryListDeviceRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EquipmentDiscoveryFragment.adapter
        }
        rootView.findViewById<View>(R.id.onboardingEquipmentDiscoveryAllowPermissionButton)
            .setOnClickListener(EquipmentDiscoveryClickListener(0, this))
        rootView.findViewById<View>(R.id.onboardingEquipmentDiscoveryNoDeviceFoundTextView)
            .setOnClickListener(EquipmentDiscoveryClickListener(1, this))
        val brand = requireArguments().getParcelable<ListEquipmentModel>("equipmentBrand")
        val model = requireArguments().getParcelable<EquipmentModelV3>("equipmentModel")
        if (brand != null && model != null) {
            // The manager starts the discovery at once, or once the permissions it asks for are granted.
            starting = true
            showSearching()
            discoveryManager = EquipmentConnectionManager(context, activity as StateListener, brand, model, model.protocols[0])
            starting = false
        }
        return rootView
    }

    /** Starts the search again: a network started, the user asked, or the permissions came. */
    fun startDiscovery() {
        if (starting) {
            return
        }
        starting = true
        showSearching()
        discoveryManager?.connect()
        starting = false
    }

    private fun showSearching() {
        showMessage(null)
        rootView.findViewById<ProgressBar>(R.id.onboardingEquipmentLoadingDiscoveryProgressBar).visibility = View.VISIBLE
    }

    fun stopDiscovery() {
        discoveryManager?.connectionHandler?.stopDiscovery()
        rootView.findViewById<ProgressBar>(R.id.onboardingEquipmentLoadingDiscoveryProgressBar).visibility = View.GONE
    }

    override fun onDestroyView() {
        discoveryManager?.connectionHandler?.release()
        super.onDestroyView()
    }

    /** A device the discovery reported: listed once per address. */
    fun onDeviceFound(foundDevice: FoundDevice) {
        rootView.findViewById<View>(R.id.onboardingEquipmentDiscoveryNoDeviceFoundTextView).visibility = View.GONE
        adapter.addDevice(foundDevice)
    }

    /** The device the user picked in the list: kept in the arguments, back to the equipment screen. */
    fun addFoundDevice(foundDevice: FoundDevice) {
        stopDiscovery()
        val dataEquipment = requireArguments()
        dataEquipment.putBoolean("deviceIsFound?", true)
        dataEquipment.putParcelable("foundDevice", foundDevice)
        dataEquipment.putBoolean("reload", true)
        when (val host = activity) {
            is OnboardingActivity -> host.resetToFragment(EquipmentFragment::class.java.name, dataEquipment)
            is ManageEquipmentActivity -> host.replaceWithFragment(EquipmentFragment::class.java.name, dataEquipment)
        }
    }

    fun showAntNotDetected() {
        showMessage(getString(R.string.onboardingEquipmentDiscovery_antNotDetected))
    }

    fun showAntDependencyMissing() {
        showMessage(getString(R.string.onboardingEquipmentDiscovery_antDependencyMissing))
    }

    fun onLocationGranted() {
        rootView.findViewById<View>(R.id.onboardingEquipmentDiscoveryAllowPermissionButton).visibility = View.GONE
        startDiscovery()
    }

    fun onLocationDenied() {
        stopDiscovery()
        rootView.findViewById<View>(R.id.onboardingEquipmentDiscoveryAllowPermissionButton).visibility = View.VISIBLE
    }

    private fun showMessage(message: String?) {
        val text = rootView.findViewById<TextView>(R.id.onboardingEquipmentDiscoveryDescTextView)
        text.visibility = if (message == null) View.GONE else View.VISIBLE
        text.text = message
    }

    companion object {
        /** The permission button: asks for location again; the host's result calls onLocationGranted/Denied. */
        @JvmStatic
        fun onButtonClicked(fragment: EquipmentDiscoveryFragment) {
            ActivityCompat.requestPermissions(fragment.requireActivity(),
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 0)
        }
    }
}
