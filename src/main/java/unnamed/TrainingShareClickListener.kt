/*
 * Handles the share button in the confirmation dialog. It shares the training under the holder's
 * value, mapping one exact label to a fixed name and lowercasing any other, then shows a toast and
 * closes the dialog.
 */
package unnamed

import android.view.View
import android.widget.Toast
import com.jalrilia.trainingapps.helper.fragment.TrainingDetailsFragment

class TrainingShareClickListener(private val fragment: TrainingDetailsFragment, private val viewHolder: ViewHolder, private val dialog: ConfirmDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.shareTraining(if(viewHolder.value as String? == "Decathlon coach") "geonaute" else (viewHolder.value as String).toLowerCase())
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.nativeview_sharedActivity), Toast.LENGTH_LONG).show()
        dialog.dismiss()
    }
}
