/*
 * Click listener that forwards a tap to the home item of the given bottom navigation view, running
 * that view's usual selection handling.
 */
package com.jalrilia.trainingapps.helper

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView

class HomeTabClickListener(view: BottomNavigationView) : View.OnClickListener {

    private var view: BottomNavigationView? = null

    init {
        this.view = view
    }

    override fun onClick(v: View?) {
        this.view!!.findViewById<View>(R.id.home).performClick()
    }

}
