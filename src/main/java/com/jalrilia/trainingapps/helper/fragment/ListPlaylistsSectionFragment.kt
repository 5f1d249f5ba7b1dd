/*
 * Shows all playlists for the user's sport filter in a paged grid. onCreateView picks the column
 * count and spacing from the tablet flag and orientation, attaches a PagingScrollListener that
 * receives this fragment, then loads the current page. loadPlaylists sends that page through
 * PlaylistsRequest2 with replaceCallback, which appends results to the adapter, clears the loading
 * flag and reveals the list. appendCallback instead feeds the adapter's recommendedAdapter. The
 * paging state fields are public.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrilia.api.helper.model.PlaylistObject
import unnamed.R
import unnamed.GridSpacingDecoration
import unnamed.PagingScrollListener
import unnamed.PlaylistsTabAdapter
import unnamed.PlaylistsCallback
import unnamed.PlaylistsRequest2
import unnamed.ProfileManager
import unnamed.ViewIds

class ListPlaylistsSectionFragment : Fragment() {

    private var rootView: View? = null
    private var layoutManager: GridLayoutManager? = null
    val adapter = PlaylistsTabAdapter(true)
    private lateinit var gridItemDecoration: GridSpacingDecoration

    /**
     * Paging state: page starts at firstPage and is lowered again after a failed load, and
     * ReplaceCallback clears loading on both success and error.
     */
    var loading = false
    var firstPage = 1
    var page = firstPage
    var hasMorePages = true

    val appendCallback = AppendCallback()
    val replaceCallback = ReplaceCallback()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView != null) return rootView
        rootView = inflater.inflate(R.layout.fragment_list_playlists, container, false)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // Columns are 2 on a phone and 3 on a tablet, and landscape replaces either with 4.
        val hasThreeColumns = resources.getBoolean(R.bool.is_tablet)

        layoutManager = when (hasThreeColumns) {
            true -> GridLayoutManager(context, 3)
            false -> GridLayoutManager(context, 2)
        }
        // Gestion du nombre de colonnes en fonction de l'orientation
        resources.apply {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutManager = GridLayoutManager(context, 4)
            }

        }
        // Positions 0 to 2 take a full row and later ones take one cell. For example, with 4
        // columns position 2 spans 4 and position 3 spans 1. This is set after the landscape swap
        // so it lands on the manager the list actually uses.
        layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position <= 2) layoutManager!!.spanCount else 1
            }
        }

        // Spacing mirrors the column choice: offset 16 with 2 columns, and offset 24 with 3 or 4.
        gridItemDecoration = (if (resources.getBoolean(R.bool.is_tablet)) {
            GridSpacingDecoration(requireContext(), R.dimen.item_offset_24, 3)
        } else {
            GridSpacingDecoration(requireContext(), R.dimen.item_offset_16, 2)
        })
        resources.apply {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                gridItemDecoration = (GridSpacingDecoration(
                    requireContext(),
                    R.dimen.item_offset_24, 4))
            }

        }
        rootView!!.findViewById<RecyclerView>(ViewIds.listPlaylistsRecyclerView)?.apply {
            layoutManager = this@ListPlaylistsSectionFragment.layoutManager
            hasFixedSize()
            addItemDecoration(gridItemDecoration)
            adapter = this@ListPlaylistsSectionFragment.adapter
        }
        // The scroll listener gets this fragment and the same grid manager the list uses.
        rootView!!.findViewById<RecyclerView>(ViewIds.listPlaylistsRecyclerView)?.addOnScrollListener(
            PagingScrollListener(
                this,
                layoutManager as GridLayoutManager
            )
        )
        // The first load requests the current page, which is 1 unless it was changed earlier.
        loadPlaylists()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 665 with result code 666 triggers a reload. The list scrolls to the
        // top, and the items are cleared because ReplaceCallback adds rather than replaces. The
        // page is then reset to 1 and loaded again.
        if (665 == requestCode && 666 == resultCode) {
            activity?.runOnUiThread { rootView!!.findViewById<RecyclerView>(ViewIds.listPlaylistsRecyclerView).scrollToPosition(0) }
            adapter.playlists.clear()
            page = 1
            loadPlaylists()
        }
    }

    /**
     * Requests the current page with replaceCallback, calling prepareRequest, createObserver and
     * run in that order. appendCallback is not passed here.
     */
    fun loadPlaylists() {
        PlaylistsRequest2(
            PlaylistsRequest2.PlaylistType.ALL_PLAYLISTS,
            ProfileManager.getInstance().getSportFilter(context),
            page,
            null,
            replaceCallback).apply {
            prepareRequest()
            createObserver()
            run()
        }
    }

    inner class ReplaceCallback : PlaylistsCallback {
        override fun onSuccess(playlistObject: List<PlaylistObject>) {
            loading = false
            // Clearing the recycled view pool drops cached item views before notifyDataSetChanged
            // rebinds every row.
            rootView!!.findViewById<RecyclerView>(ViewIds.listPlaylistsRecyclerView)?.recycledViewPool?.clear()
            adapter.playlists.addAll(playlistObject)
            adapter.notifyDataSetChanged()
            rootView!!.findViewById<ProgressBar>(ViewIds.listPlaylistsLoader)?.visibility = View.GONE
            rootView!!.findViewById<RecyclerView>(ViewIds.listPlaylistsRecyclerView)
                ?.visibility =
                View.VISIBLE
        }

        override fun onError() {
            Log.d("PLAYLISTS", "onError")
            loading = false
            // Rolls back a failed page so it is requested again. For example, a failed page 3
            // drops page to 2, while page 1 stays at 1.
            if (page > firstPage) page--
            rootView!!.findViewById<ProgressBar>(ViewIds.listPlaylistsLoader)?.visibility = View.GONE
            rootView!!.findViewById<RecyclerView>(ViewIds.listPlaylistsRecyclerView)
                ?.visibility =
                View.VISIBLE
        }
    }

    /**
     * Adds results to the nested recommended list and leaves loading, page and the loader
     * untouched. Errors are only logged.
     */
    inner class AppendCallback : PlaylistsCallback {
        override fun onSuccess(playlistObject: List<PlaylistObject>) {
            adapter.recommendedAdapter.playlists.addAll(playlistObject)
            adapter.recommendedAdapter.notifyDataSetChanged()
        }

        override fun onError() {
            Log.d("PLAYLISTS", "onError")
        }
    }
}
