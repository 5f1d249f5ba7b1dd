package unnamed

import android.app.AlertDialog
import android.view.View
import com.jalrilia.api.helper.db.JalriliaDatabase

/**
 * "See more" under the contest form: shows the whole disclaimer kept in the database.
 */
class SeeMoreDisclaimerListener(val contestModeDialog: ContestModeDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = contestModeDialog.context
        val disclaimer = JalriliaDatabase.getInstance(context).disclaimerDao.findDisclaimer()
        AlertDialog.Builder(context)
            .setMessage(disclaimer?.disclaimerText ?: "")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
