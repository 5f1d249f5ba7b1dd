/*
 * Hosts two tabs in a ViewPager, the sections' videos and playlists, and forwards activity results
 * to the child pages. The first inflated view is kept in rootView, so onCreateView hands it back
 * later and onViewCreated sets up the pager and tabs only the first time.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import unnamed.R
import unnamed.ViewIds

/**
 * The videos and playlists of the sections, one tab each. The filter screen answers the activity,
 * which hands the result on to this fragment; it goes on to both lists.
 */
class SectionTabsFragment : Fragment() {

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        rootView ?: inflater.inflate(R.layout.fragment_section_tabs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A reused view already has its pager and tabs, so setup stops here.
        if (rootView != null) return
        rootView = view
        val viewPager = view.findViewById<ViewPager>(ViewIds.sectionViewPager)
        viewPager.adapter = SectionsPagerAdapter(childFragmentManager)
        view.findViewById<TabLayout>(ViewIds.sectionTabLayout).setupWithViewPager(viewPager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child page the manager holds gets each result, whatever requestCode.
        for (page in childFragmentManager.fragments) {
            page.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Only the page on screen is resumed; the other is held at started.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = 2

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.section_tab_videos else R.string.section_tab_playlists)

        /**
         * Position 0 is videos and any other is playlists, matching getPageTitle.
         */
        override fun getItem(position: Int): Fragment =
            if (position == 0) ListVideosSectionFragment() else ListPlaylistsSectionFragment()
    }
}
