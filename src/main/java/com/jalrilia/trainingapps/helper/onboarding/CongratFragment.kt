/*
 * Builds the onboarding congratulations screen. It inflates the layout, fills the title with the
 * session username, and wires the button to ask the hosting OnboardingActivity to show
 * OnboardingProfileFragment.
 */
package com.jalrilia.trainingapps.helper.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import unnamed.R
import unnamed.UserSession
import unnamed.ViewIds

class CongratFragment : Fragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.onboarding_fragment_congrat,
            container,
            false
        )
        // When the session has no username, "!" is passed to the title format string instead, so
        // the placeholder is never filled with null.
        val name = if (UserSession.getInstance().username != null) UserSession.getInstance().username else "!"
        //SetText
        view.findViewById<TextView>(ViewIds.onboardingCongratsNameTextView).text =
             java.lang.String.format(
                 getString(R.string.onboardingAccountCreated_title),
                 name
             )
        //SetListener
        view.findViewById<Button>(ViewIds.onboardingCongratsButton)
            .setOnClickListener(object : View.OnClickListener {
                // The unchecked cast throws at runtime if this fragment is hosted by an activity
                // that is not an OnboardingActivity.
                override fun onClick(view: View) {
                    (activity as OnboardingActivity).showFragment(
                        OnboardingProfileFragment::class.java.name,
                        null,
                        LoginFragment::class.java.name
                    )
                }
            })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
