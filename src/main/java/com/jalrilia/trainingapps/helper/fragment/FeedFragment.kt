/*
 * Shows a paged timeline in a RecyclerView and, on tablets, also a profile card and a list of
 * recommended users. onCreateView builds the layout once and keeps it. It starts the first
 * TimelineRequest. When that request succeeds on the start page, the callback clears the list and,
 * unless the feed is personal, starts an AdsLoader whose result is put at the top. The refresh and
 * scroll listeners are handed the fragment itself, and page, isLoading and loadTimeline are
 * public. Likes change the icon at once, and the LikeRequest callback later flips hasLiked and
 * stores the returned count. A notification's URL scheme in the activity intent is routed to a
 * video, playlist or profile screen, or to an external link dialog.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalrilia.api.helper.model.UserObject
import com.jalrilia.trainingapps.helper.BottomNavigationActivity

import unnamed.ActionKeyType
import unnamed.AdInterface
import unnamed.AdsLoader
import com.bumptech.glide.request.RequestOptions
import unnamed.R
import unnamed.ColorIds
import androidx.core.content.ContextCompat
import unnamed.FeedAdapterHelper
import unnamed.FeedObserver
import unnamed.FeedPageListener
import com.bumptech.glide.Glide
import unnamed.ItemSpacingDecoration
import unnamed.LikeListener
import unnamed.LikeRequest
import unnamed.ProfileFetchCallback
import unnamed.ProfileFetcher
import unnamed.RecommendedUsersAdapter
import unnamed.RecommendedUsersListener
import unnamed.RefreshListener
import unnamed.RunPaceFormatter
import unnamed.SubscriptionViewModel
import unnamed.TimelineAdapter
import unnamed.TimelineCallback
import unnamed.TimelineObject
import unnamed.TimelineRequest
import unnamed.UrlSchemeParser
import unnamed.UserListLoader
import unnamed.UserSession
import unnamed.ViewIds
import androidx.lifecycle.ViewModelProvider
import unnamed.BrowseScrollListener
import unnamed.ActivityCompleted
import unnamed.TimelineEventType

/**
 * Serves as the adapter's TimelineListener for find-friends, train and like clicks, and as the
 * click listener for the find-more button and the profile card.
 */
class FeedFragment : Fragment(), TimelineAdapter.TimelineListener, View.OnClickListener {

    /**
     * Keeps the inflated layout across view recreation; when it is already set, onCreateView
     * returns it at once and none of the setup or requests run again.
     */
    private var rootView: View? = null
    private lateinit var viewModel: SubscriptionViewModel
    /**
     * Page number that counts as the first: on that page onSuccess clears the list, may show the
     * placeholder and asks for ads.
     */
    @JvmField
    val startPage = 1
    /**
     * Page sent by loadTimeline with the next TimelineRequest; it is public and mutable, so code
     * outside this class can move it.
     */
    @JvmField
    var page = startPage

    /**
     * Read from the is_personal argument and passed to TimelineRequest; when true, no ads are
     * requested and the profile card shows activity statistics instead of follower counts.
     */
    private var isPersonal = false
    /**
     * Its timeline list is the one list that both timeline pages and ad entries are written into,
     * and like positions index into it.
     */
    @JvmField
    val timelineAdapter = TimelineAdapter(ArrayList())
    /**
     * Starts as a linear list and is swapped for a two-column staggered grid on large screens; the
     * small-screen branch later casts it back to LinearLayoutManager, which matches because only
     * large screens replace it.
     */
    private var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
    /**
     * Filled by recommendedListener, which appends each answer rather than replacing the list.
     */
    private val recommendedAdapter = RecommendedUsersAdapter(
        ArrayList(),
        RecommendedUsersAdapter.Source.USERS_WITHOUT_FOLLOW,
        RecommendedUsersAdapter.Type.USERS_WITHOUT_FOLLOW
    )
    private val recommendedLayoutManager = LinearLayoutManager(context)
    /**
     * Public flag that onSuccess resets to false once a page has been added.
     */
    @JvmField
    var isLoading = false
    /**
     * Set in onCreateView when the measured screen diagonal is at least 12 inches; it picks the
     * layout manager, the item spacing and the scroll listener.
     */
    private var isLargeScreen = false

    private val adListener: AdInterface = object : AdInterface {
        override fun onAdLoaded(timelineObject: TimelineObject) {
            // Nothing happens when the fragment is detached, because context is then null and
            // preferences cannot be read.
            context?.let {
                val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(it)
                // Ads whose id is stored in preferences are dropped
                for (i in 0 until timelineObject.adList.size) {
                    // The key is "ad_id_" followed by the ad's id, so ad 42 is looked up as
                    // ad_id_42; only whether the key is present matters, not its stored value.
                    if (sharedPrefs.contains("ad_id_" + timelineObject.adList[i].id))
                        timelineObject.adList[i].canceled = true
                }
                // Removal waits until after the flagging loop so that indexes stay valid while the
                // loop runs.
                timelineObject.adList.removeAll { it.canceled }

                // An ad object with no ads left is dropped; otherwise it goes in at index 0, above
                // every timeline item already in the list.
                if (!timelineObject.adList.isEmpty()) {
                    timelineAdapter.timeline.add(0, timelineObject)
                    timelineAdapter.notifyDataSetChanged()
                }
            }
        }

        override fun onAdError() {
            Log.d("GetAd", "onError")
        }
    }

    private val timelineListener: TimelineCallback = object : TimelineCallback {
        // Stops the refresh spinner and shows the placeholder, but keeps any items already loaded.
        override fun onError() {
            rootView!!.findViewById<SwipeRefreshLayout>(ViewIds.feedRefresh).isRefreshing = false
            timelineAdapter.showPlaceholder = true
            timelineAdapter.notifyDataSetChanged()
        }

        override fun onSuccess(timelineObjectList: List<TimelineObject>) {
            val root = rootView!!
            // The placeholder shows only when the first page comes back empty; for example, page 3
            // returning no items leaves it off and keeps the earlier pages.
            timelineAdapter.showPlaceholder = timelineObjectList.size == 0 && page == startPage

            // Clearing on the start page also drops any ad added by an earlier load, and a new ad
            // request then follows. The ad arrives later and is inserted above the fresh items.
            if (page == startPage) {
                timelineAdapter.timeline.clear()
                if (!isPersonal) {
                    AdsLoader(adListener).run {
                        prepareRequest()
                        createObserver()
                        execute()
                    }
                }
            }

            Log.d("SAMFREERIDE", timelineObjectList.toString())

            isLoading = false
            // Pages are appended, so after the start page each further page extends the list.
            timelineAdapter.timeline.addAll(timelineObjectList)
            timelineAdapter.notifyDataSetChanged()

            // Runs on every success, empty pages included: the refresh spinner stops, the loader
            // hides and the list shows.
            root.findViewById<SwipeRefreshLayout?>(ViewIds.feedRefresh)?.isRefreshing = false
            root.findViewById<ProgressBar?>(ViewIds.feedLoader)?.visibility = View.GONE
            root.findViewById<RecyclerView>(ViewIds.feedRecyclerView).visibility = View.VISIBLE
        }
    }

    private val likeListener: LikeListener = object : LikeListener {

        // hasLiked is toggled rather than set, so each callback flips it exactly once; for
        // example, hasLiked false with 4 likes and a server count of 5 becomes hasLiked true with
        // 5 likes.
        override fun onLikeUpdated(position: Int, likes: Int) {
            // The bounds check is needed because a refresh clears the list, so a late answer may
            // name a position that no longer exists; the item change is still signalled.
            if (timelineAdapter.timeline.size > position) {
                timelineAdapter.timeline[position].apply {
                    hasLiked = !hasLiked
                    this.likes = likes
                }
            }

            timelineAdapter.notifyItemChanged(position)
        }

        // hasLiked is left as it was, so redrawing every row does not keep the icon that
        // onLikeClicked switched early.
        override fun onLikeFailed(position: Int) {
            timelineAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Switches the bottom navigation to the search tab.
     */
    override fun onFindFriendsClicked() {
        (activity as BottomNavigationActivity).selectTab(BottomNavigationActivity.TABS.SEARCH)
    }

    private val profileListener: ProfileFetchCallback = object : ProfileFetchCallback {
        override fun onSuccess(userObject: UserObject) {
            // Stops early when the fragment is detached, so no view lookup or Glide load runs
            // without a context.
            if (context == null || !isAdded) return

            rootView!!.findViewById<TextView>(ViewIds.timelineProfileName).text = userObject.name
            Glide
                .with(rootView!!.rootView.context)
                .load(userObject.avatarUrl)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_profile_placeholder))
                .into(rootView!!.findViewById<ImageView>(ViewIds.timelineProfileImage))

            // The personal card shows the activity count, the rounded distance with the km label,
            // and the duration with a label chosen from the same duration value.
            if (isPersonal) {
                rootView!!.findViewById<View>(ViewIds.timelineProfileActivitiesLayout).visibility =
                    View.VISIBLE

                rootView!!.findViewById<TextView>(ViewIds.activitiesCountTextView).text =
                    userObject.activitiesCount.toString()

                val runPace = RunPaceFormatter.getInstance()
                var distanceString = runPace.formatDistanceRounded(userObject.trainingDistance, true)
                var distanceUnitString = runPace.distanceKmLabel

                rootView!!.findViewById<TextView>(ViewIds.distanceTextView).text = distanceString
                rootView!!.findViewById<TextView>(ViewIds.distanceUnitTextView).text = distanceUnitString

                rootView!!.findViewById<TextView>(ViewIds.durationTextView).text =
                    runPace.formatMinutes(userObject.trainingDuration)
                rootView!!.findViewById<TextView>(ViewIds.durationUnitTextView).text =
                    runPace.getDurationLabel(userObject.trainingDuration)

            } else {
                // Other users' cards show follower and following counts. These are looked up
                // through the fragment's view and skipped if that view is null.
                rootView!!.findViewById<View>(ViewIds.timelineProfileStatisticsLayout).visibility =
                    View.VISIBLE

                val btnFollowers =
                    view?.findViewById<TextView>(ViewIds.followersCountButton)
                btnFollowers?.let {
                    val spannable = SpannableStringBuilder()
                    val textBoldSpan = StyleSpan(Typeface.BOLD)
                    var spannableTextEnd: Int
                    // The builder is still empty, so both spans start at 0 and cover only the
                    // count and its trailing space. For example, 12 followers gives "12 " over
                    // 0..3, and because the span end is exclusive, the plural text appended next
                    // stays unstyled.
                    spannableTextEnd = spannable.length
                    val textColor = ContextCompat.getColor(
                        it.rootView.context,
                        R.color.textTitle
                    )
                    val colorStart = spannable.length
                    spannable.append("${userObject.followersCount} ")
                    spannable.setSpan(
                        ForegroundColorSpan(textColor),
                        colorStart,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(textBoldSpan, spannableTextEnd, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    // getQuantityString picks the plural form from the same count that was just
                    // printed.
                    spannable.append(
                        it.context?.resources?.getQuantityString(
                            R.plurals.followersCount,
                            userObject.followersCount
                        )
                    )
                    // Stores an immutable copy, so later edits to the builder do not reach the
                    // view.
                    it.text = SpannedString(spannable)
                    it.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // Tab 0 is used for the followers button; the followings button below
                            // passes 1.
                            navigateToFollows(this@FeedFragment, 0, userObject.id)
                        }
                    })
                }

                val btnFollowings =
                    view?.findViewById<TextView>(ViewIds.followingsCountButton)
                btnFollowings?.let {
                    val spannable = SpannableStringBuilder()
                    val textBoldSpan = StyleSpan(Typeface.BOLD)
                    var spannableTextEnd: Int
                    spannableTextEnd = spannable.length
                    val textColor = ContextCompat.getColor(
                        it.rootView.context,
                        R.color.textTitle
                    )
                    val colorStart = spannable.length
                    spannable.append("${userObject.followingsCount} ")
                    spannable.setSpan(
                        ForegroundColorSpan(textColor),
                        colorStart,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // Same bold span from 0 as for followers, applied over the followings count
                    // and its space.
                    spannable.setSpan(textBoldSpan, spannableTextEnd, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannable.append(
                        it.context?.resources?.getQuantityString(
                            R.plurals.followingsCount,
                            userObject.followingsCount
                        )
                    )

                    it.text = SpannedString(spannable)
                    it.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            navigateToFollows(this@FeedFragment, 1, userObject.id)
                        }
                    })
                }
            }
        }

        override fun onError() {
            Log.e("FEED_GET_PROFILE", "onError")
        }

    }

    private val recommendedListener: RecommendedUsersListener = object : RecommendedUsersListener {
        // Appends the users, then shows the find-more button and the list and hides the loader.
        override fun onSuccess(usersObjectList: List<UserObject>) {
            Log.d("RECOMMENDED", "get users " + usersObjectList.size)
            recommendedAdapter.users.addAll(usersObjectList)
            recommendedAdapter.notifyDataSetChanged()

            rootView!!.findViewById<Button?>(ViewIds.btnFindMore)?.visibility = View.VISIBLE
            rootView!!.findViewById<ProgressBar?>(ViewIds.browseProfilesLoader)?.visibility = View.GONE
            rootView!!.findViewById<RecyclerView?>(ViewIds.recommendedUsersRecyclerView)?.visibility =
                View.VISIBLE
        }

        // Only logs; the loader and list stay as they were.
        override fun onError() {
            Log.d("RECOMMENDED", "onError")
        }

    }

    /**
     * Matches the clicked view against fresh lookups by id. The find-more button opens the search
     * tab, and the profile card opens the signed-in user's profile using the session's user id.
     */
    override fun onClick(view: View) {
        when (view) {
            rootView!!.findViewById<Button>(ViewIds.btnFindMore) -> {
                (activity as BottomNavigationActivity).selectTab(BottomNavigationActivity.TABS.SEARCH)
            }
            rootView!!.findViewById<View>(ViewIds.feedProfileCard) -> {
                val user = UserSession.getInstance()
                NavHostFragment.findNavController(this).navigate(
                    ViewIds.action_home_dest_to_user_profile_fragment,
                    Bundle().apply {
                        putInt("profile_user_id", user.userId)
                    })

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A cached layout is returned as is, so listeners, adapters and requests are not set up or
        // sent a second time.
        if (rootView != null) return rootView

        // The arguments bundle must exist; a missing is_personal key reads as false.
        isPersonal = arguments?.getBoolean("is_personal")!!

        rootView = inflater.inflate(R.layout.fragment_feed, container, false)

        val metrics = context?.resources?.displayMetrics
        metrics?.let {
            // Screen diagonal in inches
            val width = metrics.widthPixels.toDouble() / metrics.xdpi
            val height = metrics.heightPixels.toDouble() / metrics.ydpi
            val diagonalInches = Math.sqrt(
                Math.pow(width, 2.0) +
                        Math.pow(height, 2.0)
            )
            isLargeScreen = diagonalInches.toString().toFloat() >= 12

            if (isLargeScreen) {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            }
        }

        // Scoped to the activity, so every fragment of the same activity gets the same
        // SubscriptionViewModel; onViewCreated depends on it being set here first.
        viewModel = ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)

        timelineAdapter.listener = this
        // Comes from a resource flag and is separate from the diagonal measurement that sets
        // isLargeScreen.
        val isTablet = resources.getBoolean(R.bool.is_tablet)

        rootView!!.findViewById<SwipeRefreshLayout>(ViewIds.feedRefresh)
            ?.setOnRefreshListener(RefreshListener(this))

        // the first page's answer asks for the ads (timelineListener)
        loadTimeline()

        // Only tablets load the profile card data and the recommended users.
        if (isTablet) {
            ProfileFetcher(ProfileFetcher.ProfileType.PROFILE_ME, profileListener).apply {
                prepareRequest()
                createObserver()
                execute()
            }

            val type = UserListLoader.UserListType.USERS_RECOMMENDED
            // The second UserListLoader argument is 2 in landscape and 5 in any other orientation.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                UserListLoader(type, 2, recommendedListener).apply {
                    prepareRequest()
                    createObserver()
                    execute()
                }
            } else {
                UserListLoader(type, 5, recommendedListener).apply {
                    prepareRequest()
                    createObserver()
                    execute()
                }
            }
        }

        rootView!!.findViewById<RecyclerView?>(ViewIds.feedRecyclerView)?.apply {
            setHasFixedSize(true)
            layoutManager = this@FeedFragment.layoutManager
            adapter = timelineAdapter
        }

        rootView!!.findViewById<FrameLayout?>(ViewIds.browseUsersCard)?.visibility = View.VISIBLE

        rootView!!.findViewById<RecyclerView?>(ViewIds.recommendedUsersRecyclerView)?.apply {
            setHasFixedSize(true)
            layoutManager = recommendedLayoutManager
            adapter = recommendedAdapter
        }

        (activity as BottomNavigationActivity).hideToolbarItems()
        rootView!!.findViewById<Button>(ViewIds.btnFindMore)?.setOnClickListener(this)
        rootView!!.findViewById<View?>(ViewIds.feedProfileCard)?.setOnClickListener(this)

        // Large screens get 10 spacing between items and a FeedAdapterHelper around a
        // FeedPageListener. Other screens get a BrowseScrollListener bound to the linear layout
        // manager.
        if (isLargeScreen) {
            rootView!!.findViewById<RecyclerView?>(ViewIds.feedRecyclerView)?.addItemDecoration(
                ItemSpacingDecoration(10)
            )
            rootView!!.findViewById<RecyclerView?>(ViewIds.feedRecyclerView)?.addOnScrollListener(
                FeedAdapterHelper(FeedPageListener(this))
            )
        } else {
            val feedScrollListener = BrowseScrollListener(this, layoutManager as LinearLayoutManager)
            rootView!!.findViewById<RecyclerView>(ViewIds.feedRecyclerView)?.addOnScrollListener(
                feedScrollListener
            )
        }

        // The URL scheme is read only when the activity's intent has extra_from_notification set
        // to true.
        if (activity != null && requireActivity().intent != null && requireActivity().intent.getBooleanExtra(
                "extra_from_notification",
                false
            )
        ) {
            requireActivity().intent.getStringExtra("extra_notification_url_scheme")?.let {
                handleNotificationUrl(it)
                // The notification is handled only once
                requireActivity().intent = null
            }
        }

        return rootView
    }

    /**
     * Strings the parser rejects but that start with http open the external link dialog. Parsed
     * schemes with numeric data open a screen, and anything else is ignored.
     */
    private fun handleNotificationUrl(urlScheme: String) {
        val parsed = UrlSchemeParser.parse(urlScheme)
        when {
            parsed == null && urlScheme.startsWith("http") -> {
                (activity as BottomNavigationActivity).showExternalLinkDialog(
                    ActionKeyType.KEY_OTHER_URL,
                    urlScheme
                )
            }
            // The data must be all digits and must also fit in an Int; for example, "123" passes,
            // "12a" fails the digit check and "99999999999" fails toIntOrNull.
            parsed != null && parsed.data != null && TextUtils.isDigitsOnly(parsed.data!!) && parsed.data!!.toIntOrNull() != null -> {
                when (parsed.urlScheme) {
                    UrlSchemeParser.UrlScheme.VIDEO_SECTION, UrlSchemeParser.UrlScheme.VIDEO_COACHING -> {
                        NavHostFragment.findNavController(this).navigate(
                            ViewIds.action_home_dest_to_videoDetailsFragment,
                            Bundle().apply {
                                putInt("videoId", parsed.data!!.toInt())
                                putString(
                                    "videoType",
                                    when (parsed.urlScheme) {
                                        UrlSchemeParser.UrlScheme.VIDEO_SECTION -> "section"
                                        UrlSchemeParser.UrlScheme.VIDEO_COACHING -> "coaching"
                                        else -> null
                                    }
                                )
                                // Comments open at once only when the scheme type is COMMENT.
                                putBoolean(
                                    "open_comments",
                                    parsed.urlSchemeType == UrlSchemeParser.UrlSchemeType.COMMENT
                                )
                            })
                    }
                    UrlSchemeParser.UrlScheme.PLAYLIST -> {
                        NavHostFragment.findNavController(this).navigate(
                            ViewIds.action_home_dest_to_playlist_details_fragment,
                            Bundle().apply {
                                putInt("playlistId", parsed.data!!.toInt())
                                putBoolean(
                                    "open_comments",
                                    parsed.urlSchemeType == UrlSchemeParser.UrlSchemeType.COMMENT
                                )
                            })
                    }
                    UrlSchemeParser.UrlScheme.USER -> {
                        NavHostFragment.findNavController(this).navigate(
                            ViewIds.action_home_dest_to_user_profile_fragment,
                            Bundle().apply {
                                putInt(
                                    "profile_user_id",
                                    parsed.data!!.toInt()
                                )
                            })
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        (view?.parent as? ViewGroup)?.removeAllViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed;
        // viewModel must already be set by onCreateView.
        viewModel.expiredLiveData.observe(viewLifecycleOwner, FeedObserver(this))

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Switches the bottom navigation to the browse tab.
     */
    override fun onTrainClicked() {
        (activity as BottomNavigationActivity).selectTab(BottomNavigationActivity.TABS.BROWSE)
    }

    override fun onLikeClicked(buttonLike: Button, position: Int, timelineListItem: TimelineObject) {
        // The icon switches to the opposite of hasLiked before the request is sent, so the tap
        // shows at once; hasLiked itself changes only in onLikeUpdated.
        buttonLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (timelineListItem.hasLiked) R.drawable.ic_like else R.drawable.ic_liked, 0, 0, 0
        )

        // The request asks for the opposite of the current state. Completed activities send their
        // activity id and item id, video events send the video id, and unlocked playlists send the
        // playlist id; any other type sends nothing.
        when (timelineListItem.type) {
            TimelineEventType.ACTIVITY_COMPLETED -> {
                val activityCompleted: ActivityCompleted = timelineListItem.activityCompleted

                LikeRequest(
                    timelineListItem.type,
                    !timelineListItem.hasLiked,
                    position,
                    likeListener,
                    activityCompleted.activityId,
                    activityCompleted.id
                ).apply {
                    prepareRequest()
                    createObserver()
                    execute()
                }
            }
            TimelineEventType.VIDEO_ADDED, TimelineEventType.VIDEO_COACHING_ADDED -> {
                LikeRequest(
                    timelineListItem.type,
                    !timelineListItem.hasLiked,
                    position,
                    likeListener,
                    timelineListItem.videoObject.id
                ).apply {
                    prepareRequest()
                    createObserver()
                    execute()
                }
            }
            TimelineEventType.PLAYLIST_UNLOCKED -> {
                LikeRequest(
                    timelineListItem.type,
                    !timelineListItem.hasLiked,
                    position,
                    likeListener,
                    timelineListItem.playlistObject.id
                ).apply {
                    prepareRequest()
                    createObserver()
                    execute()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Requests the page held in page for the current feed kind, and the answer goes to
     * timelineListener.
     */
    fun loadTimeline() {
        TimelineRequest(page, isPersonal, timelineListener).apply {
            prepareRequest()
            createObserver()
            execute()
        }
    }

    companion object {
        /**
         * Opens the follows screen for userId with is_personal false; tab picks which list shows
         * first.
         */
        private fun navigateToFollows(fragment: FeedFragment, tab: Int, userId: Int) {
            NavHostFragment.findNavController(fragment).navigate(
                ViewIds.action_home_dest_to_follows_Fragment,
                Bundle().apply {
                    putBoolean("is_personal", false)
                    putInt("user_id", userId)
                    putInt("followers_activity_tabs", tab)
                })
        }
    }
}
