/*
 * Shows a grid of videos fed by two requests: a recommended list, handed to the adapter's nested
 * recommended adapter, and a paged, filtered list appended to the adapter's items. The first three
 * grid positions fill a whole row. onCreateView builds everything once and must run before
 * reloadVideos, since it sets the preferences that reloadVideos reads. reloadVideos turns the
 * stored filter preferences into a request for the current page. allVideosCallback then appends
 * the response, clears loading and swaps the loader for the list, and the scroll listener is given
 * this fragment together with the grid's layout manager.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrilia.trainingapps.helper.FilterActivity
import unnamed.R
import unnamed.GridSpacingDecoration
import unnamed.PreferenceUtils
import unnamed.ProfileManager
import unnamed.RecommendedVideosAdapter
import unnamed.ApiRequest
import unnamed.Video2
import unnamed.VideoDiffUtils
import unnamed.VideoListCallback
import unnamed.VideoRequest
import unnamed.VideoScrollListener
import unnamed.ViewIds

class ListVideosSectionFragment : Fragment() {
    private lateinit var preferences: SharedPreferences

    private var adapter = RecommendedVideosAdapter(true)
    private var layoutManager: GridLayoutManager? = null
    private lateinit var gridItemDecoration: GridSpacingDecoration
    /**
     * Cleared by both branches of allVideosCallback; nothing in this class sets it to true.
     */
    var loading = false
    /**
     * Page number sent by reloadVideos; reset to 1 before a filtered reload and stepped back by
     * onError, never below 1.
     */
    var page = 1
    private val defaultSpan = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On request 665 with result 666 the list is reset: scrolled to the top, emptied and
        // reloaded from page 1 with the current filter preferences.
        if (665 == requestCode && 666 == resultCode) {
            rootView.findViewById<RecyclerView>(ViewIds.listVideosRecyclerView)?.scrollToPosition(0)
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            // Must be reset before reloadVideos, which reads page when building the request.
            page = 1
            // The loader stays visible and the list hidden until allVideosCallback receives a page
            // or an error and swaps them back.
            rootView.findViewById<ProgressBar>(ViewIds.listVideosLoader)?.visibility = View.VISIBLE
            rootView.findViewById<RecyclerView>(ViewIds.listVideosRecyclerView)?.visibility = View.GONE
            reloadVideos()
        }
    }

    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept across view recreation, so inflation, both requests, the layout manager
        // and the scroll listener are set up only once per fragment instance, and later calls
        // return the same view.
        if (!this::rootView.isInitialized) {

            rootView = inflater.inflate(R.layout.fragment_list_videos, container, false)

            preferences = PreferenceManager.getDefaultSharedPreferences(context)

            val recommendedRequest = VideoRequest(VideoRequest.ListType.VIDEOS_RECOMMENDED, recommendedCallback, null)
            recommendedRequest.prepare()
            recommendedRequest.configure()
            recommendedRequest.send()

            reloadVideos()

            // The column count comes from a resource, and the same count goes to the spacing
            // decoration so the gaps match the columns.
            layoutManager = GridLayoutManager(requireContext(), resources.getInteger(R.integer.nb_column_item_video), defaultSpan, false)
            gridItemDecoration = GridSpacingDecoration(requireContext(), R.dimen.item_offset_16, resources.getInteger(R.integer.nb_column_item_video))

            layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Positions 0, 1 and 2 take the full span count and every later position takes one
                // column; with 2 columns, positions 3 and 4 share a row, then 5 and 6.
                override fun getSpanSize(position: Int): Int {
                    //if header
                    return if (position <= 2) layoutManager!!.spanCount else defaultSpan
                }
            }

            rootView.findViewById<RecyclerView>(ViewIds.listVideosRecyclerView)?.apply {
                layoutManager = this@ListVideosSectionFragment.layoutManager
                adapter = this@ListVideosSectionFragment.adapter
                addItemDecoration(gridItemDecoration)
            }

            // The listener receives this fragment and the same layout manager instance that the
            // RecyclerView uses.
            rootView.findViewById<RecyclerView>(ViewIds.listVideosRecyclerView)?.addOnScrollListener(
                VideoScrollListener(this, layoutManager as GridLayoutManager)

            )
        }
        return rootView
    }

    fun reloadVideos() {
        // Each filter falls back to its slider range bound when unset; durations are truncated to
        // whole numbers before scaling, so 12.7 becomes 12 * 60 = 720.
        val durationMinSeconds = PreferenceUtils.getDouble(preferences, "filter_video_duration_min", FilterActivity.SliderRange.DURATION.minValue).toInt() * 60
        val durationMaxSeconds = PreferenceUtils.getDouble(preferences, "filter_video_duration_max", FilterActivity.SliderRange.DURATION.maxValue).toInt() * 60
        // Distance is also truncated before scaling, so 2.5 becomes 2 * 1000 = 2000.
        val distanceMinMeters = PreferenceUtils.getDouble(preferences, "filter_video_distance_min", FilterActivity.SliderRange.DISTANCE.minValue).toInt() * 1000
        val distanceMaxMeters = PreferenceUtils.getDouble(preferences, "filter_video_distance_max", FilterActivity.SliderRange.DISTANCE.maxValue).toInt() * 1000
        // Speed is divided by 3.6 here and truncated only when passed to the request, so 20 gives
        // 5.55… and is sent as 5, while 36 gives exactly 10.
        val avgSpeedMin = (PreferenceUtils.getDouble(preferences, "filter_video_avg_speed_min", FilterActivity.SliderRange.SPEED.minValue) / 3.6)
        val avgSpeedMax = (PreferenceUtils.getDouble(preferences, "filter_video_avg_speed_max", FilterActivity.SliderRange.SPEED.maxValue) / 3.6)
        val avgPowerMin = PreferenceUtils.getDouble(preferences, "filter_video_avg_power_min", FilterActivity.SliderRange.POWER.minValue)
        val avgPowerMax = PreferenceUtils.getDouble(preferences, "filter_video_avg_power_max", FilterActivity.SliderRange.POWER.maxValue)
        val slopeMin = PreferenceUtils.getDouble(preferences, "filter_video_slope_min", FilterActivity.SliderRange.SLOPE.minValue)
        val slopeMax = PreferenceUtils.getDouble(preferences, "filter_video_slope_max", FilterActivity.SliderRange.SLOPE.maxValue)

        // Requires onCreateView to have run, since preferences is lateinit; the response goes to
        // allVideosCallback, which appends it to the existing items.
        ApiRequest.execute(
            VideoRequest(
                VideoRequest.ListType.ALL_VIDEOS,
                page,
                null,
                null,
                orderBy = preferences.getString("filter_order_by", "latest")!!,
                sport = ProfileManager.getInstance().getSportFilter(context),
                quality = preferences.getString("filter_video_quality", "good|stabilized")!!,
                hideFinishedVideos = preferences.getInt("filter_hide_finished_videos", 0),
                durationMin = durationMinSeconds,
                durationMax = durationMaxSeconds,
                distanceMin = distanceMinMeters,
                distanceMax = distanceMaxMeters,
                avgSpeedMin = avgSpeedMin.toInt(),
                avgSpeedMax = avgSpeedMax.toInt(),
                avgPowerMin = avgPowerMin.toInt(),
                avgPowerMax = avgPowerMax.toInt(),
                slopeMin = slopeMin.toInt(),
                slopeMax = slopeMax.toInt(),
                difficulty = FilterActivity.getDifficultyFilter(
                    preferences
                ),
                callback = allVideosCallback,
                "",
                "",
                0
            )
        )
    }

    /**
     * Only fills the nested recommended adapter; an error is logged and leaves it unchanged.
     */
    private var recommendedCallback: VideoListCallback = object : VideoListCallback {
        override fun onError() {
            Log.d("VIDEOS_RECOMMENDED","onGetNotificationsError")
        }

        override fun onVideosLoaded(videoObject: List<Video2>) {
            adapter.mRecommendedAdapter.setVideos(videoObject)
        }

        override fun onVideoLoaded(videoObject: Video2) {
            //do nothing
        }

    }

    var allVideosCallback: VideoListCallback = object : VideoListCallback {
        override fun onError() {
            Log.d("VIDEOS_ALL","onGetNotificationsError")
            loading = false
            // Steps page back by one, never below 1, and shows the list again so it is not left
            // hidden behind the loader.
            if (page > 1) page--
            rootView.findViewById<ProgressBar>(ViewIds.listVideosLoader)?.visibility = View.GONE
            rootView.findViewById<RecyclerView>(ViewIds.listVideosRecyclerView)?.visibility = View.VISIBLE
        }

        override fun onVideosLoaded(videoObject: List<Video2>) {

            // loading is cleared once a page arrives. onError clears it too.
            loading = false

            adapter.apply {
                // A copy is built instead of adding in place, so the old list stays intact for the
                // diff; for example, 20 items plus a page of 10 compares 20 entries against 30.
                val newList = ArrayList<Video2>()
                newList.addAll(adapter.items)
                newList.addAll(videoObject)
                // dispatch only the differences between the old and the extended list
                DiffUtil.calculateDiff(VideoDiffUtils.VideosDiffCallback(adapter.items, newList))
                    .dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                adapter.items = newList
            }
            rootView.findViewById<ProgressBar>(ViewIds.listVideosLoader)?.visibility = View.GONE
            rootView.findViewById<RecyclerView>(ViewIds.listVideosRecyclerView)?.visibility = View.VISIBLE
        }

        override fun onVideoLoaded(videoObject: Video2) {
            //do nothing
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
