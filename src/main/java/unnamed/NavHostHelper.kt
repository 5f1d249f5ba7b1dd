package unnamed

import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

/**
 * The bottom navigation's tabs each keep a NavHostFragment on their own graph, found again by tag.
 */
object NavHostHelper {
    @JvmStatic
    fun getFragmentTag(index: Int): String = "bottomNavigation#$index"

    /** The tab's NavHostFragment under [fragmentTag], added to [containerId] on [navGraphId] when missing. */
    @JvmStatic
    fun obtainNavHostFragment(fragmentManager: FragmentManager, fragmentTag: String, navGraphId: Int, containerId: Int): NavHostFragment {
        val existing = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
        if (existing != null) return existing
        val navHostFragment = NavHostFragment.create(navGraphId)
        fragmentManager.beginTransaction().add(containerId, navHostFragment, fragmentTag).commitNow()
        return navHostFragment
    }
}
