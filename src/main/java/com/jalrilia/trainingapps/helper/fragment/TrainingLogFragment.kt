/*
 * Shows a user's training log from TrainingLogFragmentViewModel in a vertical list, with a
 * horizontal list of sessions below it. The view model gets the user id, then refreshTrainingLog
 * with Sport.ALL fills trainingLog, and the observer puts each update into TrainingLogAdapter. The
 * four filter buttons give FilterClickListener their index, the root view and this fragment. A
 * year or month click comes back through TrainingLogListener and loads that period's sessions with
 * a TrainingsRequest made here, not in the view model.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ActivityAdapter
import unnamed.ActivityCompleted
import unnamed.FilterClickListener
import unnamed.R
import unnamed.EventRepository
import unnamed.TrainingLogAdapter
import unnamed.TrainingLogFragmentViewModel
import unnamed.TrainingLogMonth
import unnamed.TrainingLogYear
import unnamed.TrainingsCallback
import unnamed.TrainingsRequest

/**
 * The training log of a user (ProfileFragment's "training_log_user_id"): years and months with
 * their totals, filtered by sport; a year or month opens its sessions below the log.
 */
class TrainingLogFragment : Fragment(), TrainingLogAdapter.TrainingLogListener {

    lateinit var viewModel: TrainingLogFragmentViewModel
    /**
     * Made with the fragment, so it outlives views; each new view reattaches it.
     */
    private val adapter = TrainingLogAdapter(this)
    private val sessionsAdapter = ActivityAdapter(false, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_training_log, container, false)
        viewModel = ViewModelProvider(this).get(TrainingLogFragmentViewModel::class.java)
        // getInt gives 0 when "training_log_user_id" is missing.
        viewModel.userId = requireArguments().getInt("training_log_user_id")

        // The index follows the list order: 0 all, 1 cycling, 2 running, 3 rowing.
        listOf(R.id.trainingLogFiltersAll, R.id.trainingLogFiltersCycling, R.id.trainingLogFiltersRunning, R.id.trainingLogFiltersRowing)
            .forEachIndexed { filter, id -> root.findViewById<ImageButton>(id).setOnClickListener(FilterClickListener(filter, root, this)) }
        // All is marked selected to match the initial ALL refresh below.
        root.findViewById<ImageButton>(R.id.trainingLogFiltersAll).isSelected = true

        root.findViewById<RecyclerView>(R.id.trainingLogRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TrainingLogFragment.adapter
        }
        root.findViewById<RecyclerView>(R.id.trainingLogSessionsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = sessionsAdapter
        }
        // Each update replaces the items and redraws the whole list; an empty log shows the
        // placeholder.
        viewModel.trainingLog.observe(viewLifecycleOwner, Observer { items ->
            adapter.items = items
            adapter.showPlaceholder = items.isEmpty()
            adapter.notifyDataSetChanged()
        })
        viewModel.refreshTrainingLog(EventRepository.Sport.ALL)
        return root
    }

    override fun onYearClicked(year: TrainingLogYear) {
        // A year has no month, so null is passed.
        loadSessions(TrainingsRequest.ActivityType.ACTIVITY_USER_YEAR, null, year.year)
    }

    override fun onMonthClicked(month: TrainingLogMonth) {
        // The month number goes as text, e.g. 3 becomes "3".
        loadSessions(TrainingsRequest.ActivityType.ACTIVITY_USER_MONTH, month.month.toString(), month.year)
    }

    /** The sessions of a year or month, in the log's sport. */
    private fun loadSessions(type: TrainingsRequest.ActivityType, month: String?, year: Int) {
        // Only page 1 is asked for, and the sport is read from the view model's filter at the
        // moment of the click.
        TrainingsRequest(type, viewModel.userId, month, year, viewModel.sportFilter.label, 1, object : TrainingsCallback {
            override fun onError() {
                // A failure empties the sessions list instead of keeping the previous period's
                // sessions.
                sessionsAdapter.setItems(emptyList())
                sessionsAdapter.notifyDataSetChanged()
            }

            override fun onActivitiesLoaded(activityCompleted: MutableList<ActivityCompleted>) {
                sessionsAdapter.setItems(activityCompleted)
                sessionsAdapter.showEmpty = true
                sessionsAdapter.notifyDataSetChanged()
            }
        }).apply {
            buildRequest()
            buildObserver()
            execute()
        }
    }
}
