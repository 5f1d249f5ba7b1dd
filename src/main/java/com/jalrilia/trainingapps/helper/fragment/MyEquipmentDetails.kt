/*
 * Shows the current profile's primary equipment and its paired extra sensors, lets the user edit
 * profile settings, and displays live readings. onCreateView builds the screen from the
 * ProfileManager singleton's profile and equipment. It also creates an EquipmentDataPresenter with
 * this fragment as its EquipmentDisplayListener. The presenter then drives the on…Updated,
 * on…Reset and state callbacks, and each of them posts its work through activity?.runOnUiThread
 * and checks isAdded again before touching rootView. onResume reconnects the profile manager and
 * starts the presenter's connection manager. onPause stops it and writes an edited name or wheel
 * circumference back to the profile table.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment

import com.adjust.sdk.Adjust
import com.jalrilia.api.helper.db.JalriliaDatabase
import com.jalrilia.trainingapps.equipment.helper.bitgym.fragment.BitGymPreviewFragment
import com.jalrilia.trainingapps.helper.BottomNavigationActivity

import unnamed.AddSensorsClickListener
import unnamed.ApplicationParams
import unnamed.CleanupTask
import unnamed.DeleteSensorConfirmListener
import unnamed.R
import unnamed.EffortCoefficientListener
import unnamed.Equipment
import unnamed.EquipmentBitGymDataInterface
import unnamed.EquipmentDataPresenter
import unnamed.EquipmentDisplayListener
import unnamed.JalriliaEquipment
import unnamed.Profile
import unnamed.ProfileManager
import unnamed.ProfileNameEditorListener
import unnamed.RunPaceFormatter
import unnamed.ViewIds
import unnamed.WheelCircumferenceAdapter
import unnamed.WheelCircumferenceClickListener
import unnamed.WheelCircumferenceList
import unnamed.WheelCircumferenceSelectedListener

/**
 * Fragment that is also the presenter's display listener, so the presenter pushes formatted
 * strings into it rather than the fragment polling for readings.
 */
class MyEquipmentDetails : Fragment(), EquipmentDisplayListener {
    /**
     * Taken from ProfileManager in onCreateView; onPause writes edits into this same object before
     * passing it to profileDao.update.
     */
    lateinit var jalriliaProfile: Profile
    /**
     * Inflated layout kept for the whole view lifetime; every callback looks views up on it by id
     * instead of caching them.
     */
    lateinit var rootView: View

    /**
     * Created only when a context exists in onCreateView, and used again in onResume and onPause
     * to start and stop its connectionManager.
     */
    lateinit var equipmentDataPresenter: EquipmentDataPresenter

    lateinit var profileManager: ProfileManager
    /**
     * Read from ApplicationParams in onCreateView; when true, the two additional groups are
     * hidden, but only if primary equipment exists.
     */
    var additionalGroupsHidden: Boolean = false
    /**
     * Once true, onPause saves the profile and shows the success toast; onPause sets it when the
     * name or wheel circumference differs.
     */
    var profileChanged: Boolean = false
    /**
     * A value of zero or below, including the initial -1, makes onPause leave the profile's wheel
     * circumference untouched.
     */
    var wheelCircumference: Float = -1f


    /**
     * Redraws the three extra-sensor rows: the secondary slot fills the heart-rate views, the
     * power slot the power views, and the tertiary slot the cadence views. A paired slot shows its
     * uniqueId as the title and its name, and shows a remove icon that opens the confirm dialog.
     * An empty slot hides the icon, clears the title and shows the not-available text. It runs
     * from onCreateView and onResume, so each run replaces the earlier click listeners.
     */
    fun updateSensorViews() {
        if (profileManager.hasSecondaryEquipment()) {
            rootView.findViewById<TextView>(ViewIds.asHeartRateOtherSensorsTitleTextView).text =
                profileManager.secondaryEntry.uniqueId
            rootView.findViewById<TextView>(ViewIds.asHeartRatetOtherSensorsTextView).text =
                profileManager.secondaryEntry.name
            rootView.findViewById<ImageView>(ViewIds.asHeartRateRemoveAdapterImageView)
                .setOnClickListener {
                    showDeleteConfirmDialog(this, profileManager.secondaryEntry)
                }

            rootView.findViewById<ImageView>(ViewIds.asHeartRateRemoveAdapterImageView).visibility =
                View.VISIBLE

        } else {
            rootView.findViewById<ImageView>(ViewIds.asHeartRateRemoveAdapterImageView).visibility =
                View.GONE
            rootView.findViewById<TextView>(ViewIds.asHeartRateOtherSensorsTitleTextView).text = ""
            rootView.findViewById<TextView>(ViewIds.asHeartRatetOtherSensorsTextView).text =
                context?.getString(R.string.value_not_available)
            // In the unpaired case this clears the extra heart-rate reading, so a value from a
            // sensor that has just been removed does not linger.
            rootView.findViewById<TextView>(ViewIds.asHRDatafield).text =
                context?.getString(R.string.value_not_available)

        }

        if (profileManager.hasPowerEquipment()) {
            rootView.findViewById<TextView>(ViewIds.asPowerOtherSensorsTitleTextView).text =
                profileManager.powerEntry.uniqueId

            rootView.findViewById<TextView>(ViewIds.asPowerOtherSensorsTextView).text =
                profileManager.powerEntry.name
            rootView.findViewById<ImageView>(ViewIds.asPowerRemoveAdapterImageView)
                .setOnClickListener {
                    showDeleteConfirmDialog(this, profileManager.powerEntry)
                }

            rootView.findViewById<ImageView>(ViewIds.asPowerRemoveAdapterImageView).visibility =
                View.VISIBLE

            // When a power sensor is paired, the main power field starts as not available until
            // onPowerUpdated brings a value.
            rootView.findViewById<TextView>(ViewIds.powerDataField).text =
                context?.getString(R.string.value_not_available)
        } else {
            rootView.findViewById<ImageView>(ViewIds.asPowerRemoveAdapterImageView).visibility =
                View.GONE

            rootView.findViewById<TextView>(ViewIds.asPowerOtherSensorsTitleTextView).text = ""
            rootView.findViewById<TextView>(ViewIds.asPowerOtherSensorsTextView).text =
                context?.getString(R.string.value_not_available)
            rootView.findViewById<TextView>(ViewIds.asPowerDatafield).text =
                context?.getString(R.string.value_not_available)
        }

        if (profileManager.hasTertiaryEquipment()) {
            rootView.findViewById<TextView>(ViewIds.asCadenceOtherSensorsTitleTextView).text =
                profileManager.tertiaryEntry.uniqueId
            rootView.findViewById<TextView>(ViewIds.asCadenceOtherSensorsTextView).text =
                profileManager.tertiaryEntry.name
            rootView.findViewById<ImageView>(ViewIds.asCadenceRemoveAdapterImageView)
                .setOnClickListener {
                    showDeleteConfirmDialog(this, profileManager.tertiaryEntry)
                }

            rootView.findViewById<ImageView>(ViewIds.asCadenceRemoveAdapterImageView).visibility =
                View.VISIBLE

            // Same reset as the power branch: the cadence reading waits for onCadenceUpdated once
            // a tertiary sensor is paired.
            rootView.findViewById<TextView>(ViewIds.cadenceDataField).text =
                context?.getString(R.string.value_not_available)
        } else {
            rootView.findViewById<ImageView>(ViewIds.asCadenceRemoveAdapterImageView).visibility =
                View.GONE
            rootView.findViewById<TextView>(ViewIds.asCadenceOtherSensorsTitleTextView).text = ""
            rootView.findViewById<TextView>(ViewIds.asCadenceOtherSensorsTextView).text =
                context?.getString(R.string.value_not_available)
            rootView.findViewById<TextView>(ViewIds.asCadenceDatafield).text =
                context?.getString(R.string.value_not_available)
        }
    }

    /**
     * A null value falls back by pairing state: with power equipment paired it shows
     * value_not_available, meaning a reading is expected but absent; otherwise it shows
     * general_minus.
     */
    override fun onPowerUpdated(value: String?) {
        if (context != null) {
            Log.w("PREVIEWDATA", "Power : $value")

            // Presenter callbacks may arrive off the main thread, so the view write is posted;
            // isAdded is checked inside because the fragment can detach between posting and
            // running.
            activity?.runOnUiThread {
                if (isAdded) {
                    rootView.findViewById<TextView>(ViewIds.powerDataField).text = value
                        ?: if (profileManager.hasPowerEquipment()) {
                            this.resources.getString(R.string.value_not_available)
                        } else {
                            this.resources.getString(R.string.general_minus)
                        }
                }
            }
        }

    }

    /**
     * Maps the presenter's state to a label; null is shown as connecting, the same as CONNECTING.
     */
    override fun onConnectionStateChanged(connectionState: EquipmentDataPresenter.ConnectionState?) {
        if (context != null) {
            activity?.runOnUiThread {
                if (isAdded) {
                    // Used as an expression, this when must cover every case, so any new
                    // ConnectionState constant needs a branch here or the code stops compiling.
                    rootView.findViewById<TextView>(ViewIds.equipmentStateTextView).text =
                        when (connectionState) {
                            null -> this.resources.getString(R.string.connecting)
                            EquipmentDataPresenter.ConnectionState.CONNECTED -> this.resources.getString(
                                R.string.connected
                            )
                            EquipmentDataPresenter.ConnectionState.CONNECTING -> this.resources.getString(
                                R.string.connecting
                            )
                        }
                }
            }
        }
    }

    /**
     * Shows the extra power reading; null shows general_minus whatever the pairing state, unlike
     * onPowerUpdated.
     */
    override fun onAsPowerUpdated(value: String?) {
        Log.w("PREVIEWDATA", "AS Power : $value")
        if (context != null) {
            activity?.runOnUiThread {
                if (isAdded) {
                    rootView.findViewById<TextView>(ViewIds.asPowerDatafield).text = value
                        ?: this.resources.getString(R.string.general_minus)
                }
            }
        }

    }

    /**
     * Has no context check, but the posted block still checks isAdded; a null value clears the
     * profile name label.
     */
    override fun onProfileNameChanged(value: String?) {
        activity?.runOnUiThread {
            if (isAdded) {
                rootView.findViewById<TextView>(ViewIds.profileName).text = value
            }
        }
    }

    /**
     * Switches the heart-rate area to an embedded BitGymPreviewFragment, and only does so when the
     * host is a BottomNavigationActivity and the fragment is still added.
     */
    override fun showBitGymPreview() {
        context?.let { hostContext ->
            activity?.runOnUiThread {
                if (hostContext is BottomNavigationActivity && isAdded) {
                    // The three heart-rate views are hidden before the preview is put into
                    // bitgymFragmentFrame in this layout.
                    rootView.findViewById<TextView>(ViewIds.heartRateDataField).visibility = View.GONE
                    rootView.findViewById<ImageView>(ViewIds.heartRateDataIcon).visibility = View.GONE
                    rootView.findViewById<TextView>(ViewIds.heartRateDataUnit).visibility = View.GONE
                    context?.let { fragmentContext ->
                        val f =
                            Fragment.instantiate(fragmentContext, BitGymPreviewFragment::class.java.name) as BitGymPreviewFragment
                        // The cast needs the primary equipment to implement
                        // EquipmentBitGymDataInterface; any other type throws ClassCastException
                        // on the UI thread.
                        f.setEquipment(
                            profileManager.getPrimaryEquipmentType(),
                            profileManager.primaryEquipment as EquipmentBitGymDataInterface
                        )
                        // Uses the activity's fragment manager rather than this fragment's child
                        // manager, so the preview's lifetime follows the activity's transactions.
                        val fm = (fragmentContext as BottomNavigationActivity).supportFragmentManager
                        val trans = fm.beginTransaction()
                        trans.replace(ViewIds.bitgymFragmentFrame, f)
                        // commit schedules the replace asynchronously; the preview attaches on a
                        // later main-loop pass, not before this method returns.
                        trans.commit()
                    }
                }
            }
        }
    }

    /**
     * Sets a fixed "spm" label on both the main and the extra cadence unit views.
     */
    override fun onCadenceUnitSet() {
        if (context != null) {
            activity?.runOnUiThread {
                if (isAdded) {
                    rootView.findViewById<TextView>(ViewIds.cadenceDataUnit).text = "spm"
                    rootView.findViewById<TextView>(ViewIds.asCadenceDataUnit).text = "spm"
                }
            }
        }
    }

    /**
     * Parses the value as a Float. For a rowing machine it shows a pace from formatSpeedTime; for
     * other equipment it shows two decimals, so "12.3456" becomes "12.35", with the separator from
     * the default locale.
     */
    override fun onSpeedUpdated(value: String?) {
        if (context != null) {
            Log.w("PREVIEWDATA", "Speed : $value")

            activity?.runOnUiThread {
                // A value that cannot be parsed throws NumberFormatException, which is caught
                // below and shown as general_minus.
                try {
                    if (isAdded) {
                        rootView.findViewById<TextView>(ViewIds.speedDataField).text = value?.let {
                            if (profileManager.primaryEquipment.deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
                                RunPaceFormatter.getInstance().formatSpeedTime(it.toFloat())
                            } else {
                                "%.2f".format(it.toFloat())
                            }
                        } ?: this.resources.getString(R.string.general_minus)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    rootView.findViewById<TextView>(ViewIds.speedDataField).text =
                        this.getString(R.string.general_minus)

                }
            }
        }

    }

    /**
     * Clears both cadence readings: the extra field to general_minus and the main field to
     * value_not_available.
     */
    override fun onAsCadenceReset() {
        Log.w("PREVIEWDATA", "Set AS Cadence")
        if (context != null) {

            activity?.runOnUiThread {
                if (isAdded) {
                    rootView.findViewById<TextView>(ViewIds.asCadenceDatafield).text =
                        this.resources.getString(R.string.general_minus)
                    rootView.findViewById<TextView>(ViewIds.cadenceDataField).text =
                        context?.getString(R.string.value_not_available)
                }
            }
        }
    }

    /**
     * Extra heart-rate reading; null shows general_minus.
     */
    override fun onAsHeartRateUpdated(value: String?) {
        Log.w("PREVIEWDATA", "AS HeartRate : $value")

        if (context != null) {
            activity?.runOnUiThread {
                if (isAdded) {
                    rootView.findViewById<TextView>(ViewIds.asHRDatafield).text = value
                        ?: this.resources.getString(R.string.general_minus)
                }
            }
        }
    }

    /**
     * Builds the screen in a fixed order. The profile and manager must be set, and the presenter
     * created, before any listener or updateSensorViews can run. Setup that depends on equipment
     * is skipped completely when there is no primary equipment, but the speed unit is always
     * chosen at the end.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
            R.layout.fragment_my_equipment_details,
            container, false
        )
        profileManager = ProfileManager.getInstance()
        jalriliaProfile = profileManager.getProfile()
        additionalGroupsHidden = ApplicationParams.getInstance().isAdditionalGroupsHidden()
        if (context != null) {
            // initialize and creation of the presenter both need a context; without one
            // equipmentDataPresenter stays uninitialized and later lifecycle calls that use it
            // would throw.
            profileManager.initialize(context)
            equipmentDataPresenter = EquipmentDataPresenter(this)
        }
        activity?.let {
            // Keeps the keyboard from opening on its own for the profile name EditText.
            it.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        if (profileManager.primaryEquipment != null) {
            if (additionalGroupsHidden) {
                rootView.findViewById<Group>(ViewIds.additionalHeadGroup).visibility = View.GONE
                rootView.findViewById<Group>(ViewIds.additionalBottomGroup).visibility = View.GONE

            }
            // The current name goes in as a hint rather than as text, so the field starts blank
            // and onPause saves only what the user typed.
            rootView.findViewById<EditText>(ViewIds.profileNameField).hint =
                jalriliaProfile.name
            rootView.findViewById<EditText>(ViewIds.profileNameField)
                .setOnEditorActionListener(ProfileNameEditorListener(this))

            rootView.findViewById<TextView>(ViewIds.primaryEquipmentManufacturer).text =
                jalriliaProfile.manufacturerName
            rootView.findViewById<TextView>(ViewIds.primaryEquipmentModel).text = jalriliaProfile.modelName
            rootView.findViewById<TextView>(ViewIds.primaryEquipmentName).text =
                profileManager.getPrimaryEntry().name

            rootView.findViewById<Button>(ViewIds.addSensorsButton)
                .setOnClickListener(AddSensorsClickListener(this))
            // Only treadmill and stride equipment connect the effort seek bar; other types leave
            // it with no listener and its default progress.
            when (profileManager.primaryEquipment.deviceType) {
                Equipment.DeviceType2.TYPE_TREADMILL, Equipment.DeviceType2.TYPE_STRIDE -> {
                    rootView.findViewById<SeekBar>(ViewIds.strideEffortCoefficient)
                        .setOnSeekBarChangeListener(
                            EffortCoefficientListener(this)
                        )
                    rootView.findViewById<SeekBar>(ViewIds.strideEffortCoefficient).progress =
                        jalriliaProfile.strideEffortCoefficient
                }
                else -> {}
            }
            // The wheel circumference and bike weight views apply only when the primary entry's
            // equipmentType string equals "TYPE_HOME_TRAINER" exactly.
            if (profileManager.getPrimaryEntry().equipmentType == "TYPE_HOME_TRAINER") {
                if (ApplicationParams.getInstance().isWheelCircumferenceEditable() ||
                    ApplicationParams.getInstance().isWheelCircumferenceVisible()
                ) {
                    context?.let {
                        val adapter = WheelCircumferenceAdapter(
                            it,
                            WheelCircumferenceList(it).wheelCircumferenceList
                        )
                        rootView.findViewById<Spinner>(ViewIds.wheelCircumferenceSpinner).adapter =
                            adapter
                        // "%1s" is a minimum width of one, not an argument position, so both
                        // values print unpadded, for example "Wheel circumference - 2096".
                        rootView.findViewById<TextView>(ViewIds.wheelCircumferenceLabel).text =
                            "%1s - %2s".format(
                                getString(R.string.wheel_circumference),
                                jalriliaProfile.wheelCircumference
                            )
                        rootView.findViewById<Spinner>(ViewIds.wheelCircumferenceSpinner).onItemSelectedListener =
                            WheelCircumferenceSelectedListener(this@MyEquipmentDetails)
                        // select the first entry matching the profile's wheel circumference
                        var index = 0
                        for (wheelCircumferenceItem in WheelCircumferenceList(context).wheelCircumferenceList) {
                            if (jalriliaProfile.wheelCircumference == wheelCircumferenceItem.value) {
                                rootView.findViewById<Spinner>(ViewIds.wheelCircumferenceSpinner).setSelection(
                                    index
                                )
                                break
                            }
                            index++
                        }
                        rootView.findViewById<TextView>(ViewIds.wheelCircumferenceLabel).visibility = View.VISIBLE
                        rootView.findViewById<Spinner>(ViewIds.wheelCircumferenceSpinner).visibility = View.VISIBLE
                        rootView.findViewById<Button>(ViewIds.customWheelCircumText).visibility = View.VISIBLE
                        // The custom-value button gets the same adapter as the spinner, so its
                        // listener can act on the list that the spinner displays.
                        rootView.findViewById<Button>(ViewIds.customWheelCircumText)
                            .setOnClickListener(
                                WheelCircumferenceClickListener(
                                    adapter,
                                    this@MyEquipmentDetails
                                )
                            )
                    }
                }
                // Formats the fixed value 10 with formatWeight and adds the weight unit label, for
                // example "10 kg" when kilograms are in use.
                rootView.findViewById<TextView>(ViewIds.bikeWeightValue).text =
                    "%1s %2s".format(
                        RunPaceFormatter.getInstance().formatWeight(10f),
                        RunPaceFormatter.getInstance()
                            .getLabel(RunPaceFormatter.UnitKey.WEIGHT)
                    )
                rootView.findViewById<TextView>(ViewIds.bikeWeightValue).visibility = View.VISIBLE
                rootView.findViewById<TextView>(ViewIds.bikeWeightLabel).visibility = View.VISIBLE
            }
            // Fills the extra-sensor rows only when primary equipment exists; onResume calls it
            // again whenever an activity is present.
            updateSensorViews()


        }
        // powerMode chooses between speed and watts for the first three device types and for the
        // case with no equipment.
        val powerMode =
            RunPaceFormatter.powerMode
        val speedUnit =
            RunPaceFormatter.UnitKey.SPEED
        val primaryEquipment = profileManager.primaryEquipment
        if (primaryEquipment != null) {
            // branches follow the declaration order of the device types
            when (primaryEquipment.deviceType!!.ordinal) {
                0, 1, 2 -> {
                    if (powerMode == RunPaceFormatter.PowerMode.REGULAR_MODE) {
                        rootView.findViewById<TextView>(ViewIds.speedDataUnit).text =
                            RunPaceFormatter.getInstance().getLabel(speedUnit)
                        rootView.findViewById<ImageView>(ViewIds.speedDataIcon)
                            .setImageResource(R.drawable.entrainement_km_heure)
                    } else {
                        rootView.findViewById<TextView>(ViewIds.speedDataUnit).text =
                            this.resources.getString(R.string.misc_watts)
                        rootView.findViewById<ImageView>(ViewIds.speedDataIcon)
                            .setImageResource(R.drawable.entrainement_watts)
                    }
                }
                3, 5, 6 -> {
                    rootView.findViewById<TextView>(ViewIds.speedDataUnit).text =
                        if (RunPaceFormatter.runMode == RunPaceFormatter.RunMode.REGULAR_MODE)
                            RunPaceFormatter.getInstance().getLabel(speedUnit)
                        else "%1s".format(
                            RunPaceFormatter.getInstance()
                                .getLabel(RunPaceFormatter.UnitKey.DISTANCE_K)
                        )
                    rootView.findViewById<ImageView>(ViewIds.speedDataIcon)
                        .setImageResource(R.drawable.entrainement_km_heure)
                }
                4 -> {
                    rootView.findViewById<TextView>(ViewIds.speedDataUnit).text =
                        RunPaceFormatter.getInstance()
                            .getLabel(RunPaceFormatter.UnitKey.SPEED_ROWING)
                    rootView.findViewById<ImageView>(ViewIds.speedDataIcon)
                        .setImageResource(R.drawable.entrainement_km_heure)
                }
            }
        } else if (powerMode == RunPaceFormatter.PowerMode.REGULAR_MODE) {
            rootView.findViewById<TextView>(ViewIds.speedDataUnit).text =
                RunPaceFormatter.getInstance().getLabel(speedUnit)
            rootView.findViewById<ImageView>(ViewIds.speedDataIcon)
                .setImageResource(R.drawable.entrainement_km_heure)
        } else {
            rootView.findViewById<TextView>(ViewIds.speedDataUnit).text =
                this.resources.getString(R.string.misc_watts)
            rootView.findViewById<ImageView>(ViewIds.speedDataIcon)
                .setImageResource(R.drawable.entrainement_watts)
        }

        return rootView
    }

    /**
     * Saves edits before stopping the readings. A non-blank name field replaces the profile name.
     * A positive, changed wheelCircumference replaces the stored one. Either change triggers one
     * profileDao.update and a long toast, which are skipped when there is no context.
     */
    override fun onPause() {
        // isBlank treats an entry of only spaces as no entry, so the stored name is kept.
        if (!rootView.findViewById<EditText>(ViewIds.profileNameField).text.isBlank()) {
            jalriliaProfile.name =
                rootView.findViewById<EditText>(ViewIds.profileNameField).text.toString()
            profileChanged = true
        }
        if (wheelCircumference > 0) {
            // Comparing first avoids a database write when the chosen circumference equals the
            // stored one.
            if (jalriliaProfile.wheelCircumference != wheelCircumference) {
                jalriliaProfile.wheelCircumference =
                    wheelCircumference
                profileChanged = true
            }
        }
        if (profileChanged) {
            context?.let {
                JalriliaDatabase.getInstance(it).profileDao.update(jalriliaProfile)
                Toast.makeText(
                    it,
                    R.string.success_save_title, Toast.LENGTH_LONG
                ).show()
            }
        }
        // The readings poller that onResume starts stops here.
        equipmentDataPresenter.connectionManager.stop()
        // Pauses the imported tracking SDK's session, matching the onResume call on it.
        Adjust.onPause()
        super.onPause()
    }


    /**
     * Order matters. The SDK resume comes first. Then the manager is disabled and connected again
     * so the session starts fresh. The toolbar is then reset to show only Save. Finally the
     * presenter's connection manager is started before super.onResume.
     */
    override fun onResume() {

        Adjust.onResume()
        val pm = ProfileManager.getInstance()
        // disable is called before connect, so connecting starts from a disabled manager rather
        // than a live one.
        pm.disable()
        pm.connect()

        activity?.let {
            if (it is BottomNavigationActivity) {
                val menu = it.menu
                if (menu != null) {
                    // Hides notifications, more, info and add-equipment and shows only Save while
                    // this screen is visible; a null menu skips this step.
                    with(menu) {
                        findItem(ViewIds.toolbarNotifications).isVisible = false
                        findItem(ViewIds.action_more).isVisible = false
                        findItem(ViewIds.toolbarInfo).isVisible = false
                        findItem(ViewIds.toolbarAddEquipment).isVisible = false
                        findItem(ViewIds.toolbarSave).isVisible = true

                    }
                }
            }
            // Runs only when an activity is attached, so the rows match sensors that changed while
            // the screen was away.
            updateSensorViews()
        }
        with(equipmentDataPresenter) {
            connectionManager.start()
            // Handler() binds to the looper of the calling thread, here the main thread, and runs
            // CleanupTask once, 1000 ms after the start.
            Handler().postDelayed(CleanupTask(this), 1000)
        }
        super.onResume()
    }

    /**
     * Mirrors onAsCadenceReset for power: the extra field shows general_minus and the main field
     * shows value_not_available.
     */
    override fun onAsPowerReset() {
        Log.w("PREVIEWDATA", "Set AS Power")
        if (context != null) {
            activity?.runOnUiThread {
                if (isAdded) {
                    rootView.findViewById<TextView>(ViewIds.asPowerDatafield).text =
                        this.resources.getString(R.string.general_minus)
                    rootView.findViewById<TextView>(ViewIds.powerDataField).text =
                        context?.getString(R.string.value_not_available)
                }
            }

        }
    }

    /**
     * Extra cadence reading; null shows general_minus.
     */
    override fun onAsCadenceUpdated(value: String?) {
        Log.w("PREVIEWDATA", "AS Cadence : $value")

        if (context != null) {
            activity?.runOnUiThread {
                if (isAdded) {
                    rootView.findViewById<TextView>(ViewIds.asCadenceDatafield).text = value
                        ?: this.resources.getString(R.string.general_minus)
                }
            }
        }
    }

    /**
     * Null falls back to value_not_available when a tertiary sensor is paired, and to
     * general_minus otherwise, the same pattern as onPowerUpdated.
     */
    override fun onCadenceUpdated(value: String?) {
        if (context != null) {
            Log.w("PREVIEWDATA", "Cadence : $value")

            activity?.runOnUiThread {
                if (isAdded) {
                    rootView.findViewById<TextView>(ViewIds.cadenceDataField).text = value
                        ?: if (profileManager.hasTertiaryEquipment()) {
                            this.resources.getString(R.string.value_not_available)
                        } else {
                            this.resources.getString(R.string.general_minus)
                        }
                }
            }
        }

    }

    /**
     * Clears the extra heart-rate field to general_minus and the main heart-rate field to
     * value_not_available.
     */
    override fun onAsHeartRateReset() {
        Log.w("PREVIEWDATA", "Set AS HeartRate")
        if (context != null) {
            activity?.runOnUiThread {
                if (isAdded) {
                    rootView.findViewById<TextView>(ViewIds.asHRDatafield).text =
                        this.resources.getString(R.string.general_minus)
                    rootView.findViewById<TextView>(ViewIds.heartRateDataField).text =
                        context?.getString(R.string.value_not_available)
                }
            }

        }
    }

    /**
     * Null shows value_not_available when a secondary sensor is paired and general_minus
     * otherwise.
     */
    override fun onHeartRateUpdated(value: String?) {
        if (context != null) {
            Log.w("PREVIEWDATA", "HeartRate : $value")

            activity?.runOnUiThread {
                if (isAdded) {
                    rootView.findViewById<TextView>(ViewIds.heartRateDataField).text = value
                        ?: if (profileManager.hasSecondaryEquipment()) {
                            this.resources.getString(R.string.value_not_available)
                        } else {
                            this.resources.getString(R.string.general_minus)
                        }
                }
            }
        }

    }


    /**
     * Only defers to the superclass; readings are already stopped in onPause, which always runs
     * before the view is destroyed.
     */
    override fun onDestroyView() {


        super.onDestroyView()
    }


    /**
     * Asks for confirmation before removing a paired sensor. The fragment is passed in as adapter,
     * and its context builds the dialog. Yes hands the context, fragment and device to
     * DeleteSensorConfirmListener; No uses a null listener, which only dismisses. Without a
     * context no dialog is shown.
     */
    fun showDeleteConfirmDialog(
        adapter: MyEquipmentDetails,
        device: JalriliaEquipment
    ) {
        adapter.context?.let {
            AlertDialog.Builder(it).setTitle(R.string.general_delete)
                .setPositiveButton(
                    R.string.general_yes,
                    DeleteSensorConfirmListener(it, adapter, device)
                ).setNegativeButton(R.string.general_no, null).show()
        }
    }
}
