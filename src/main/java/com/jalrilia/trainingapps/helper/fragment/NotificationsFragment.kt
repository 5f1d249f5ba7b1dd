/*
 * Lists notifications from one NotificationsLoader feed, with pull-to-refresh and a next-page load
 * once the list cannot scroll further down. load records the page and starts a loader whose answer
 * comes back to onNotificationsLoaded or onLoadFailed. Both callbacks clear the loading flag,
 * which keeps scroll events from starting a second request meanwhile. Page 1 replaces the list and
 * later pages append to it. The constructor picks the feed, layout and view ids, which is how
 * NewsFragment reuses this class.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.MarkAsReadRequest
import unnamed.NotificationAdapter
import unnamed.NotificationsCallback
import unnamed.NotificationsLoader
import unnamed.NotificationsObject
import unnamed.R
import unnamed.ViewIds

/**
 * The user's notifications, page after page as the list is scrolled to its end; pulling the list
 * down loads it again. Once the first page is shown, the notifications are marked as read.
 */
open class NotificationsFragment(
    private val feed: NotificationsLoader.NotificationFeed = NotificationsLoader.NotificationFeed.NOTIFICATION_ME_URL,
    private val layout: Int = R.layout.fragment_notifications,
    private val refreshId: Int = ViewIds.notificationsRefresh,
    private val recyclerViewId: Int = ViewIds.notificationsRecyclerView,
    private val progressBarId: Int = ViewIds.notificationProgressBar
) : Fragment(), NotificationsCallback {

    private var rootView: View? = null
    private val adapter = NotificationAdapter(ArrayList())
    private var page = 1
    private var loading = false
    private var lastPageReached = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is kept, so returning to the fragment shows the loaded list without a new
        // request.
        rootView?.let { return it }
        val view = inflater.inflate(layout, container, false)
        rootView = view
        val recyclerView = view.findViewById<RecyclerView>(recyclerViewId)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom; with page 3 shown, this asks for
                // page 4.
                if (!recyclerView.canScrollVertically(1) && !loading && !lastPageReached) load(page + 1)
            }
        })
        view.findViewById<SwipeRefreshLayout>(refreshId).setOnRefreshListener { load(1) }
        load(1)
        return view
    }

    private fun load(page: Int) {
        loading = true
        // Stored before the request so the callbacks can tell whether the answer is page 1.
        this.page = page
        val loader = NotificationsLoader(page, feed, this)
        loader.fetch()
        loader.sync()
        loader.subscribe()
    }

    override fun onNotificationsLoaded(notifications: List<NotificationsObject>) {
        loading = false
        val view = rootView ?: return
        view.findViewById<SwipeRefreshLayout>(refreshId).isRefreshing = false
        view.findViewById<ProgressBar>(progressBarId).visibility = View.GONE
        // An empty page stops further scroll loads; a refresh whose page 1 has items lets them
        // start again.
        lastPageReached = notifications.isEmpty()
        // Only page 1 clears the list, so a refresh drops the old items before the new ones are
        // added.
        if (page == 1) {
            adapter.items.clear()
            // Only the user's own feed is marked as read, and only when page 1 arrives.
            if (feed == NotificationsLoader.NotificationFeed.NOTIFICATION_ME_URL) {
                val request = MarkAsReadRequest()
                request.fetch()
                request.sync()
                request.subscribe()
            }
        }
        adapter.items.addAll(notifications)
        adapter.notifyDataSetChanged()
    }

    override fun onLoadFailed() {
        loading = false
        // Steps page back so the next scroll asks for the failed page again: a failure on page 4
        // leaves page 3; page 1 stays 1.
        if (page > 1) page--
        val view = rootView ?: return
        view.findViewById<SwipeRefreshLayout>(refreshId).isRefreshing = false
        view.findViewById<ProgressBar>(progressBarId).visibility = View.GONE
    }
}
