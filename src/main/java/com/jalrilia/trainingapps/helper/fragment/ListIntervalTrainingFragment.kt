/*
 * Shows interval-training programs in a RecyclerView, asking IntervalTrainingListRequest for page
 * `page` and appending each answer to IntervalTrainingAdapter. The inflated view is kept in `v`,
 * so only the first onCreateView starts a request and later calls return the same view. isLoading,
 * isLastPage and page are public, and this fragment is handed to
 * IntervalTrainingPaginationListener; page is never advanced in this class.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ApiRequest
import unnamed.IntervalTraining
import unnamed.IntervalTrainingAdapter
import unnamed.IntervalTrainingListRequest
import unnamed.IntervalTrainingPaginationListener
import unnamed.R

/**
 * The interval-training programs (the browse tab's intervals card), a page at a time as the list
 * is scrolled to its end.
 */
class ListIntervalTrainingFragment : Fragment(), IntervalTrainingListRequest.Callback {

    var v: View? = null
    var isLastPage = false
    var isLoading = false
    var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_list_interval_training, container, false)
            val layoutManager = LinearLayoutManager(requireContext())
            v!!.findViewById<RecyclerView>(R.id.intervalTrainingRecyclerView).apply {
                this.layoutManager = layoutManager
                adapter = IntervalTrainingAdapter()
                addOnScrollListener(IntervalTrainingPaginationListener(this@ListIntervalTrainingFragment, layoutManager))
            }
            // Set before the first request, so the scroll listener that gets this fragment sees a
            // load in progress.
            isLoading = true
            loadIntervalTrainings()
        }
        return v
    }

    /**
     * Looked up through the view on each use, so it needs onCreateView to have run first; before
     * that v!! throws.
     */
    private val adapter: IntervalTrainingAdapter
        get() = v!!.findViewById<RecyclerView>(R.id.intervalTrainingRecyclerView).adapter as IntervalTrainingAdapter

    fun loadIntervalTrainings() {
        adapter.isLoading = true
        ApiRequest.execute(IntervalTrainingListRequest(page, this))
    }

    /**
     * Both flags are cleared before the page is added, so the next scroll may ask for more unless
     * this page was empty.
     */
    override fun onListLoaded(intervalTrainings: List<IntervalTraining>) {
        isLoading = false
        adapter.isLoading = false
        // a page with no program ends the list
        isLastPage = intervalTrainings.isEmpty()
        adapter.addItems(intervalTrainings)
    }

    /**
     * A failure only clears the flags; page and isLastPage stay, so the next call asks for the
     * same page.
     */
    override fun onError() {
        isLoading = false
        adapter.isLoading = false
    }
}
