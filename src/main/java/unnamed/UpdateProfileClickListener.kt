package unnamed

import android.view.View
import com.jalrilia.trainingapps.helper.fragment.ProfileFragment
import com.theartofdev.edmodo.cropper.CropImage

/**
 * The personal profile's picture: picks and crops a new avatar, which ProfileFragment's
 * onActivityResult uploads.
 */
class UpdateProfileClickListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        CropImage.activity().start(fragment.requireContext(), fragment)
    }
}
