/*
 * Shows three horizontal session lists: upcoming, featured, and a two-row grid of all joinable
 * sessions. They are driven by LiveData in an activity-scoped MultiplayerJoinViewModel, alongside
 * a filter button and dialog. onCreateView wires everything once, and because rootView is kept,
 * later view creations reuse it without adding observers again. The view model is given the host's
 * notifications socket in onCreateView and again on each onResume, while onPause clears the
 * socket's listener and removes pending refreshes. The filter dialog reads the view model's
 * sportsFilter and equipmentType, and its positive button is handed to FilterDialogCallback
 * together with this fragment.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import unnamed.R
import unnamed.FilterDialogCallback
import unnamed.MultiplayerJoinViewModel
import unnamed.EventRepository.EventCategory
import unnamed.SessionListAdapter
import unnamed.SessionObserver
import unnamed.ViewIds

class MultiplayerJoinFragment : Fragment(), LifecycleOwner {
    /**
     * Obtained from the activity's ViewModelProvider, so the same instance is shared with anything
     * else in that activity asking for this class, and it outlives this fragment's views.
     */
    lateinit var viewModel: MultiplayerJoinViewModel
    private lateinit var upcomingSessionsAdapter: SessionListAdapter
    private lateinit var featuredSessionsAdapter: SessionListAdapter
    private lateinit var allSessionsAdapter: SessionListAdapter
    val handler = Handler(Looper.getMainLooper())
    /**
     * Each run refreshes the lists and posts itself again 30,000 ms later, so once posted it
     * repeats on the main thread until onPause removes it.
     */
    val refreshRunnable = object : Runnable {
        override fun run() {
            viewModel.refreshLists()
            handler.postDelayed(this, 30_000)
        }
    }

    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!this::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.join_multiplayer_fragment, container, false)

            // The cast requires the host to be BottomNavigationActivity; any other host throws a
            // ClassCastException here, and likewise in onPause and onResume.
            viewModel = ViewModelProvider(requireActivity()).get(MultiplayerJoinViewModel::class.java).apply {
                listenToNotificationsSocket((activity as BottomNavigationActivity).notificationsServiceSocket)
            }

            // Must follow the viewModel assignment, since updateFilterButton reads its
            // sportsFilter.
            updateFilterButton()

            upcomingSessionsAdapter = SessionListAdapter()
            featuredSessionsAdapter = SessionListAdapter()
            allSessionsAdapter = SessionListAdapter()

            rootView.findViewById<RecyclerView>(ViewIds.upcomingSessionsRecyclerView).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = upcomingSessionsAdapter
            }

            rootView.findViewById<RecyclerView>(ViewIds.featuredSessionsRecyclerView).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Set before the adapter is attached, so the featured list is first bound with the
                // flag already on.
                featuredSessionsAdapter.isFeatured = true
                adapter = featuredSessionsAdapter
            }

            rootView.findViewById<RecyclerView>(ViewIds.allSessionsRecyclerView).apply {
                // Two rows scrolling sideways: items fill each column top then bottom, so
                // positions 0 and 1 share the first column.
                layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                adapter = allSessionsAdapter
            }

            rootView.findViewById<Button>(ViewIds.headerFilterBtn).setOnClickListener {
                showFilterDialog(this)
            }

            rootView.findViewById<TextView>(ViewIds.headerFilterText).setOnClickListener {
                showFilterDialog(this)
            }

            activity?.apply {
                // Observers follow the activity's lifecycle rather than the fragment's, so they
                // stay registered as long as the activity does; the once-only setup guard keeps
                // them from being added twice.
                viewModel.scheduledSessions.observe(this, Observer { data ->
                    upcomingSessionsAdapter.sessionList = data ?: listOf()
                    upcomingSessionsAdapter.notifyDataSetChanged()
                })

                // Unlike the upcoming list, which treats null as an empty list, a null here leaves
                // the previous featured list on screen; joinable sessions behave the same way.
                viewModel.featuredSessions.observe(this, Observer { data ->
                    data?.let {
                        featuredSessionsAdapter.sessionList = it
                        featuredSessionsAdapter.notifyDataSetChanged()
                    }
                })

                viewModel.joinableSessions.observe(this, Observer { data ->
                    data?.let {
                        allSessionsAdapter.sessionList = it
                        allSessionsAdapter.notifyDataSetChanged()
                    }
                })

                viewModel.refreshing.observe(this, SessionObserver(this@MultiplayerJoinFragment))
            }
        }

        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Stops the 30-second refresh cycle; removing a runnable that was never posted does
        // nothing.
        handler.removeCallbacks(refreshRunnable)

        // This check covers a pause before onCreateView has set the view model.
        if (this::viewModel.isInitialized) {
            val socket = (activity as BottomNavigationActivity).notificationsServiceSocket
            // stop listening to the notifications socket
            Log.d("TOMOPTI", "JOIN remove service socket")
            // Only the socket's listener is cleared, and a null socket is skipped; onResume hands
            // the socket to the view model again.
            socket?.socketListener = null
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            FirebaseCrashlytics.getInstance().setCustomKey("Current page ", "Join")
        }
        if (this::viewModel.isInitialized) {
            // On the first resume this repeats the call already made in onCreateView.
            viewModel.listenToNotificationsSocket((activity as BottomNavigationActivity).notificationsServiceSocket)
        }
    }

    /**
     * Uses the yellow drawable when any supported sport is deselected or the category is anything
     * but OFFICIAL; an unsupported, unselected sport does not count, so cycling unsupported and
     * unselected alone keeps the default.
     */
    fun updateFilterButton() {
        rootView.findViewById<Button>(ViewIds.headerFilterBtn).apply {
            val filter = viewModel.sportsFilter
            setBackgroundResource(
                if ((filter.cyclingSupported && !filter.cyclingSelected) ||
                    (filter.runningSupported && !filter.runningSelected) ||
                    (filter.rowingSupported && !filter.rowingSelected) ||
                    (filter.eventCategory != EventCategory.OFFICIAL)
                ) R.drawable.btn_circle_filtered_yellow
                else R.drawable.btn_circle_filter_default
            )
        }
    }

    private var filterDialogVisible = false

    companion object {
        /**
         * Lives in the companion object, so it takes the fragment explicitly; it returns without a
         * dialog when the fragment has no context or activity, or the activity is finishing.
         */
        fun showFilterDialog(fragment: MultiplayerJoinFragment) {
            if (fragment.context == null || fragment.activity == null) {
                return
            }
            fragment.requireActivity().apply {
                if (isFinishing) {
                    return
                }
            }

            val dialog = MaterialDialog(fragment.requireContext())
                .customView(R.layout.header_filters_dialog).also {
                    it.getCustomView().also { view ->
                        fragment.viewModel.sportsFilter.also { filter ->

                            view.findViewById<CheckBox>(ViewIds.filterDialogCyclingButton).apply {
                                // Unsupported sports hide their checkbox, and supported ones start
                                // from the current selection.
                                if (!filter.cyclingSupported) {
                                    visibility = View.GONE
                                } else {
                                    isChecked = filter.cyclingSelected
                                }
                            }

                            // Treadmill and elliptical are both shown only when running is
                            // supported, and are checked from equipmentType's value, which must be
                            // non-null or the !! throws.
                            view.findViewById<CheckBox>(ViewIds.filterDialogTreadmillButton).apply {
                                if (!filter.runningSupported) {
                                    visibility = View.GONE
                                } else {
                                    isChecked = fragment.viewModel.equipmentType.value!!
                                        .contains("treadmill")
                                }
                            }

                            view.findViewById<CheckBox>(ViewIds.filterDialogElipticalButton).apply {
                                if (!filter.runningSupported) {
                                    visibility = View.GONE
                                } else {
                                    isChecked = fragment.viewModel.equipmentType.value!!
                                        .contains("elliptical")
                                }
                            }

                            view.findViewById<CheckBox>(ViewIds.filterDialogRowingButton).apply {
                                if (!filter.rowingSupported) {
                                    visibility = View.GONE
                                } else {
                                    isChecked = filter.rowingSelected
                                }
                            }

                            // The condition holds when at least two of the three sports are
                            // supported, so the title is hidden when one or none is; running alone
                            // hides it, while cycling plus rowing keeps it.
                            if (!((filter.cyclingSupported && (filter.runningSupported || filter.rowingSupported))
                                || (filter.runningSupported && (filter.cyclingSupported || filter.rowingSupported))
                                || (filter.rowingSupported && (filter.cyclingSupported || filter.runningSupported)))
                            ) {
                                view.findViewById<TextView>(ViewIds.videoTypeFilterTitle).apply {visibility = View.GONE}
                            }

                            // Outdoors is checked unless the category is OFFICIAL_COACHING, and
                            // coaching unless it is OFFICIAL_SECTION, so OFFICIAL or any other
                            // category checks both.
                            view.findViewById<CheckBox>(ViewIds.filterDialogOutdoorsButton).apply {
                                isChecked = filter.eventCategory != EventCategory.OFFICIAL_COACHING
                            }
                            view.findViewById<CheckBox>(ViewIds.filterDialogCoachingButton).apply {
                                isChecked = filter.eventCategory != EventCategory.OFFICIAL_SECTION
                            }
                        }
                    }

                    // The positive click is handled by FilterDialogCallback, which receives the
                    // dialog and the fragment; the negative button has no click handler of its
                    // own.
                    it.positiveButton(click = FilterDialogCallback(it, fragment))
                    it.negativeButton()
                }

            dialog.show()
        }
    }
}
