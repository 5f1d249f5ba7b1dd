package unnamed

import com.jalrilia.trainingapps.helper.BottomNavigationActivity

/**
 * Told which tab of the bottom navigation was selected.
 */
interface TabSelectionListener {
    fun onTabSelected(selectedTab: BottomNavigationActivity.TABS)
}
