/*
 * Shows the brand-selection step of equipment setup for the machine type given in the "idType"
 * argument. The first time it builds its view, it filters every equipment protocol by the allowed
 * list, the selected machine type and the user's roles. It joins the protocols that pass into a
 * pipe-separated string and launches ListEquipmentCoroutine on a main-thread scope to load brands.
 * If items is not empty, it shows the stored brands in a grid instead. Companion helpers navigate
 * through whichever of the two host activities holds the fragment, passing the same argument
 * bundle on.
 */
package com.jalrilia.trainingapps.helper.onboarding.equipment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrilia.api.helper.model.equipment.ListEquipmentModel
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity
import com.jalrilia.trainingapps.helper.R
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.AppUtils
import unnamed.ApplicationParams
import unnamed.BrandAdapter
import unnamed.Equipment
import unnamed.EquipmentBrandClickListener
import unnamed.EquipmentType
import unnamed.EquipmentTypeParser
import unnamed.ListEquipmentCoroutine
import unnamed.UserSession

class EquipmentBrandFragment : Fragment() {

    /**
     * Holds the inflated layout so that a second onCreateView returns the same view and skips all
     * setup below.
     */
    var rootView: View? = null

    lateinit var idTypeMachine: String
    /**
     * Set only when the fragment has arguments, and the companion navigation helpers read it, so
     * they need those arguments.
     */
    lateinit var dataEquipment: Bundle
    lateinit var applicationParams: ApplicationParams
    @JvmField var currentEquipment: ListEquipmentModel? = null
    @JvmField var previousEquipment: ListEquipmentModel? = null
    /**
     * Grid width used by the brand list: 2 on phones, raised to 4 on tablets during the loading
     * branch.
     */
    var columnCount: Int = 2

    private var items: MutableList<Any> = mutableListOf()
    var brands: MutableList<ListEquipmentModel> = mutableListOf()

    // coroutine
    private val job = Job()
    /**
     * Coroutines run on the main thread, and the ExceptionLogger is keyed as the exception
     * handler, so uncaught failures are logged rather than rethrown.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job + ExceptionLogger(CoroutineExceptionHandler))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView != null) {
            return rootView
        }

        // setup
        rootView = inflater.inflate(R.layout.onboarding_fragment_equipment_brand, container, false)
        applicationParams = ApplicationParams.getInstance()

        arguments?.let { args ->
            dataEquipment = args
            // The fragment needs an "idType" argument; a missing one throws here.
            idTypeMachine = args.getString("idType")!!
            rootView?.let {
                val typeTextView =
                    it.findViewById<TextView>(R.id.onboardingEquipmentBrandTypeEquipmentTextView)
                if (typeTextView != null) {
                    val equipmentType =
                        EquipmentTypeParser.parse(dataEquipment.getString("idType"))
                    typeTextView.text = resources.getString(equipmentType.titleRes)
                }
            }

            rootView?.let {
                val backButton =
                    it.findViewById<Button>(R.id.onboardingEquipmentBrandBackButton)
                backButton?.setOnClickListener(EquipmentBrandClickListener(0, this))
            }


            rootView?.let {
                val closeButton =
                    it.findViewById<Button>(R.id.onboardingEquipmentBrandCloseButton)
                closeButton?.setOnClickListener(EquipmentBrandClickListener(1, this))
            }

            // In the manage-equipment host, both the back and close buttons are hidden, even
            // though listeners were attached above.
            if (activity is ManageEquipmentActivity) {
                rootView?.let {
                    val closeButton = it.findViewById<Button>(R.id.onboardingEquipmentBrandCloseButton)
                    closeButton?.visibility = View.GONE
                }

                rootView?.let {
                    val backButton =
                        it.findViewById<Button>(R.id.onboardingEquipmentBrandBackButton)
                    backButton?.visibility = View.GONE
                }
            }


        }

        // all devices
        if (items.isEmpty()) {
            // check app params
            if (applicationParams.configuration == null) {
                val context = activity
                // Execution goes on after the restart call, so the code below still reads
                // applicationParams.
                AppUtils.restartApp(context?.baseContext)
            }
            Log.d("ALEXDEBUG", "reboot app equipment brand")

            val deviceProtocolsAllowed = applicationParams.equipmentAllowed
            val tvBrand = applicationParams.equipmentListManufacturers
            val idType = idTypeMachine
            val equipmentType = EquipmentTypeParser.parse(idType)

            // Must run before the else branch can use columnCount, because only this branch
            // changes it.
            if (resources.getBoolean(R.bool.isTablet)) {
                columnCount = 4
            }

            // base
            var protocols = ""
            var idBrand = ""

            // sort data
            deviceProtocolsAllowed.sort()

            // we loop but only add the allowed
            Equipment.EquipmentType.values().forEach { type ->
                var validDevice = false
                // set protocols device
                // do not add speedCadence
                if (!(applicationParams.appType != "trainer" && !applicationParams.isTrainerMode() && !applicationParams.isHomeTrainerMode()) &&
                    type.protocolName == "bikeSpeedCadence") {
                    // bikeSpeedCadence is skipped when appType is "trainer" or trainer or
                    // home-trainer mode is on; with none of these it may still be added.
                    return@forEach
                }
                // antPlusBikeSpeedCadence is never added, whatever the machine type.
                if (type.protocolName != "antPlusBikeSpeedCadence") {
                    // check category
                    if (deviceProtocolsAllowed.binarySearch(type.id) >= 0) {
                        // match the device type against the selected machine type
                        when (equipmentType.ordinal) {
                            // Maps the selected type's ordinal to the device types it accepts; any
                            // ordinal not listed leaves validDevice false.
                            1, 2 -> {
                                if (type.deviceType == Equipment.DeviceType2.TYPE_BIKE) {
                                    validDevice = true
                                }
                            }

                            3 -> {
                                if (type.deviceType == Equipment.DeviceType2.TYPE_TREADMILL || type.deviceType == Equipment.DeviceType2.TYPE_STRIDE) {
                                    validDevice = true
                                }
                            }

                            4 -> {
                                if (type.deviceType == Equipment.DeviceType2.TYPE_ELLIPTICAL) {
                                    validDevice = true
                                }
                            }

                            5 -> {
                                if (type.deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                                    validDevice = true
                                }
                            }
                        }

                        // Type ids 105 to 108 stay valid only for users with the admin or quality
                        // role; for anyone else they are dropped even if the type matched.
                        when (type.id) {
                            105, 107, 106, 108 -> {
                                val userSession = UserSession.getInstance()
                                validDevice =
                                    if (userSession.roles.contains(UserSession.UserRole.ROLE_ADMIN) || userSession.roles.contains(UserSession.UserRole.ROLE_QUALITY)) {
                                        validDevice
                                    } else {
                                        false
                                    }
                            }
                        }

                        // types
                        if (validDevice) {
                            val join = StringBuilder()
                            // Each accepted protocol gets a trailing pipe, e.g. "a|" then "a|b|",
                            // which is trimmed below.
                            join.append(protocols).append(type.protocolName).append("|")
                            protocols = join.toString()
                        }
                    }

                }
            }

            // remove the last |
            if (protocols.isNotEmpty()) {
                // Drops the final pipe, so "a|b|" becomes "a|b"; an empty string stays empty.
                protocols = protocols.substring(0, protocols.length - 1)
            }
            Log.i("EQUIPMENT_BRAND", "Protocols are $protocols")
            if (equipmentType != EquipmentType.NONE) {
                // For EquipmentType.NONE the brand filter stays an empty string.
                idBrand = equipmentType.ordinal.toString()
            }
            // The request runs asynchronously, so onCreateView returns the view before brands
            // arrive.
            scope.launch(block = ListEquipmentCoroutine(this, protocols, idBrand, tvBrand))

            Log.d("ALEXDEBUG", protocols)
            Log.d("ALEXDEBUG", idBrand)
            Log.d("ALEXDEBUG", tvBrand)
            Log.d("ALEXDEBUG", applicationParams.equipmentListBrands)


        }
        // other devices
        else {
            // Reached only when items is not empty, so the loading spinner is hidden and stored
            // brands are shown at once.
            rootView!!.findViewById<ProgressBar>(R.id.onboardingEquipmentLoadingBrandProgressBar).visibility =
                View.GONE
            rootView!!.findViewById<TextView>(R.id.onboardingEquipmentSelectBrandInfoTextView).text =
                resources.getString(R.string.onboardingEquipmentBrand_description_brands_without_camera)

            rootView?.let {
                val brandsRecyclerView =
                    it.findViewById<RecyclerView>(R.id.onboardingEquipmentBrandListRecyclerView)
                if (brandsRecyclerView != null) {
                    brandsRecyclerView.layoutManager =
                        GridLayoutManager(brandsRecyclerView.context, columnCount)
                    // The adapter receives the same brands list and argument bundle the fragment
                    // holds.
                    brandsRecyclerView.adapter = BrandAdapter(brands, dataEquipment)
                    (brandsRecyclerView.adapter as BrandAdapter).notifyDataSetChanged()
                }
            }

            rootView?.let {
                val brandsRecyclerView =
                    it.findViewById<RecyclerView>(R.id.onboardingEquipmentBrandListRecyclerView)
                if (brandsRecyclerView != null) {
                    brandsRecyclerView.visibility = View.VISIBLE
                }
            }

        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun goBack(fragment: EquipmentBrandFragment) {
            // Does nothing if the fragment is not attached to an activity.
            fragment.activity?.onBackPressed()
        }

        @JvmStatic
        fun openEquipmentFragment(fragment: EquipmentBrandFragment) {
            // In the onboarding host, the stack is reset to the equipment fragment; in the manage
            // host, the current fragment is replaced. Other hosts do nothing.
            if (fragment.activity is OnboardingActivity) {
                (fragment.activity as OnboardingActivity).resetToFragment(
                    EquipmentFragment::class.java.name,
                    fragment.dataEquipment
                )
            }

            if (fragment.activity is ManageEquipmentActivity) {
                (fragment.activity as ManageEquipmentActivity).replaceWithFragment(
                    EquipmentFragment::class.java.name,
                    fragment.dataEquipment
                )
            }
        }

        @JvmStatic
        fun openBitgymFragment(fragment: EquipmentBrandFragment) {
            // Both hosts show the Bitgym fragment with the same arguments and back stack name; any other
            // host does nothing.
            if (fragment.activity is OnboardingActivity) {
                (fragment.activity as OnboardingActivity).showFragment(
                    EquipmentBitgymFragment::class.java.name,
                    fragment.dataEquipment,
                    EquipmentFragment::class.java.name
                )
            }

            if (fragment.activity is ManageEquipmentActivity) {
                (fragment.activity as ManageEquipmentActivity).showFragment(
                    EquipmentBitgymFragment::class.java.name,
                    fragment.dataEquipment,
                    EquipmentFragment::class.java.name
                )
            }
        }

    }
}
