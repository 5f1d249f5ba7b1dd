/*
 * Switches bottom-navigation tabs. Each menu item id maps through tagsByItemId to a fragment tag,
 * and the NavHostFragment under that tag becomes the shown, primary navigation fragment. The
 * shared selectionState and defaultSelected holders record the current tag, liveData publishes
 * that tab's NavController, and tabListener is told which tab was chosen.
 */
package unnamed

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrilia.trainingapps.helper.BottomNavigationActivity

/**
 * Implementation of [BottomNavigationView.OnNavigationItemSelectedListener] to switch between tabs.
 */
class BottomNavigationItemListener(private val fragmentManager: FragmentManager, private val tagsByItemId: SparseArray<String>, private val selectionState: ValueHolder2<String>, private val defaultTag: String, private val defaultSelected: BooleanValue, private val liveData: MutableLiveData<NavController>, private val tabListener: TabSelectionListener) : BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Returning true lets the view mark the item selected. Returning false leaves its selection
     * unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Committing a transaction after state is saved would throw, so the tap is refused
        // instead.
        if (fragmentManager.isStateSaved) {
            return false
        }
        val tag = tagsByItemId.get(item.itemId)
        // Tapping the tab that is already current does nothing.
        if (selectionState.value == tag) {
            return false
        }

        // Pop the back stack up to and including the default tab's entry.
        fragmentManager.popBackStack(defaultTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // The cast throws if no fragment carries this tag or if that fragment is not a
        // NavHostFragment.
        val navHostFragment = fragmentManager.findFragmentByTag(tag) as NavHostFragment
        // Attach the selected tab and detach the default tab's fragment once for every other tab.
        if (defaultTag != tag) {
            val transaction = fragmentManager.beginTransaction()
            transaction.attach(navHostFragment)
            transaction.setPrimaryNavigationFragment(navHostFragment)

            for (i in 0 until tagsByItemId.size()) {
                if (tagsByItemId.valueAt(i) == tag) {
                    continue
                }
                val fragment = fragmentManager.findFragmentByTag(defaultTag)
                transaction.detach(fragment!!)
            }
            // Every tab switch is recorded under defaultTag, so the next popBackStack(defaultTag,
            // POP_BACK_STACK_INCLUSIVE) undoes it, and a back press returns to the default tab.
            transaction.addToBackStack(defaultTag)
            transaction.setCustomAnimations(
                    R.anim.nav_default_enter_anim,
                    R.anim.nav_default_exit_anim,
                    R.anim.nav_default_pop_enter_anim,
                    R.anim.nav_default_pop_exit_anim)
            transaction.setReorderingAllowed(true)

            // commit is asynchronous, so the state updates below run before the fragments actually
            // change.
            transaction.commit()
        }
        selectionState.value = tag
        defaultSelected.value = tag == defaultTag
        liveData.setValue(navHostFragment.navController)

        // The tag is compared with NavHostHelper.getFragmentTag for indexes 0 to 4 to pick a TABS
        // value. A tag matching none of them is reported as FEED.
        when (tagsByItemId.get(item.itemId)) {
            NavHostHelper.getFragmentTag(0) -> tabListener.onTabSelected(BottomNavigationActivity.TABS.BROWSE)
            NavHostHelper.getFragmentTag(1) -> tabListener.onTabSelected(BottomNavigationActivity.TABS.SEARCH)
            NavHostHelper.getFragmentTag(2) -> tabListener.onTabSelected(BottomNavigationActivity.TABS.FEED)
            NavHostHelper.getFragmentTag(3) -> tabListener.onTabSelected(BottomNavigationActivity.TABS.PROFILE)
            NavHostHelper.getFragmentTag(4)->tabListener.onTabSelected(BottomNavigationActivity.TABS.PLUS)
            else->tabListener.onTabSelected(BottomNavigationActivity.TABS.FEED)
        }

        return true

    }
}
