/*
 * Inflates a data-bound signage layout for a TrainingActivity host and hides its GO image once the
 * reported time passes 30 seconds. hideGoImage posts the visibility change to the UI thread and
 * sets goImageHidden, so the image is hidden at most once per fragment instance.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import unnamed.BlinkAnimator

class SignageTrainingFragment : Fragment() {

    lateinit var binding: unnamed.SignageTrainingBinding
    var started = false
    var goImageHidden = false
    val helper = BlinkAnimator()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        with(requireActivity() as TrainingActivity) {
            binding = unnamed.SignageTrainingBinding.inflate(inflater.cloneInContext(context), container, false)
            // Makes this fragment the binding's lifecycle owner, so LiveData bound in the layout
            // updates only while the fragment is active.
            binding.lifecycleOwner = this@SignageTrainingFragment
            return binding.root
        }
    }

    override fun onDestroy() {
        started = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun hideGoImage(currentSeconds: Int) {

        // The check is strict: 30 leaves the image visible and 31 hides it.
        if (goImageHidden == false && currentSeconds > 30) {
            (context as Activity).runOnUiThread {
                binding.imageViewSignageTrainingGO.visibility = View.GONE
            }
            // Set right away on the calling thread, before the posted runnable runs, so a repeat
            // call cannot post a second hide.
            goImageHidden = true
        }
    }


}
