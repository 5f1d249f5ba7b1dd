package unnamed

import com.google.android.material.tabs.TabLayout
import com.jalrilia.trainingapps.helper.fragment.NotificationsTabsFragment

/**
 * Gives the selected notifications tab its light icon and the other its dark one.
 */
class TabSelectedListener(private val fragment: NotificationsTabsFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.updateTabIcons(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
