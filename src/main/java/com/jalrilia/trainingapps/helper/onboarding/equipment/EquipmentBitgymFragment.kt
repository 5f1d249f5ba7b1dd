/*
 * Shows a camera preview for connecting a camera-based training machine, hosted either by
 * OnboardingActivity or by ManageEquipmentActivity. onCreateView takes the brand, its first model
 * and that model's first protocol from the arguments bundle, sets the title and buttons, then
 * either calls showPreview or asks for camera permission. showPreview puts a BitGymPreviewFragment
 * into the container and wires the continue button to start discovery through an
 * EquipmentConnectionManager. onDeviceFound writes the result into the same arguments bundle and
 * returns to EquipmentFragment, so onCreateView must have run with arguments before either
 * navigation path runs.
 */
package com.jalrilia.trainingapps.helper.onboarding.equipment

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalrilia.api.helper.model.equipment.EquipmentModelV3
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel
import com.jalrilia.api.helper.model.equipment.Protocol
import com.jalrilia.trainingapps.equipment.helper.FoundDevice
import com.jalrilia.trainingapps.equipment.helper.bitgym.fragment.BitGymPreviewFragment
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity
import unnamed.Equipment
import unnamed.EquipmentConnectionManager
import unnamed.EquipmentTypeParser
import unnamed.R
import unnamed.PermissionRequester
import unnamed.PreviewCallback
import unnamed.StateListener
import unnamed.ViewIds

class EquipmentBitgymFragment : Fragment() {
    lateinit var rootView: View
    lateinit var permissionChecker: PermissionRequester

    /**
     * Holds the arguments bundle object itself, so keys written later travel on with the original
     * arguments.
     */
    lateinit var dataEquipment: Bundle
    lateinit var equipmentBrand: ListEquipmentModel
    lateinit var equipmentModel: EquipmentModelV3
    lateinit var equipmentProtocol: Protocol
    lateinit var profileDiscoveryPresenter: EquipmentConnectionManager

    /**
     * Only the two known host activities are handled; any other host makes this a no-op. Both
     * receive the same bundle.
     */
    fun navigateToEquipment() {
        activity?.let { activity ->
            when (activity) {
                is OnboardingActivity -> activity.resetToFragment(EquipmentFragment::class.java.name, dataEquipment)
                is ManageEquipmentActivity -> activity.replaceWithFragment(EquipmentFragment::class.java.name, dataEquipment)
            }
        }
    }

    /**
     * The "reload" and "deviceIsFound?" flags plus the model and device are added to the shared
     * bundle before navigating.
     */
    fun onDeviceFound(foundDevice: FoundDevice) {
        dataEquipment.putBoolean("deviceIsFound?", true)
        dataEquipment.putParcelable("equipmentModel", equipmentModel)
        dataEquipment.putParcelable("foundDevice", foundDevice)
        dataEquipment.putBoolean("reload", true)
        navigateToEquipment()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.onboarding_fragment_equipment_bitgym, container, false)

        // je gère les permission
        permissionChecker = PermissionRequester(activity)
        Log.w(
            "PERMISSION",
            "Permission de la caméra : ${permissionChecker.hasPermission(Manifest.permission.CAMERA)}",
        )

        // Initialisation de la vue
        rootView.findViewById<Button>(ViewIds.onboardingEquipmentBitgymContinueButton).apply {
            // The continue button stays hidden until showPreview has wired its click handler and
            // shown it again.
            visibility = View.GONE
        }

        arguments?.let {
            dataEquipment = it
            // Throws if the arguments lack "equipmentBrand".
            equipmentBrand = it.getParcelable("equipmentBrand")!!
            // je considère qu'il n'y a qu'un modele
            equipmentModel = equipmentBrand.models[0]

            // là encore, je considère qu'il y a qu'un protocol
            equipmentProtocol = equipmentModel.protocols[0]

            // je change le titre de la page
            val typeEquipment = rootView.findViewById<TextView>(ViewIds.onboardingEquipmentBitgymTypeEquipmentTextView)
            // The raw "idType" string is passed as is, so it may be null when the key is absent.
            val equipment = EquipmentTypeParser.parse(arguments!!.getString("idType"))
            typeEquipment.text = resources.getString(equipment.labelRes)

            // je change le comportement des boutons
            rootView.findViewById<Button>(ViewIds.onboardingEquipmentBitgymBackButton).setOnClickListener(
                EquipmentBitgymClickHandler(EquipmentBitgymClickHandler.Action.GO_BACK, this),
            )
            rootView.findViewById<Button>(ViewIds.onboardingEquipmentBitgymCloseButton).setOnClickListener(
                EquipmentBitgymClickHandler(EquipmentBitgymClickHandler.Action.CLOSE, this),
            )
        }


        // Without the permission, only the request is made here and the preview is not shown by
        // this method.
        if (permissionChecker.hasPermission(Manifest.permission.CAMERA)) {
            showPreview()
        } else {
            permissionChecker.addPermission(Manifest.permission.CAMERA)
            permissionChecker.requestPermissions()
        }

        return rootView
    }

    fun showPreview() {
        rootView.findViewById<Button>(ViewIds.onboardingEquipmentBitgymAllowCameraButton).visibility = View.GONE // hide the button
        rootView.findViewById<ProgressBar>(ViewIds.onboardingEquipmentBitgymLoardingCamera).visibility = View.GONE // hide the loader
        // show the camera
        activity?.let {
            // Any host that is not OnboardingActivity is cast to ManageEquipmentActivity, so other
            // hosts throw ClassCastException.
            val preview = Fragment.instantiate(
                if (it is OnboardingActivity) it else it as ManageEquipmentActivity,
                BitGymPreviewFragment::class.java.name,
            ) as BitGymPreviewFragment

            // A missing "idType" defaults to "2". For example, "4" gives TYPE_ELLIPTICAL, and an
            // unknown value such as "7" falls back to TYPE_BIKE.
            val deviceType = when (arguments!!.getString("idType", "2")) {
                "2" -> Equipment.DeviceType2.TYPE_BIKE
                "3" -> Equipment.DeviceType2.TYPE_TREADMILL
                "4" -> Equipment.DeviceType2.TYPE_ELLIPTICAL
                "5" -> Equipment.DeviceType2.TYPE_ROWING_MACHINE
                else -> Equipment.DeviceType2.TYPE_BIKE
            }

            preview.setup(deviceType, PreviewCallback())

            // Navigation vers le fragment
            it.runOnUiThread {
                // The activity's fragment manager swaps the preview into a container that lives
                // inside this fragment's view.
                it
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(
                        this@EquipmentBitgymFragment
                            .rootView
                            .findViewById<FrameLayout>(ViewIds.onboardingEquipmentBitgymContainerView).id,
                        preview,
                    )
                    .commit()
            }

            // Each click builds a new connection manager and replaces the previous one in
            // profileDiscoveryPresenter. Brand, model and protocol must already be set from the
            // arguments, or reading them throws.
            rootView.findViewById<Button>(ViewIds.onboardingEquipmentBitgymContinueButton).setOnClickListener { _ ->
                Log.d("JORDANDEBUGBITGYM", "$equipmentBrand $equipmentModel $equipmentProtocol")
                val discoveryStateListener: StateListener =
                    if (it is OnboardingActivity) it as StateListener else it as ManageEquipmentActivity
                profileDiscoveryPresenter = EquipmentConnectionManager(
                    this@EquipmentBitgymFragment.context,
                    discoveryStateListener,
                    equipmentBrand,
                    equipmentModel,
                    equipmentProtocol,
                )
                // Discovery starts only when the manager exposes a non-null connection handler;
                // otherwise the click does nothing further.
                profileDiscoveryPresenter.connectionHandler?.startDiscovery()
            }


            rootView.findViewById<Button>(ViewIds.onboardingEquipmentBitgymContinueButton).apply {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only calls the superclass; no listeners or connection managers are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One listener class serves both header buttons and is selected by the Action value. It keeps
     * a reference to the fragment, stored under the name context.
     */
    private class EquipmentBitgymClickHandler(
        private val action: Action,
        private val context: EquipmentBitgymFragment,
        ) : View.OnClickListener {
        enum class Action {
            GO_BACK, CLOSE
        }

        override fun onClick(view: View?) {
            when (this.action) {
                Action.GO_BACK -> goBack(this.context)
                Action.CLOSE -> onCloseRequested(this.context)
            }
        }

        /**
         * Back is delegated to the host activity, so the result depends on its back stack.
         */
        private fun goBack(context: EquipmentBitgymFragment) {
            // revient en arrière
            context.activity?.onBackPressed()
        }

        /**
         * Closing returns to EquipmentFragment with the current bundle and without the
         * device-found flags.
         */
        private fun onCloseRequested(context: EquipmentBitgymFragment) {
            // ouvre EquipmentFragment
            context.navigateToEquipment()
        }
    }


}
