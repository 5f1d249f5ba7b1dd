package unnamed

import android.os.Build
import android.provider.Settings
import android.widget.Toast
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.fragment.settings.UserSettingsFragment

class ReportDialogListener(private val fragment: UserSettingsFragment) : DialogListener {


    override fun onAction() {

        // Once a report is sent, pressing send again only closes the dialog.
        if (fragment.reportAppDialog.state == ReportAppDialog.ReportState.SENT) {
            fragment.reportAppDialog.dismiss()
            return
        }

        // check data
        val session = UserSession.getInstance()
        val appParams = ApplicationParams.getInstance()
        val profileManager = ProfileManager.getInstance()
        val mail = fragment.reportAppDialog.emailText
        val title = fragment.reportAppDialog.subjectText
        val comment = fragment.reportAppDialog.messageText

        // Mail and comment are required, but the subject may be null. When either is missing, a
        // toast is shown and the dialog stays open.
        if (mail == null || comment == null) {
            Toast.makeText(fragment.context, fragment.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            return
        }

        // send
        val task = IssueReportTask(ReportCallback(fragment.reportAppDialog))
        task.userAccessToken = session.userAccessToken
        task.userName = session.username
        task.userMail = mail
        task.title = title
        task.platform = "1"
        task.feature = appParams.jalriliaFeatureName
        task.version = JalriliaApi.getInstance().appVersion
        // This cast requires the fragment to be attached to a BottomNavigationActivity; otherwise
        // it throws.
        task.deviceId = Settings.Secure.getString((fragment.activity as BottomNavigationActivity).contentResolver, Settings.Secure.ANDROID_ID)
        task.deviceModel = Build.MODEL
        task.primaryEquipment = profileManager.primaryTypeName
        task.additionalSensors = profileManager.additionalNames
        task.userComment = comment
        task.buildRequest()
        task.buildObserver()
        task.subscribe()
    }

    /**
     * Close only closes the dialog and does not resend anything.
     */
    override fun onClose() {
        fragment.reportAppDialog.dismiss()
    }

    override fun onCancel() {}
}
