/*
 * Shows one of several settings pages inside a single fragment, chosen by a layout id passed in
 * the arguments, and binds that page's views to shared preferences, the UserSession singleton and
 * listener objects. onCreateView reads the preferences, inflates the layout once into rootView and
 * sets currentPage. Later, currentPage decides whether onResume turns the Up arrow on and whether
 * onDestroy sends a SetUserSettingsRequest. The companion object holds a Bundle that every
 * instance shares, and it gives other classes access to an instance's preferences and report
 * dialog.
 */
package com.jalrilia.trainingapps.helper.fragment.settings

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import java.util.ArrayList
import java.util.Calendar
import unnamed.ClickDispatcher
import unnamed.LegalLinkClickListener
import unnamed.NotificationsToggleListener
import unnamed.ProdDebugClickListener
import unnamed.ReportAppDialog
import unnamed.ReportClickDispatcher
import unnamed.ReportDialogListener
import unnamed.R
import unnamed.SetUserSettingsCallback
import unnamed.SetUserSettingsRequest
import unnamed.SettingsCheckedListener
import unnamed.SettingsClickDispatcher
import unnamed.SignOutClickListener
import unnamed.UserSession
import unnamed.UserSession.UserRole
import unnamed.ApplicationParams
import unnamed.AppUtils
import unnamed.ViewIds

class UserSettingsFragment : Fragment() {

    /**
     * Holds the inflated layout across view recreations. It is exposed as a plain Java field, and
     * once it is set, onCreateView returns it as is without rebinding anything.
     */
    @JvmField
    var rootView: View? = null

    /**
     * Assigned at the start of onCreateView. Reading it earlier, including through getPreferences,
     * throws because it is lateinit.
     */
    private lateinit var preference: SharedPreferences

    /**
     * Set to one of "main", "user", "training", "notifications", "help" or "about" by the branch
     * that matches the layout. It stays null if no branch matches.
     */
    private var currentPage: String? = null

    /**
     * Assigned only by initReportDialog, so getReportDialog must not run before it.
     */
    lateinit var reportAppDialog: ReportAppDialog

    private var secondaryDialog: ReportAppDialog? = null

    /**
     * Notification type keys the user is subscribed to. On the notifications page it is replaced
     * with the session's list, then changed by the switches bound in bindNotificationSwitch.
     */
    private var notificationTypes: ArrayList<String> = ArrayList()

    /**
     * Maps seek bar progress p to a rate of p * 0.5 - 0.5. For example, 1 gives 0.0, 5 gives 2.0
     * and the maximum 31 gives 15.0.
     */
    private val speedSeekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Looks up the label on every change, so rootView must already be inflated with the
            // training page.
            val rateLevel: TextView = rootView!!.findViewById<View>(ViewIds.settingsProfileSpeedResistanceTextView) as TextView

            // Progress 0 shows the "none" string instead of the computed -0.5.
            if (progress == 0) {
                rateLevel.text = resources.getString(R.string.preferences_gradual_slope_none)
            } else {
                // For example, progress 4 gives 1.5, shown as "1.5".
                rateLevel.text = String.format("%1s", progress * 0.5f - 0.5f)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // nop
        }

        // The rate is saved only when the drag ends, not on every change. At progress 0 the stored
        // value is -0.5.
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            preference.edit()
                .putFloat("play_settings_reistance_change_rate_float", seekBar!!.progress * 0.5f - 0.5f)
                .apply()
        }
    }

    /**
     * Shows whether notificationType is in notificationTypes, and keeps that list and the
     * session's subscriptionTypes in step when the switch is toggled.
     */
    fun bindNotificationSwitch(switch: Switch, notificationType: String) {
        // The checked state is set before the listener is attached, so this initial value does not
        // trigger the listener.
        switch.isChecked = notificationTypes.contains(notificationType)
        // The contains checks keep each type in the list at most once, and they ignore events that
        // match the list already.
        switch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !notificationTypes.contains(notificationType)) {
                notificationTypes.add(notificationType)
            } else if (!isChecked && notificationTypes.contains(notificationType)) {
                notificationTypes.remove(notificationType)
            }

            // The whole list is assigned back to the session after every toggle.
            UserSession.getInstance().subscriptionTypes = notificationTypes
        }
    }

    companion object {
        /** The arguments the main page's SettingsClickDispatchers share, cleared on back. */
        internal val settingsSavedState = Bundle()

        /**
         * Empties the shared Bundle, which affects every instance.
         */
        @JvmStatic
        fun clearState() {
            settingsSavedState.clear()
        }

        @JvmStatic
        fun isFeatureEnabled() = false

        /**
         * Throws if the fragment's onCreateView has not run yet.
         */
        @JvmStatic
        fun getPreferences(settingsFragment: UserSettingsFragment): SharedPreferences {
            return settingsFragment.preference
        }

        @JvmStatic
        internal fun getReportDialog(settingsFragment: UserSettingsFragment): ReportAppDialog {
            return settingsFragment.reportAppDialog
        }

        /**
         * Builds the report dialog with a listener tied to this fragment, and fills in the default
         * email and subject fields.
         */
        @JvmStatic
        internal fun initReportDialog(settingsFragment: UserSettingsFragment) {
            val user = UserSession.getInstance()
            val email = user.userEmail
            println(email)

            settingsFragment.reportAppDialog = ReportAppDialog(
                settingsFragment.context,
                ReportDialogListener(settingsFragment)
            )

            // Set default values based on the user
            if (user.isLoggedIn && user.userEmail != null && "" != user.userEmail) {
                // The email is filled in and locked only when the user is logged in with a
                // non-null, non-empty email. Otherwise the field stays editable.
                settingsFragment.reportAppDialog.emailField.setText(user.userEmail)
                settingsFragment.reportAppDialog.emailField.isEnabled = false
            }

            // The same subject string goes into both the visible field and the dialog's subject
            // property.
            val subject = settingsFragment.getString(R.string.dialog_report_issue_subject)
            settingsFragment.reportAppDialog.subjectField.setText(subject)
            settingsFragment.reportAppDialog.subject = subject
        }
    }

    /**
     * Requires the host activity to be a BottomNavigationActivity, because the cast throws
     * otherwise. The Up arrow is enabled only when an action bar exists.
     */
    fun setupActionBar() {
        if ((activity as BottomNavigationActivity).supportActionBar != null) {
            (activity as BottomNavigationActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    // Tag crash reports with the settings page being shown
    private fun trackPage(page: String) {
        // The key is overwritten on each page, so crash reports carry the most recent page.
        FirebaseCrashlytics.getInstance().setCustomKey("Current page ", page)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Fetched before the early return, so preference is set even when the cached view is
        // reused.
        preference = PreferenceManager.getDefaultSharedPreferences(context)

        // A reused view keeps its earlier listeners and checked states, and none of the page setup
        // below runs again.
        if (rootView != null) {
            return rootView
        }


        // Inflate the layout for this fragment
        var fragmentLayout = R.layout.fragment_settings_page_1
        // Without arguments, or without the key, the main page layout is used.
        if (arguments != null) {
            fragmentLayout = requireArguments().getInt("fragmentSettingsKey", R.layout.fragment_settings_page_1)
        }

        rootView = inflater.inflate(fragmentLayout, container, false)

        // Each branch matches one layout id, sets currentPage and binds only that page's views. A
        // layout that matches no branch is returned with nothing bound.
        if (fragmentLayout == R.layout.fragment_settings_page_1) {

            // Track page
            currentPage = "main"
            trackPage("Settings")

            // Show/hide extra settings
            val user = UserSession.getInstance()
            // The extra settings section and its click handler appear only for admin or contest
            // roles.
            if (user.roles.contains(UserRole.ROLE_ADMIN) || user.roles.contains(UserRole.ROLE_CONTEST)) {
                val extraSettingsTextView: TextView = rootView!!.findViewById<View>(ViewIds.settingsExtraTextView) as TextView
                extraSettingsTextView.visibility = View.VISIBLE
                val extraSettingsLayout: ConstraintLayout = rootView!!.findViewById<View>(ViewIds.settingsExtraContainer) as ConstraintLayout
                extraSettingsLayout.visibility = View.VISIBLE

                val shddredMode: View = rootView!!.findViewById(ViewIds.settingsSharredModeView)
                // ClickDispatcher and SettingsClickDispatcher each pick an action by the index
                // passed first. SettingsClickDispatcher also receives the shared
                // settingsSavedState Bundle.
                shddredMode.setOnClickListener(ClickDispatcher(1, this))
            }

            // Manage equipment
            val manageEquipment: View = rootView!!.findViewById(ViewIds.settingsManageEquipmentView)
            manageEquipment.setOnClickListener(ClickDispatcher(2, this))

            // Manage account
            val manageUser: View = rootView!!.findViewById(ViewIds.settingsManageUserView)
            manageUser.setOnClickListener(SettingsClickDispatcher(0, this, settingsSavedState))

            // Remote Display
            val remoteDisplay: View = rootView!!.findViewById(ViewIds.settingsRemoteDisplayView)
            remoteDisplay.setOnClickListener(ClickDispatcher(3, this))

            // Trainings
            val training: View = rootView!!.findViewById(ViewIds.settingsTrainingView)
            training.setOnClickListener(SettingsClickDispatcher(1, this, settingsSavedState))

            // Notifications
            val notifications: View = rootView!!.findViewById(ViewIds.settingsNotificationsView)
            notifications.setOnClickListener(SettingsClickDispatcher(2, this, settingsSavedState))

            // Help
            val help: View = rootView!!.findViewById(ViewIds.settingsHelpView)
            help.setOnClickListener(SettingsClickDispatcher(3, this, settingsSavedState))

            // About
            val about: View = rootView!!.findViewById(ViewIds.settingsAboutView)
            about.setOnClickListener(SettingsClickDispatcher(4, this, settingsSavedState))

            // Rate app
            val rate: View = rootView!!.findViewById(ViewIds.settingsRateAppView)
            rate.setOnClickListener(ClickDispatcher(4, this))

            // Sharing
            val sharing: View = rootView!!.findViewById(ViewIds.settingsSharingView)
            sharing.setOnClickListener(ClickDispatcher(0, this))



        } else if (fragmentLayout == R.layout.fragment_settings_page_2_user) {

            // Track page
            currentPage = "user"
            trackPage("Settings - User")
            // Sub-pages turn on the Up arrow, and the main page does not.
            setupActionBar()

            // Sign out
            val signout: TextView = rootView!!.findViewById(ViewIds.settingsSignOutView)
            // Assigning the flag replaces the view's other paint flags instead of adding to them.
            signout.paintFlags = android.graphics.Paint.UNDERLINE_TEXT_FLAG
            val signoutTextView: TextView = rootView!!.findViewById<View>(ViewIds.settingsSignOutView) as TextView
            signoutTextView.setOnClickListener(SignOutClickListener(this))

        } else if (fragmentLayout == R.layout.fragment_settings_page_2_trainings) {

            // Track page
            currentPage = "training"
            trackPage("Settings - trainings")
            setupActionBar()

            // Set the gradual slope SeekBar value
            var sb: SeekBar = rootView!!.findViewById(ViewIds.settingsProfileSpeedResistanceSeekBar)
            // The listener is attached before progress is set, so setting progress below fills the
            // label through onProgressChanged whenever the value differs from the current one.
            sb.setOnSeekBarChangeListener(speedSeekBarListener)

            sb = rootView!!.findViewById(ViewIds.settingsProfileSpeedResistanceSeekBar)
            // The maximum must be set before progress, because progress is clamped to the maximum
            // in force when it is set.
            sb.max = 31

            sb = rootView!!.findViewById(ViewIds.settingsProfileSpeedResistanceSeekBar)
            // Reverses the listener's mapping with (v * 2 + 1).toInt(). The default 2.0 gives 5,
            // which maps back to 2.0, and a stored 15.0 gives 31.
            sb.progress = (preference.getFloat("play_settings_reistance_change_rate_float", 2f) * 2f + 1f).toInt()

            // Mute my mate
            val muteMyMate: Switch = rootView!!.findViewById(ViewIds.settingsTrainingsMateSwitch)
            // The switch shows the opposite of "enableGhosts". With the default true, it starts
            // unchecked.
            muteMyMate.isChecked = ! preference.getBoolean("enableGhosts", true)

            // Each SettingsCheckedListener gets its own index from 0 to 8. Every switch's checked
            // state is restored before its listener is attached, so restoring it does not fire the
            // listener.
            muteMyMate.setOnCheckedChangeListener(SettingsCheckedListener(0, this))


            // Use alternate server
            val alternateServerSwitch: Switch = rootView!!.findViewById(ViewIds.settingsTrainingsAlternateServerSwitch)
            alternateServerSwitch.isChecked = preference.getBoolean("alternate_server", false)

            alternateServerSwitch.setOnCheckedChangeListener(SettingsCheckedListener(1, this))

            // Hide alternate video player
            val alternateVideoPlayer: Switch = rootView!!.findViewById(ViewIds.settingsTrainingsAlternateVideoPlayerSwitch)


            // This switch is always hidden, and nothing is bound to it.
            alternateVideoPlayer.visibility = View.GONE

            // Use the OSM player
            val alternateOSMServer: Switch = rootView!!.findViewById(ViewIds.settingsTrainingsUsesOSMPlayerSwitch)
            alternateOSMServer.isChecked = preference.getBoolean("use_osm", false)

            alternateOSMServer.setOnCheckedChangeListener(SettingsCheckedListener(2, this))

            // Mute sound
            val muteSound: Switch = rootView!!.findViewById(ViewIds.settingsTrainingsMuteSoundSwitch)
            muteSound.isChecked = preference.getBoolean("muteVideoSounds", false)

            muteSound.setOnCheckedChangeListener(SettingsCheckedListener(3, this))

            // Mute sound Coaching
            val muteSoundCoaching: Switch = rootView!!.findViewById(ViewIds.settingsTrainingsMuteSoundCoachingSwitch)
            muteSoundCoaching.isChecked = preference.getBoolean("muteCoachingSounds", false)

            muteSoundCoaching.setOnCheckedChangeListener(SettingsCheckedListener(4, this))

            // Mute resistance sound
            val resistanceSoundMute: Switch = rootView!!.findViewById(ViewIds.settingsTrainingResistanceSoundMuteSwitch)
            resistanceSoundMute.isChecked = preference.getBoolean("play_settings_mute_resistance_sound", false)

            resistanceSoundMute.setOnCheckedChangeListener(SettingsCheckedListener(5, this))

            // Pick one metric as primary metric
            val mainMetricSwitch: Switch = rootView!!.findViewById(ViewIds.settingsTrainingSwitchMainMetric)
            mainMetricSwitch.isChecked = preference.getBoolean("main_metric_display", false)
            mainMetricSwitch.setOnCheckedChangeListener(SettingsCheckedListener(6, this))

            // Enable optional external display
            val externalDisplaySwitch: Switch = rootView!!.findViewById(ViewIds.settingsTrainingExternalDisplaySwitch)
            externalDisplaySwitch.isChecked = preference.getBoolean("enableExternalDisplay", false)
            externalDisplaySwitch.setOnCheckedChangeListener(SettingsCheckedListener(7, this))

            // Disable preview video
            val disablePreviewSwitch: Switch = rootView!!.findViewById(ViewIds.settingsTrainingDisablePreviewVideo)
            disablePreviewSwitch.isChecked = preference.getBoolean("play_settings_disable_preview_video", false)
            disablePreviewSwitch.setOnCheckedChangeListener(SettingsCheckedListener(8, this))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                rootView!!.findViewById<TextView>(ViewIds.textViewMainMetric).tooltipText = getString(R.string.user_settings_main_metric_tooltip)
            }

        } else if (fragmentLayout == R.layout.fragment_settings_page_2_notifications) {

            // Track page
            currentPage = "notifications"
            trackPage("Settings - Notifications")
            setupActionBar()

            val user = UserSession.getInstance()
            // notificationTypes now refers to whatever list the session returns, and
            // bindNotificationSwitch later assigns its changes back to the session.
            notificationTypes = user.getSubscriptionTypes()

            // Enable notifications
            val enableNotificationSwitch: Switch = rootView!!.findViewById(ViewIds.enableNotificationSwitch)
            // Notifications default to enabled when the preference is absent.
            enableNotificationSwitch.isChecked = preference.getBoolean("notifications_enabled", true)
            enableNotificationSwitch.setOnCheckedChangeListener(NotificationsToggleListener(this))

            // The per-type container is hidden only at creation. Showing or hiding it later is up
            // to NotificationsToggleListener.
            if (!enableNotificationSwitch.isChecked) {
                val notificationsContainer: LinearLayout = rootView!!.findViewById<View>(ViewIds.notificationsSettingsContainer) as LinearLayout
                notificationsContainer.visibility = View.GONE
            }

            // Following me
            val followingMeSwitch: Switch = rootView!!.findViewById(ViewIds.enableFollowingMeSwitch)
            // Each type key, such as "follow" or "new_video", is what is stored in the
            // subscription list.
            bindNotificationSwitch(followingMeSwitch, "follow")

            // Add new video
            val addNewVideoSwitch: Switch = rootView!!.findViewById(ViewIds.enableAddNewVideoSwitch)
            bindNotificationSwitch(addNewVideoSwitch, "new_video")

            // Comments on my video
            val commentVideSwitch: Switch = rootView!!.findViewById(ViewIds.enableCommentsMyVideoSwitch)
            bindNotificationSwitch(commentVideSwitch, "comment_video")

            // Comments on my playlist
            val commentPlaylistSwitch: Switch = rootView!!.findViewById(ViewIds.enableCommentsMyPlaylistSwitch)
            bindNotificationSwitch(commentPlaylistSwitch, "comment_playlist")


            // Like video
            val likeVideoSwitch: Switch = rootView!!.findViewById(ViewIds.enableLikeVideoSwitch)
            bindNotificationSwitch(likeVideoSwitch, "like_video")

            // Join multi
            val joinMultiSwitch: Switch = rootView!!.findViewById(ViewIds.enableJoinMultiSwitch)
            bindNotificationSwitch(joinMultiSwitch, "join_multi")

        } else if (fragmentLayout == R.layout.fragment_settings_page_2_help) {

            // Track page
            currentPage = "help"
            trackPage("Settings - Help")
            setupActionBar()

            // Report an Issue
            val report: View = rootView!!.findViewById(ViewIds.settingsReportBugView)
            report.setOnClickListener(ReportClickDispatcher(0, this))

            // Support online
            val support: View = rootView!!.findViewById(ViewIds.settingsWebSupportView)
            support.setOnClickListener(ReportClickDispatcher(1, this))

            // Switch prod and debug
            val user = UserSession.getInstance()
            // Only the admin role sees the prod/debug switch, unlike the main page, which also
            // accepts the contest role.
            if (user.roles.contains(UserRole.ROLE_ADMIN)) {
                val switchProdDebugLayout: ConstraintLayout = rootView!!.findViewById(ViewIds.switchProdDebugLayout)
                switchProdDebugLayout.visibility = View.VISIBLE
                switchProdDebugLayout.setOnClickListener(ProdDebugClickListener(switchProdDebugLayout, this))
            }

        } else if (fragmentLayout == R.layout.fragment_settings_page_2_about) {

            // Track page
            currentPage = "about"
            trackPage("Settings - About")
            setupActionBar()

            val lang = resources

            val copyright: TextView = rootView!!.findViewById(ViewIds.settingsAboutCopyrightTextView)
            val copyrightFormat = lang.getString(if (!ApplicationParams.getInstance().hasOwnCopyright()) R.string.powered_by else R.string.copyright_jalrilia)
            // The current calendar year is the single format argument.
            copyright.text = String.format(copyrightFormat, Calendar.getInstance().get(Calendar.YEAR))

            // Legal terms, privacy policy
            val terms: TextView = rootView!!.findViewById(ViewIds.settingsTermsTextView)
            terms.setOnClickListener(LegalLinkClickListener(0, this))

            val privacy: TextView = rootView!!.findViewById(ViewIds.settingsPrivacyTextView)
            privacy.setOnClickListener(LegalLinkClickListener(1, this))

            // Version
            val vt: TextView = rootView!!.findViewById(ViewIds.settingsVersionTextView)

            try {
                // On NameNotFoundException the version label keeps its layout text.
                val pInfo = requireContext().packageManager.getPackageInfo(requireActivity().packageName, 0)
                val version = pInfo.versionName

                // The version name is appended after the title. For example, version 3.2 gives
                // "<title> 3.2".
                vt.text = String.format(lang.getString(R.string.version_title) + " %1s", version)

                // Debug
                if (AppUtils.isDebugMode(context)) {
                    // Builds on the text just set, adding " DEV" in debug mode.
                    vt.text = String.format("%1s DEV", vt.text)
                }
            } catch (e1: PackageManager.NameNotFoundException) {
                e1.printStackTrace()
            }
        }

        return rootView
    }

    // Feedback for saving the user settings
    private val dialogCallback = object : SetUserSettingsCallback {
        // Shows a short toast only while a context exists, because the save can finish after the
        // fragment has gone.
        override fun onSuccess() {
            if (context != null) {
                Toast.makeText(context, R.string.success_save_title, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onError(errorCode: SetUserSettingsRequest.ErrorCode) {
            // isAdded is checked too, because getString below needs an attached fragment.
            if ((context != null && isAdded)) {
                // 702 and the error code's ordinal are passed as format arguments, and the
                // appended "-%1s" takes one of them.
                val message = String.format(getString(R.string.an_error_occured_error_code) + "-%1s", 702, errorCode.ordinal)
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Leaving any sub-page other than main and user sends the settings to the server with
     * dialogCallback for feedback.
     */
    override fun onDestroy() {
        val currentContext = context
        if (currentContext != null && currentPage != null) {
            // The "main" and "user" pages save nothing. The training, notifications, help and
            // about pages do.
            when (currentPage) {
                "main", "user" -> {
                }
                else -> {
                    // The request is prepared, given its observer, then subscribed, in that order.
                    val request = SetUserSettingsRequest(dialogCallback, currentContext)
                    request.prepareRequest()
                    request.prepareObserver()
                    request.subscribe()
                }
            }
        }

        // The context is captured before super.onDestroy so the request can still use it.
        super.onDestroy()
    }

    /**
     * Runs each time the fragment resumes, so toolbar items are hidden and the Up state is set
     * again after returning from another screen.
     */
    override fun onResume() {
        if (activity != null && activity is BottomNavigationActivity) {
            (activity as BottomNavigationActivity).hideToolbarItems()
        }

        // A null currentPage also counts as a sub-page here and turns on the Up arrow.
        if (currentPage != "main") {
            setupActionBar()
        }
        super.onResume()
    }

    /**
     * rootView is not cleared here, so the next onCreateView returns the same view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
