/*
 * Shows one whole profile list chosen by "list_type": videos and playlists page by page through
 * VideoRequest and PlaylistsRequest, badges in one BadgeLoader call. onCreateView reads the
 * arguments, attaches the matching adapter and loads only when nothing is loaded or loading. Each
 * success callback clears isLoading, appends the page to its own list and hands the adapter a
 * copy; a failure steps page back and toasts. This fragment is passed to
 * ProfileListsPaginationListener, and page, isLoading, the pagers and accessArgsListType are
 * reachable from outside it.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrilia.api.helper.model.PlaylistObject
import unnamed.BadgeCategory
import unnamed.BadgeLoader
import unnamed.BadgeObject
import unnamed.BadgesAdapter
import unnamed.PlaylistAdapter
import unnamed.PlaylistsCallback
import unnamed.PlaylistsRequest
import unnamed.ProfileListsPaginationListener
import unnamed.R
import unnamed.BadgesListener
import unnamed.Video2
import unnamed.VideoStripAdapter
import unnamed.VideoListCallback
import unnamed.VideoRequest

/**
 * A whole list of a profile (ProfileFragment's "see more"): "list_type" all_videos or
 * favorite_videos, all_playlists or favorite_playlists, all_badges, of the user "user_id" or, with
 * "is_personal", of the signed-in user. Videos and playlists come a page at a time as the list is
 * scrolled (ProfileListsPaginationListener).
 */
class ProfileListsFragment : Fragment() {

    /** A page is on its way. */
    @JvmField
    var isLoading = false
    /**
     * The page loadPage asks for; it starts at 1 and is not advanced in this class.
     */
    @JvmField
    var page = 1
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var argsListType: String
    /**
     * Stays true when "is_personal" is absent, so the signed-in user's lists are the default.
     */
    private var isPersonal = true
    private var userId = 0

    /** Paging state of each kind of list: its last page is in. */
    class ActivitiesPager { @JvmField var listener = false }
    /**
     * Set from whether the last video page was empty, not whether the whole list is.
     */
    class VideosPager { @JvmField var showPlaceholder = false }
    class PlaylistsPager { @JvmField var isLastPage = false }

    val activitiesPager = ActivitiesPager()
    @JvmField
    val videosPager = VideosPager()
    @JvmField
    val playlistsPager = PlaylistsPager()

    private val videosAdapter = VideoStripAdapter(VideoStripAdapter.VideoListType.PROFILE_FRAGMENT, false, null, false, false)
    private val playlistsAdapter = PlaylistAdapter(false, false, PlaylistAdapter.PlaylistFilter.PROFILE_TAB)
    private val badgesAdapter = BadgesAdapter(false)
    /**
     * Every page so far; each callback appends here and gives the adapter a new copy.
     */
    private val videos = ArrayList<Video2>()
    private val playlists = ArrayList<PlaylistObject>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_profile_lists, container, false)
        val arguments = requireArguments()
        // A missing "list_type" becomes an empty string, which falls to the badge list like any
        // unknown value.
        argsListType = arguments.getString("list_type", "")
        isPersonal = arguments.getBoolean("is_personal", true)
        userId = arguments.getInt("user_id")
        val layoutManager = LinearLayoutManager(context)
        root.findViewById<RecyclerView>(R.id.profileListsRecyclerView).apply {
            this.layoutManager = layoutManager
            adapter = when (argsListType) {
                "all_videos", "favorite_videos" -> videosAdapter
                "all_playlists", "favorite_playlists" -> playlistsAdapter
                else -> badgesAdapter
            }
            addOnScrollListener(ProfileListsPaginationListener(this@ProfileListsFragment, layoutManager))
        }
        // The lists and adapters outlive the view, so when the view is rebuilt the loaded items
        // are reattached instead of fetched again.
        if (!isLoading && videos.isEmpty() && playlists.isEmpty() && badgesAdapter.items.isEmpty()) {
            isLoading = true
            loadPage()
        }
        return root
    }

    /** Loads page `page` of the list (badges come whole). */
    fun loadPage() {
        when (argsListType) {
            "all_videos", "favorite_videos" -> {
                // favorite_videos picks the favourite list whatever "is_personal" says; otherwise
                // it is the signed-in user's videos or those of user_id.
                val type = if (argsListType == "favorite_videos") VideoRequest.ListType.VIDEOS_FAVORITE
                    else if (isPersonal) VideoRequest.ListType.VIDEO_ME else VideoRequest.ListType.VIDEOS_USER
                VideoRequest(type, videosCallback, page).apply {
                    userId = this@ProfileListsFragment.userId
                    buildRequest()
                    buildObserver()
                    execute()
                }
            }
            "all_playlists", "favorite_playlists" -> {
                val type = if (argsListType == "favorite_playlists") PlaylistsRequest.PlaylistType.PLAYLIST_FAVORITE
                    else if (isPersonal) PlaylistsRequest.PlaylistType.PLAYLIST_ME else PlaylistsRequest.PlaylistType.PLAYLIST_USER
                PlaylistsRequest(type, null, page, userId, playlistsCallback).apply {
                    buildRequest()
                    createObserver()
                    subscribe()
                }
            }
            else -> BadgeLoader(if (isPersonal) BadgeLoader.BadgeType.BADGES_ME else BadgeLoader.BadgeType.BADGES_USER, userId, badgesCallback).apply {
                prepareRequest()
                observe()
                subscribe()
            }
        }
    }

    private fun onError() {
        isLoading = false
        // A failure on page 3 leaves page 2, so the next load asks for page 3 again; page 1 stays
        // 1.
        if (page > 1) page--
        context?.let { Toast.makeText(it, R.string.an_error_occured, Toast.LENGTH_SHORT).show() }
    }

    private val videosCallback = object : VideoListCallback {
        override fun onError() = this@ProfileListsFragment.onError()

        override fun onVideosLoaded(videoObject: List<Video2>) {
            isLoading = false
            // An empty page only sets the flag; videos already loaded stay shown.
            videosPager.showPlaceholder = videoObject.isEmpty()
            videos.addAll(videoObject)
            // The empty state covers all pages together, so it shows only when no video was ever
            // loaded.
            videosAdapter.showEmptyState = videos.isEmpty()
            // A copy is passed, so later addAll calls do not touch the list the adapter was given.
            videosAdapter.setVideos(ArrayList(videos))
        }

        override fun onVideoLoaded(videoObject: Video2) {
        }
    }

    private val playlistsCallback = object : PlaylistsCallback {
        override fun onError() = this@ProfileListsFragment.onError()

        override fun onSuccess(playlistObject: List<PlaylistObject>) {
            isLoading = false
            // An empty page marks the end; playlists already loaded stay.
            playlistsPager.isLastPage = playlistObject.isEmpty()
            playlists.addAll(playlistObject)
            // True only when no page so far held a playlist.
            playlistsAdapter.showEmpty = playlists.isEmpty()
            playlistsAdapter.setItems(ArrayList(playlists))
        }
    }

    private val badgesCallback = object : BadgesListener {
        override fun onStart() = this@ProfileListsFragment.onError()

        override fun onBadgesLoaded(list: MutableList<BadgeObject>) {
            isLoading = false
            badgesAdapter.items.addAll(list)
            badgesAdapter.showEmpty = badgesAdapter.items.isEmpty()
            badgesAdapter.notifyDataSetChanged()
        }

        override fun onBadgeCategoriesLoaded(list: MutableList<BadgeCategory>) {
        }
    }

    companion object {
        @JvmStatic
        fun accessArgsListType(fragment: ProfileListsFragment) = fragment.argsListType
    }
}
