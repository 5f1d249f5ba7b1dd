/*
 * Lists the remote display devices stored in the local database and lets the user pair a new
 * display, either by typing a numeric code or by scanning a QR code. Each pairing path ends in
 * RemoteDisplayManager.sendHandshake, and the manager reports back through DisplayCallback, which
 * the fragment registers with it when its view is created. Most callback events call
 * refreshFragment, which re-reads the device table and rebuilds the list. The settings dialog is
 * built once per view in onCreateView and reused by showSettingsDialog and by the code and scan
 * paths, which close it once a handshake is sent. Request code 667 links the scanner launch in
 * onFinish to onActivityResult.
 */
package com.jalrilia.trainingapps.helper.fragment.settings

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.input.input
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalrilia.api.helper.db.JalriliaDatabase
import com.jalrilia.remotedisplay.model.json.CommandResponse
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.remotedisplay.ActivityQRScanner
import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager
import unnamed.ActionKeyType
import unnamed.ApiConstants
import com.afollestad.materialdialogs.MaterialDialog as DialogBuilder
import unnamed.JalriliaRemoteDevice
import unnamed.R
import unnamed.RemoteCommandListener
import unnamed.RemoteDeviceAdapter
import unnamed.ViewIds

class RemoteDisplayFragment : Fragment() {

    companion object {

        /**
         * Callback events come through here so that each one re-queries the database rather than
         * editing the shown list in place.
         */
        private fun refreshFragment(fragment: RemoteDisplayFragment) {
            fragment.updateDeviceList()
        }

        /**
         * Does nothing when the fragment has no context or onCreateView has not built the dialog
         * yet; otherwise it fills the custom view, wires its buttons and shows the same dialog
         * instance each time.
         */
        fun showSettingsDialog(fragment: RemoteDisplayFragment) {
            fragment.context?.let {
                fragment.dialog?.apply {
                    val dialogView = getCustomView()
                    dialogView.findViewById<TextView>(ViewIds.textView53).text = "https://remote.fitapp.example"
                    // This settings dialog is passed along so EnterCodeListener can dismiss it
                    // once a typed code has been sent.
                    dialogView.findViewById<Button>(ViewIds.remoteDisplayCodeSettingsButton).setOnClickListener {
                        showEnterCodeDialog(
                                fragment,
                                this
                        )
                    }
                    // Only reveals textView53; its text was already set above, whether or not it
                    // is visible.
                    dialogView.findViewById<Button>(ViewIds.remoteDisplaySettingsButton).setOnClickListener {
                        dialogView.findViewById<TextView>(ViewIds.textView53).visibility = View.VISIBLE
                    }
                    show()
                }
            }
        }

        /**
         * Opens a second, separate dialog on top of the settings dialog; the typed text goes to
         * EnterCodeListener when the user confirms.
         */
        private fun showEnterCodeDialog(fragment: RemoteDisplayFragment, dialog: DialogBuilder) {
            fragment.context?.let {
                DialogBuilder(it).apply {
                    message(R.string.enter_code_desc)
                    // Numeric input, at most 6 digits
                    input(
                            hintRes = R.string.enter_code_title,
                            inputType = InputType.TYPE_CLASS_NUMBER,
                            maxLength = 6,
                            callback = EnterCodeListener(fragment, dialog)
                    )
                    show()
                }
            }
        }
    }

    /**
     * Built in onCreateView and read by the companion helpers and onActivityResult, so it stays
     * null until a view has been created.
     */
    var dialog: DialogBuilder? = null
    /**
     * Replaced on every updateDeviceList call; onPause and onResume only log it.
     */
    private var remoteDevices: List<JalriliaRemoteDevice> = mutableListOf()

    private lateinit var v: View
    private lateinit var database: JalriliaDatabase

    /**
     * Requires v and database to be set, so it cannot run before onCreateView has assigned both.
     */
    private fun updateDeviceList() {
        // Undoes the disabling done by DisplayCallback.onPause, so any refresh makes the list
        // usable again.
        v.findViewById<RecyclerView>(ViewIds.remoteDevicesRecyclerView).isEnabled = true
        remoteDevices = database.remoteDeviceDao.getAll()
        // With zero stored devices the add container and textView59 are hidden; with one or more
        // the container is shown.
        if (remoteDevices.size > 0) {
            // Show add new device
            v.findViewById<ConstraintLayout>(ViewIds.remoteDisplayAddContainer).visibility = View.VISIBLE
        } else {
            // Hide add new device
            v.findViewById<ConstraintLayout>(ViewIds.remoteDisplayAddContainer).visibility = View.GONE

            v.findViewById<TextView>(ViewIds.textView59).visibility = View.GONE
        }
        // A new adapter and layout manager are attached on each call, so the list always matches
        // the latest query.
        v.findViewById<RecyclerView>(ViewIds.remoteDevicesRecyclerView).apply {
            adapter = RemoteDeviceAdapter(remoteDevices)
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Handles the scanner launched from DisplayCallback.onFinish; request codes other than 667
     * pass straight to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the QR code scanner
            667 -> {
                data?.run {
                    val code = getStringExtra("scan_qr_code_data")!!
                    // The settings dialog is closed before the scanned code is sent as a
                    // handshake, the same as in the typed-code path.
                    dialog?.dismiss()
                    requireContext().let {
                        RemoteDisplayManager.sendHandshake(it, code)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        v = inflater.inflate(
                R.layout.fragment_remote_display, container, false
        )

        // Must come before updateDeviceList below, which reads the lateinit database.
        database = JalriliaDatabase.getInstance(context)

        // Define callback
        RemoteDisplayManager.remoteDisplayCallback = callback

        // Settings dialog
        context?.let {
            // Built once per view with the empty cell layout; showSettingsDialog later fills and
            // shows it.
            dialog = DialogBuilder(it).apply { customView(R.layout.remote_display_empty_cell) }
        }

        // Update device list
        updateDeviceList()

        // Add device button
        v.findViewById<Button>(ViewIds.remoteDeviceAddButton).setOnClickListener {
            showSettingsDialog(this)
        }

        // FAQ
        v.findViewById<ImageButton>(ViewIds.faqImageButton).setOnClickListener {
            (requireActivity() as BottomNavigationActivity).showExternalLinkDialog(
                    ActionKeyType.KEY_OTHER_URL,
                    when (ApiConstants.language) {
                        "fr" -> "https://support.fitapp.example/hc/fr/articles/360038226271-Comment-utiliser-la-fonction-d-affichage-WEB-"
                        else -> "https://support.fitapp.example/hc/en-us/articles/360038226271-How-to-use-the-remote-display-feature-"
                    }
            )
        }

        return v
    }

    /**
     * Property initializers run at construction, so this exists before onCreateView hands it to
     * RemoteDisplayManager.
     */
    val callback = DisplayCallback()

    /**
     * Receives remote display events from RemoteDisplayManager and turns them into list refreshes,
     * toasts, database deletes or a QR scan; seek, resume, reset, start and response events are
     * ignored.
     */
    inner class DisplayCallback : RemoteCommandListener {

        override fun onStop() {
            Log.i("DEVLOG", "Ecran ${RemoteDisplayManager.currentAssociate} connecté")
            refreshFragment(this@RemoteDisplayFragment)
        }

        override fun onClose() {
            if (RemoteDisplayManager.browserPresent) {
                Log.e("DEVLOG", "Ecran ${RemoteDisplayManager.currentAssociate} déconnecté")
            }
            refreshFragment(this@RemoteDisplayFragment)

        }

        // Sends a disconnect, then starts the scanner with request code 667, whose result arrives
        // in onActivityResult.
        override fun onFinish() {
            Log.w("DEVLOG", "Besoin d'un QR Code")
            context?.apply {
                RemoteDisplayManager.sendDisconnect(this)
                val intent = Intent(this, ActivityQRScanner::class.java)
                startActivityForResult(intent, 667)
            }
        }

        // Deletes the dissociated device before the refresh, so the re-query no longer returns it.
        override fun onUpdate(remoteToDissociate: JalriliaRemoteDevice) {
            Log.e("DEVLOG", "Ecran ${remoteToDissociate.browserId} dissocié")
            context?.let {
                JalriliaDatabase.getInstance(it).remoteDeviceDao.delete(remoteToDissociate)
            }
            refreshFragment(this@RemoteDisplayFragment)
        }

        override fun onSeek(seekTo: Long) {}

        // Only disables the list; the next updateDeviceList call enables it again.
        override fun onPause() {
            v.findViewById<RecyclerView>(ViewIds.remoteDevicesRecyclerView).isEnabled = false
        }

        override fun onResume() {}

        override fun onReset() {}

        override fun onStart() {}

        override fun onMessage(message: String) {
            context?.let {
                Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onResponse(commandResponse: CommandResponse) {}
    }

    override fun onPause() {
        Log.w("DEVLOG", "Onpause = ${remoteDevices}")

        super.onPause()
    }

    override fun onResume() {
        // Tags crash reports with the page shown when a crash happens.
        FirebaseCrashlytics.getInstance().setCustomKey("Current page ", "Settings - Remote display fragment")

        Log.w("DEVLOG", "Onresume = ${remoteDevices}")

        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Callback for the numeric code input: sends the typed code as a handshake and closes the
     * settings dialog, but only while the fragment still has a context.
     */
    private class EnterCodeListener(private val fragment: RemoteDisplayFragment, private val remoteDisplaySettingsDialog: DialogBuilder) : (DialogBuilder, CharSequence) -> Unit {
        override fun invoke(codeDialog: DialogBuilder, text: CharSequence) {
            val inputCode = text.toString()
            fragment.context?.let { context ->
                RemoteDisplayManager.sendHandshake(context, inputCode)
                remoteDisplaySettingsDialog.dismiss()
            }
        }
    }
}
