/*
 * On reselecting a bottom-navigation tab, finds that tab's NavHostFragment by its tag and pops its
 * back stack down to the graph's start destination.
 */
package unnamed

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Reselecting a tab takes its navigation back to the start of its graph.
 */
class NavReselectListener(private val tagsByItemId: SparseArray<String>, private val fragmentManager: FragmentManager) : BottomNavigationView.OnNavigationItemReselectedListener {

    override fun onNavigationItemReselected(item: MenuItem) {
        val navHostFragment = fragmentManager.findFragmentByTag(tagsByItemId.get(item.itemId)) as NavHostFragment
        val navController = navHostFragment.navController
        // Passing false keeps the start destination itself on the stack, so the tab lands on its
        // first screen.
        navController.popBackStack(navController.graph.startDestination, false)
    }
}
