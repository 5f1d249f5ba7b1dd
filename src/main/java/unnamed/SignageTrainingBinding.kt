package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner

/** The views of the challenge signage (fragment_signage_training), bound once. */
class SignageTrainingBinding(val root: View) {
    val imageViewSignageTrainingGO: ImageView = root.findViewById(ViewIds.imageViewSignageTrainingGO)
    var lifecycleOwner: LifecycleOwner? = null

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SignageTrainingBinding(inflater.inflate(R.layout.fragment_signage_training, parent, attachToParent))
    }
}
