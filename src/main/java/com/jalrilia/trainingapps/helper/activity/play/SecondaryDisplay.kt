/*
 * Puts the training screen on an external display by using a CWAC-Presso PresentationFragment.
 * onCreate creates a PlayFragment through the child fragment factory, records it as the activity's
 * pending training fragment and schedules its placement into the container. onCreateView inflates
 * the layout that holds that container.
 */
package com.jalrilia.trainingapps.helper.activity.play

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.commonsware.cwac.preso.PresentationFragment
import com.jalrilia.trainingapps.helper.fragment.PlayFragment
import androidx.fragment.app.FragmentTransaction
import unnamed.R
import unnamed.ViewIds

class SecondaryDisplay  : PresentationFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("ExternalTest", "onViewCreated: External Display ")

        val trans: FragmentTransaction = childFragmentManager.beginTransaction()
        val containerId = ViewIds.externalDisplayContainerFragment


        // The fragment's class is given by name and loaded with the app's class loader.
        val fragment = childFragmentManager
            .fragmentFactory
            .instantiate(requireContext().classLoader, PlayFragment::class.java.name)

        // The host must be a TrainingActivity, and the new fragment must be a TrainingFragment, or
        // the casts throw.
        val trainingActivity = requireActivity() as TrainingActivity
        trainingActivity.pendingTrainingFragment = fragment as TrainingFragment

        trans.replace(
            containerId,
            fragment,
            "SecondaryDisplay"
        )
        // commit() schedules the transaction instead of running it at once, so it runs after this
        // method returns.
        trans.commit()
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("ExternalTest", "onCreateView: ")
        val layoutRes = R.layout.activity_external_display
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.w("ExternalTest", "onViewCreated: External Display ")
        super.onViewCreated(view, savedInstanceState)


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }




}
