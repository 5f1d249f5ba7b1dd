/*
 * Hosts a two-page pager for notifications and news, with a TabLayout linked to a ViewPager whose
 * pages come from the companion's factory array. onViewCreated caches the root view, installs the
 * adapter, binds the tabs and sets the first tab's icons. onCreateView then reuses that cached
 * view when the fragment's view is rebuilt. updateTabIcons is public and takes the selected page
 * position.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import unnamed.R
import unnamed.TabSelectedListener
import unnamed.ViewIds

class NotificationsTabsFragment : Fragment()
{
    /**
     * Kept after the view is destroyed, so later onCreateView calls return this same view instead
     * of inflating a new one.
     */
    private var rootView: View? = null

    /*-------------------*
     * LIFECYCLE METHODS *
     *-------------------*/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        rootView
            ?: inflater.inflate(
                R.layout.fragment_notifications_tabs,
                container,
                false
            )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the host's toolbar items each time this screen resumes, and only when the host is a
     * BottomNavigationActivity.
     */
    override fun onResume() {
        activity?.let {
            if (it is BottomNavigationActivity) {
                it.hideToolbarItems()
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view

        val viewPager = rootView!!.findViewById<ViewPager>(ViewIds.notificationsFragmentViewPager)
        // With two factories this is 2, so both pages stay alive when off screen.
        viewPager.offscreenPageLimit = tabFactories.size
        viewPager.adapter = NotificationsPagerAdapter(childFragmentManager)

        // Creates the tabs, so it must run before updateTabIcons calls getTabAt(0) and
        // getTabAt(1).
        rootView!!.findViewById<TabLayout>(ViewIds.notificationsFragmentTabLayout)
            .setupWithViewPager(this.view?.findViewById<ViewPager>(ViewIds.notificationsFragmentViewPager))

        rootView!!.findViewById<TabLayout>(ViewIds.notificationsFragmentTabLayout)
            .addOnTabSelectedListener(TabSelectedListener(this))
        updateTabIcons(position = 0)
    }

    /**
     * Needs a live view with at least two tabs, or the !! calls throw. Positions other than 0 and
     * 1 change nothing. The selected tab gets the light icon and the other tab gets the dark one;
     * for example, position 1 gives notifications dark and news light.
     */
    fun updateTabIcons(position: Int) {
        when (position)
        {
            0 -> {
                view!!.findViewById<TabLayout>(ViewIds.notificationsFragmentTabLayout).getTabAt(0)!!
                    .setIcon(R.drawable.ic_notifications_light)
                view!!.findViewById<TabLayout>(ViewIds.notificationsFragmentTabLayout).getTabAt(1)!!
                    .setIcon(R.drawable.ic_news_dark)
            }
            1 -> {
                view!!.findViewById<TabLayout>(ViewIds.notificationsFragmentTabLayout).getTabAt(0)!!
                    .setIcon(R.drawable.ic_notifications_dark)
                view!!.findViewById<TabLayout>(ViewIds.notificationsFragmentTabLayout).getTabAt(1)!!
                    .setIcon(R.drawable.ic_news_light)
            }
            else ->
            {}
        }
    }

    /*-------------------*
     * COMPANION OBJECTS *
     *-------------------*/

    companion object
    {
        // Index i is the title of the page built by tabFactories[i], so both arrays must keep the
        // same order and length.
        private val tabTitles = arrayOf(
            R.string.tab_bar_notifications,
            R.string.news
        )
        private val tabFactories: Array<() -> Any> = arrayOf(NotificationsPageFactory, NewsPageFactory)
    }

    /*------------------*
     * VIEW PAGER STUFF *
     *------------------*/

    inner class NotificationsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm)
    {
        override fun getCount() = tabFactories.size

        override fun getPageTitle(position: Int): CharSequence = getString(tabTitles[position])

        /**
         * Builds a new page on each call, and the cast throws if a factory returns a non-Fragment.
         */
        override fun getItem(position: Int): Fragment = tabFactories[position]() as Fragment
    }
}
