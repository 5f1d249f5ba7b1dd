package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.jalrilia.trainingapps.helper.fragment.ProfileFragment

/**
 * Ends the avatar upload that ProfileFragment started: closes its progress dialog and, on failure,
 * says so. The cropped image (uri) is already shown.
 */
class ProfileImageUploadCallback(val context: Context, val fragment: ProfileFragment, val uri: Uri) {
    fun onSuccess() {
        fragment.progressDialog?.dismiss()
    }

    fun onError() {
        fragment.progressDialog?.dismiss()
        Toast.makeText(context, R.string.an_error_occured, Toast.LENGTH_SHORT).show()
    }
}
