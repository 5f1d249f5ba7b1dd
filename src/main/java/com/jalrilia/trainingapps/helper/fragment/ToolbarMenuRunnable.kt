/*
 * Sets the toolbar for the own profile, showing the more and notifications items and hiding info,
 * manage account, add equipment and save.
 */
package com.jalrilia.trainingapps.helper.fragment

import androidx.fragment.app.FragmentActivity

import com.jalrilia.trainingapps.helper.BottomNavigationActivity

import unnamed.ViewIds

class ToolbarMenuRunnable(private val activity: FragmentActivity): Runnable {
    override fun run() {
        (activity as BottomNavigationActivity).menu.also {
            // Skips every change while the activity has no menu.
            if (it != null) {
                it.findItem(ViewIds.toolbarInfo).isVisible = false
                it.findItem(ViewIds.action_more).isVisible = true
                it.findItem(ViewIds.toolbarNotifications).isVisible = true
                it.findItem(ViewIds.toolbarManageAccount).isVisible = false
                it.findItem(ViewIds.toolbarAddEquipment).isVisible = false
                it.findItem(ViewIds.toolbarSave).isVisible = false
            }
        }
    }
}
