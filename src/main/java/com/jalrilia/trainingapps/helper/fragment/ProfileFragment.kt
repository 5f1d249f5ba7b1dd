/*
 * Shows a user's profile screen: header data, follow state, counters and four horizontal strips of
 * badges, recent activities, videos and playlists. onCreateView inflates the layout once and keeps
 * it in rootView. It decides from profileUserId whether the profile is the signed-in user's own
 * (isPersonal), then starts a profile fetch plus badge, training, video and playlist requests,
 * each reporting to one of the callback objects held as fields. Those callbacks fill the adapters
 * and switch loaders, see-more buttons and statistics blocks inside rootView, which is inflated
 * before any request starts. Taps on containers, see-more and follow buttons either navigate to
 * list screens or send a follow update, and onActivityResult uploads a cropped avatar and previews
 * it at once.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalrilia.api.helper.model.PlaylistObject
import com.jalrilia.api.helper.model.UserObject
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.theartofdev.edmodo.cropper.CropImage

import kotlinx.coroutines.CoroutineExceptionHandler

import unnamed.ActivityAdapter
import unnamed.ActivityCompleted
import unnamed.ApiHolder
import unnamed.ApplicationParams
import unnamed.AvatarApiCallback
import unnamed.AvatarUpload
import unnamed.BadgeCategory
import unnamed.BadgeLoader
import unnamed.BadgeObject
import unnamed.BadgesAdapter
import unnamed.R
import unnamed.CancelledObserver
import unnamed.checkFamilyOffer
import androidx.core.content.ContextCompat
import com.jalrilia.trainingapps.helper.CoroutineErrorHandler
import kotlinx.coroutines.Dispatchers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import unnamed.FollowsClickListener
import com.bumptech.glide.Glide
import kotlinx.coroutines.GlobalScope
import com.afollestad.materialdialogs.MaterialDialog
import okhttp3.MultipartBody
import unnamed.PlaylistAdapter
import unnamed.PlaylistSelectListener
import unnamed.PlaylistsCallback
import unnamed.PlaylistsRequest
import unnamed.PremiumObserver
import unnamed.ProfileFetchCallback
import unnamed.ProfileFetcher
import unnamed.ProfileImageUploadCallback
import com.bumptech.glide.request.RequestOptions
import unnamed.RunPaceFormatter
import unnamed.BadgesListener
import unnamed.SpacingItemDecoration
import unnamed.SubscriptionViewModel
import unnamed.TrainingsCallback
import unnamed.TrainingsRequest
import unnamed.UpdateFollowsCallback
import unnamed.UpdateFollowsTask
import unnamed.UpdateProfileClickListener
import unnamed.UserSession
import unnamed.VideoStripAdapter
import unnamed.VideoListCallback
import unnamed.Video2
import unnamed.VideoRequest
import unnamed.ViewIds
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.customview.customView
import unnamed.findNavController
import kotlinx.coroutines.launch
import androidx.core.net.toFile

/**
 * Acts as the click listener for the see-more and follow buttons, while the nested ProfileCallback
 * handles taps on the five summary containers. Every navigation starts from findNavController with
 * a bundle built on the spot.
 */
class ProfileFragment : Fragment(), View.OnClickListener {
    /**
     * Each strip gets its own LayoutManager because one LayoutManager instance can be attached to
     * only one RecyclerView. All four lay items out horizontally without reversing them.
     */
    private val badgesLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val activitiesAdapter = ActivityAdapter(true, null)
    private val activitiesLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val videosLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val playlistsLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    /**
     * Assigned only in ProfileCallback.onSuccess. The follow handlers check isInitialized, so taps
     * on a follow button before the first successful fetch do nothing.
     */
    private lateinit var userObject: UserObject
    /**
     * Cached inflated layout. Once it is non-null, onCreateView returns it unchanged and skips all
     * setup and loading, so the initial requests fire only when the view is first created.
     */
    var rootView: View? = null

    private val profileCallback = ProfileCallback()

    /**
     * Filled from the profile_user_id argument, and null for the signed-in user opened without an
     * id. Navigation bundles carry it as user_id only when it is non-null.
     */
    var profileUserId: Int? = null
    /**
     * True when profileUserId is null or equals the session user id. Every non-personal branch
     * unwraps profileUserId with !!, and this rule is what keeps those unwraps from failing.
     */
    var isPersonal: Boolean = false
    /**
     * Set only when the from_search argument is true. It selects the PROFILE_TAB video strip type
     * instead of PROFILE_FRAGMENT.
     */
    var fromSearch = false

    var progressDialog: MaterialDialog? = null

    /**
     * Scoped to the activity, so every fragment of that activity shares it. Assigned at the start
     * of onCreateView, before showSubscriptionItem and onViewCreated read it.
     */
    lateinit var viewModel: SubscriptionViewModel

    lateinit var videosAdapter: VideoStripAdapter
    lateinit var playlistsAdapter: PlaylistAdapter

    /**
     * A single decoration instance is added to all four strips. Its spacing dimension depends on
     * the tablet flag.
     */
    lateinit var itemDecoration: SpacingItemDecoration
    val badgesAdapter = BadgesAdapter(false)

    private val badgesCallback: BadgesListener = object : BadgesListener {
        // Shows the generic error toast and switches the badge strip to its empty state. The toast
        // is skipped when the fragment is not attached to a context.
        override fun onStart() {
            if (context != null) {
                Toast.makeText(context, R.string.an_error_occured, Toast.LENGTH_SHORT).show()
            }
            badgesAdapter.showEmpty = true
        }

        override fun onBadgesLoaded(badgeObject: MutableList<BadgeObject>) {
            // Badges are appended to the adapter's list rather than replacing it. Badges load only
            // from the first onCreateView and are never reloaded by swipe refresh.
            badgesAdapter.items.addAll(badgeObject)
            badgesAdapter.showEmpty = badgeObject.size == 0
            badgesAdapter.notifyDataSetChanged()

            // With zero badges, the see-more button and the badge count are hidden. Otherwise the
            // button is shown and gets its click listener here, the only place it is registered.
            if (badgeObject.isEmpty()) {
                rootView!!.findViewById<Button>(ViewIds.badgesSeeMore).visibility = View.GONE
                rootView!!.findViewById<TextView>(ViewIds.badgesNumber).visibility = View.GONE
            } else {
                rootView!!.findViewById<Button>(ViewIds.badgesSeeMore).visibility = View.VISIBLE
                rootView!!.findViewById<Button>(ViewIds.badgesSeeMore)
                        .setOnClickListener(this@ProfileFragment)
                rootView!!.findViewById<TextView>(ViewIds.badgesNumber).visibility = View.VISIBLE
            }
            // The loader is hidden and the list revealed in both cases, so an empty result still
            // shows the RecyclerView, with showEmpty set on the adapter.
            rootView!!.findViewById<ProgressBar>(ViewIds.badgesLoader)?.visibility = View.GONE
            rootView!!.findViewById<RecyclerView>(ViewIds.badgesRecyclerView).visibility = View.VISIBLE
        }

        override fun onBadgeCategoriesLoaded(badgeObject: MutableList<BadgeCategory>) {
        }
    }

    private val activitiesCallback = object : TrainingsCallback {
        override fun onError() {
            if (context != null) {
                Toast.makeText(context, R.string.an_error_occured, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onActivitiesLoaded(activityCompleted: MutableList<ActivityCompleted>) {
            // Items go in through setItems, and showEmpty is true exactly when the list has no
            // entries. The statistics container and see-more button appear only for at least one
            // activity.
            activitiesAdapter.setItems(activityCompleted)
            activitiesAdapter.showEmpty = activityCompleted.size == 0
            activitiesAdapter.notifyDataSetChanged()

            if (activityCompleted.isEmpty()) {
                rootView!!.findViewById<Button>(ViewIds.trainingsSeeMore).visibility = View.GONE
                rootView!!.findViewById<ConstraintLayout>(ViewIds.profileTrainingsStatisticsContainer)?.visibility = View.GONE
            } else {
                rootView!!.findViewById<Button>(ViewIds.trainingsSeeMore).visibility = View.VISIBLE
                rootView!!.findViewById<ConstraintLayout>(ViewIds.profileTrainingsStatisticsContainer)?.visibility = View.VISIBLE
            }
            rootView!!.findViewById<ProgressBar>(ViewIds.trainingsLoader)?.visibility = View.GONE
            rootView!!.findViewById<RecyclerView>(ViewIds.activitiesRecyclerView).visibility = View.VISIBLE
        }
    }

    private val videosCallback = object : VideoListCallback {
        override fun onError() {
            if (context != null) {
                Toast.makeText(context, R.string.an_error_occured, Toast.LENGTH_SHORT).show()
            }
        }

        // Same visibility rules as the activities strip: see-more and the video statistics block
        // appear only for a non-empty list, and the loader gives way to the list in both cases.
        override fun onVideosLoaded(videoObject: List<Video2>) {
            videosAdapter.setVideos(videoObject)
            videosAdapter.showEmptyState = videoObject.size == 0

            if (videoObject.isEmpty()) {
                rootView!!.findViewById<Button>(ViewIds.videosSeeMore).visibility = View.GONE
                rootView!!.findViewById<ConstraintLayout>(ViewIds.profileVideosStatisticsContainer)?.visibility = View.GONE
            } else {
                rootView!!.findViewById<Button>(ViewIds.videosSeeMore).visibility = View.VISIBLE
                rootView!!.findViewById<ConstraintLayout>(ViewIds.profileVideosStatisticsContainer)?.visibility = View.VISIBLE
            }
            rootView!!.findViewById<ProgressBar>(ViewIds.videosLoader).visibility = View.GONE
            rootView!!.findViewById<RecyclerView>(ViewIds.videosRecyclerView).visibility = View.VISIBLE
        }

        override fun onVideoLoaded(videoObject: Video2) {
        }
    }

    private val playlistsCallback = object : PlaylistsCallback {
        // Mirrors the video strip. A non-empty list shows the see-more button and the playlist
        // count text, while an empty one hides both and flags the adapter's empty state.
        override fun onSuccess(playlistObject: List<PlaylistObject>) {
            playlistsAdapter.setItems(playlistObject)
            playlistsAdapter.showEmpty = playlistObject.size == 0

            if (playlistObject.isEmpty()) {
                rootView!!.findViewById<Button>(ViewIds.playlistsSeeMore).visibility = View.GONE
                rootView!!.findViewById<TextView>(ViewIds.playlistsNumber).visibility = View.GONE
            } else {
                rootView!!.findViewById<Button>(ViewIds.playlistsSeeMore).visibility = View.VISIBLE
                rootView!!.findViewById<TextView>(ViewIds.playlistsNumber).visibility = View.VISIBLE
            }
            rootView!!.findViewById<ProgressBar>(ViewIds.playlistsLoader).visibility = View.GONE
            rootView!!.findViewById<RecyclerView>(ViewIds.playlistsRecyclerView).visibility = View.VISIBLE
        }

        override fun onError() {
            if (context != null) {
                Toast.makeText(context, R.string.an_error_occured, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private val playlistClickListener = object : PlaylistSelectListener {
        // Opens playlist details, passing the tapped playlist's id under the playlistId key.
        override fun onPlaylistSelected(playlistId: Int) {
            findNavController().navigate(ViewIds.action_profile_to_playlist_details, Bundle().apply {
                putInt("playlistId", playlistId)
            })
        }
    }

    private val followCallback = object : UpdateFollowsCallback {
        // Flips the cached follow flag only once the server reports success. The button label was
        // already switched in onClick, and the next tap reads this updated flag to decide which
        // way to go.
        override fun onFollowSuccess(id: Int) {
            userObject.isFollowed = (!userObject.isFollowed)
        }

        override fun onFollowError(id: Int) {
            if (context != null) {
                Toast.makeText(context, R.string.an_error_occured, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Receives the profile fetch result and also handles taps on the summary containers. onSuccess
     * registers this object as their listener, so those containers respond only after a first
     * successful fetch.
     */
    inner class ProfileCallback : ProfileFetchCallback, View.OnClickListener {
        override fun onError() {
            // Stops the pull-to-refresh spinner even on failure, so the user can pull again. The
            // view property is used here, so nothing happens when the fragment has no view.
            view?.findViewById<SwipeRefreshLayout>(ViewIds.profileRefresh)?.isRefreshing = false
            if (context != null) {
                Toast.makeText(context, R.string.an_error_occured, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onSuccess(userObject: UserObject) {
            rootView!!.findViewById<ConstraintLayout>(ViewIds.activitiesContainer).setOnClickListener(this)
            rootView!!.findViewById<ConstraintLayout>(ViewIds.videosContainer).setOnClickListener(this)
            rootView!!.findViewById<ConstraintLayout>(ViewIds.videosFavoritesContainer).setOnClickListener(this)
            rootView!!.findViewById<ConstraintLayout>(ViewIds.playlistsContainer).setOnClickListener(this)
            rootView!!.findViewById<ConstraintLayout>(ViewIds.playlistsFavoritesContainer).setOnClickListener(this)

            // Both phone and tablet follow loaders are hidden. Either may be missing from the
            // current layout, hence the safe calls.
            rootView!!.findViewById<ProgressBar>(ViewIds.btnFollowLoader)?.visibility = View.GONE
            rootView!!.findViewById<ProgressBar>(ViewIds.btnFollowLoaderTablet)?.visibility = View.GONE
            rootView!!.findViewById<SwipeRefreshLayout>(ViewIds.profileRefresh)?.isRefreshing = false

            // From here on, follow taps in onClick act on this object and its isFollowed flag.
            this@ProfileFragment.userObject = userObject
            val profileImageName = rootView!!.findViewById<TextView>(ViewIds.timelineProfileName)
            // Null when the name view is missing or its parent is not a ConstraintLayout. In that
            // case the constraint change below is skipped.
            val profileNameLayoutParams = profileImageName?.layoutParams as? ConstraintLayout.LayoutParams

            // The description's HTML is rendered into styled text. API 24 and above use
            // FROM_HTML_MODE_LEGACY, and older versions use the deprecated one-argument call.
            rootView!!.findViewById<TextView>(ViewIds.profileDescription).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(userObject.description, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(userObject.description)
            }

            // With an empty description, the name's bottom is constrained to the
            // profile image id. requestLayout below applies the change.
            if (rootView!!.findViewById<TextView>(ViewIds.profileDescription).text != null) {
                if (rootView!!.findViewById<TextView>(ViewIds.profileDescription).text?.length == 0) {
                    if (profileNameLayoutParams != null) {
                        profileNameLayoutParams.bottomToBottom = rootView!!.findViewById<ImageView>(ViewIds.timelineProfileImage).id
                    }
                }
            }
            rootView!!.findViewById<TextView>(ViewIds.timelineProfileName)?.requestLayout()

            rootView!!.findViewById<TextView>(ViewIds.timelineProfileName).text = userObject.username
            rootView!!.findViewById<TextView>(ViewIds.activitiesNumberTop).text = userObject.activitySessionsCount.toString()
            // The header video count adds regular and coaching videos. For example, 4 videos and 2
            // coaching videos show 6.
            rootView!!.findViewById<TextView>(ViewIds.videosNumberTop).text = (userObject.videosCount + userObject.videosCoachingCount).toString()
            rootView!!.findViewById<TextView>(ViewIds.playlistNumber).text = userObject.playlistsCount.toString()
            rootView!!.findViewById<TextView>(ViewIds.videosFavNumber).text = userObject.favoriteVideosCount.toString()
            rootView!!.findViewById<TextView>(ViewIds.playlistsFavNumber).text = userObject.favoritePlaylistsCount.toString()

            // Both the phone and tablet follow buttons are updated. The selected state gives the
            // already-followed look and matches the unfollow label.
            if (userObject.isFollowed) {
                rootView!!.findViewById<Button>(ViewIds.btnProfileFollow)?.text = rootView!!.context?.getText(R.string.feed_unfollow)
                rootView!!.findViewById<Button>(ViewIds.btnProfileFollowTablet)?.text = rootView!!.context?.getText(R.string.feed_unfollow)
                rootView!!.findViewById<Button>(ViewIds.btnProfileFollow)?.isSelected = true
                rootView!!.findViewById<Button>(ViewIds.btnProfileFollowTablet)?.isSelected = true
            } else {
                rootView!!.findViewById<Button>(ViewIds.btnProfileFollow)?.text = rootView!!.context?.getText(R.string.feed_follow)
                rootView!!.findViewById<Button>(ViewIds.btnProfileFollowTablet)?.text = rootView!!.context?.getText(R.string.feed_follow)
                rootView!!.findViewById<Button>(ViewIds.btnProfileFollow)?.isSelected = false
                rootView!!.findViewById<Button>(ViewIds.btnProfileFollowTablet)?.isSelected = false
            }

            // Runs only while a context is attached. On tablets the follower and following numbers
            // go to dedicated views in the title color. On phones they go to the header views in
            // white.
            context?.resources?.also { resources ->
                val followersTextView: TextView?
                val followingsTextView: TextView?
                val ifTablet = resources.getBoolean(R.bool.is_tablet)
                if (ifTablet) {
                    followersTextView = rootView?.findViewById<TextView>(ViewIds.followersNumber)
                    followingsTextView = rootView?.findViewById<TextView>(ViewIds.followingsNumber)
                } else {
                    followersTextView = rootView?.findViewById<TextView>(ViewIds.followersNumberTop)
                    followingsTextView = rootView?.findViewById<TextView>(ViewIds.followingsNumberTop)
                }

                if (ifTablet) {
                    followersTextView?.let { followersTv ->
                        val spannable = SpannableStringBuilder()
                        val spStyleFollowersCount = StyleSpan(Typeface.BOLD)
                        val boldStart = spannable.length
                        val followersSecondTextColorSpan = ForegroundColorSpan(
                            ContextCompat.getColor(rootView!!.context, R.color.textTitle))
                        // Kotlin evaluates arguments left to right, so the start is the length
                        // before append and the end is the length after it. With followersCount 12
                        // on an empty builder, the span covers 0 to 3, which is "12 ". Text
                        // appended later lies past the exclusive end and stays plain.
                        spannable.setSpan(followersSecondTextColorSpan, spannable.length,
                            spannable.append("${userObject.followersCount} ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(spStyleFollowersCount, boldStart,
                            spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        // The count serves both as the quantity that selects the plural form and
                        // as the format argument for the label.
                        spannable.append(resources.getQuantityString(
                            R.plurals.followersCount, userObject.followersCount, userObject.followersCount))
                        // SpannedString copies the builder's text and spans into an immutable
                        // value for the view.
                        followersTv.text = SpannedString(spannable)
                    }
                    followingsTextView?.let { followingsTv ->
                        val spannable = SpannableStringBuilder()
                        val spStyleFollowingsCount = StyleSpan(Typeface.BOLD)
                        val boldStart = spannable.length
                        val spStyleFollowingsSecondTextColorSpan = ForegroundColorSpan(
                            ContextCompat.getColor(rootView!!.context, R.color.textTitle))
                        // Same construction for followings: the number and its trailing space are
                        // colored and bold, and the plural label that follows stays plain.
                        spannable.setSpan(spStyleFollowingsSecondTextColorSpan, spannable.length,
                            spannable.append("${userObject.followingsCount} ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(spStyleFollowingsCount, boldStart,
                            spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable.append(resources.getQuantityString(
                            R.plurals.followingsCount, userObject.followingsCount, userObject.followingsCount))
                        followingsTv.text = SpannedString(spannable)
                    }
                } else {
                    // Phone branch. The structure is the same as the tablet branch, and only the
                    // number color differs (white instead of the title color).
                    followersTextView?.let { followersTv ->
                        val spannable = SpannableStringBuilder()
                        val spStyleFollowersCount = StyleSpan(Typeface.BOLD)
                        val boldStart = spannable.length
                        val followersSecondTextColorSpan = ForegroundColorSpan(
                            ContextCompat.getColor(rootView!!.context, R.color.white))
                        spannable.setSpan(followersSecondTextColorSpan, spannable.length,
                            spannable.append("${userObject.followersCount} ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(spStyleFollowersCount, boldStart,
                            spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable.append(resources.getQuantityString(
                            R.plurals.followersCount, userObject.followersCount, userObject.followersCount))
                        followersTv.text = SpannedString(spannable)
                    }
                    followingsTextView?.let { followingsTv ->
                        val spannable = SpannableStringBuilder()
                        val spStyleFollowingsCount = StyleSpan(Typeface.BOLD)
                        val boldStart = spannable.length
                        val spStyleFollowingsSecondTextColorSpan = ForegroundColorSpan(
                            ContextCompat.getColor(rootView!!.context, R.color.white))
                        spannable.setSpan(spStyleFollowingsSecondTextColorSpan, spannable.length,
                            spannable.append("${userObject.followingsCount} ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(spStyleFollowingsCount, boldStart,
                            spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable.append(resources.getQuantityString(
                            R.plurals.followingsCount, userObject.followingsCount, userObject.followingsCount))
                        followingsTv.text = SpannedString(spannable)
                    }
                }
                // Followers passes 0 and followings passes 1 to FollowsClickListener along with
                // this fragment. These views get listeners only when a context was available
                // above.
                followersTextView?.setOnClickListener(FollowsClickListener(0, this@ProfileFragment))
                followingsTextView?.setOnClickListener(FollowsClickListener(1, this@ProfileFragment))
            }

            // A country id of 0 means no flag is shown, and the view keeps whatever visibility it
            // had. The country code is looked up as a drawable name, and getIdentifier returns 0
            // when no drawable matches.
            if (userObject.country.id != 0) {
                rootView!!.findViewById<ImageView>(ViewIds.followingCountryFlag).visibility = View.VISIBLE
                val resourceId = rootView!!.resources.getIdentifier(
                    userObject.country.code, "drawable", rootView!!.context?.applicationContext?.packageName)
                // The flag drawable is given as the placeholder of a request whose model is an
                // empty string. The placeholder is therefore what the view ends up displaying.
                Glide.with(rootView!!.findViewById<ImageView>(ViewIds.followingCountryFlag).context)
                        .load("")
                        .apply(RequestOptions().placeholder(resourceId))
                        .into(rootView!!.findViewById<ImageView>(ViewIds.followingCountryFlag))
            }

            // The avatar is circle-cropped, with the generic profile drawable shown until the
            // image loads.
            Glide.with(rootView!!.findViewById<ImageView>(ViewIds.timelineProfileImage).context)
                .load(userObject.avatarUrl)
                .apply(RequestOptions().circleCrop())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_profile_placeholder))
                .into(rootView!!.findViewById<ImageView>(ViewIds.timelineProfileImage))

            // The contributor mark is shown or hidden explicitly in both cases, so a refresh can
            // also remove it.
            if (userObject.isContributor) {
                rootView!!.findViewById<ImageView>(ViewIds.userContributor).visibility = View.VISIBLE
            } else {
                rootView!!.findViewById<ImageView>(ViewIds.userContributor).visibility = View.GONE
            }
            // Bold, colored badge count followed by the plural label. Unlike the follower label,
            // this getQuantityString call passes no format argument, so the count only picks the
            // plural form.
            rootView!!.findViewById<TextView>(ViewIds.badgesNumber).let {
                val spannable = SpannableStringBuilder()
                val spStyleBadgesCount = StyleSpan(Typeface.BOLD)
                val boldStart = spannable.length
                val spStyleBadgesSecondTextColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(rootView!!.rootView!!.context, R.color.textTitle))
                spannable.setSpan(spStyleBadgesSecondTextColorSpan, spannable.length,
                    spannable.append("${userObject.badgesCount} ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spStyleBadgesCount, boldStart,
                    spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.append(rootView!!.context?.resources?.getQuantityString(
                    R.plurals.badgesCount, userObject.badgesCount))
                it.text = SpannedString(spannable)
            }
            // Activity sessions count in the same style. The plural form is chosen by
            // activitySessionsCount.
            rootView!!.findViewById<TextView>(ViewIds.activitiesNumber).let {
                val spannable = SpannableStringBuilder()
                val spStyleActivitiesCount = StyleSpan(Typeface.BOLD)
                val boldStart = spannable.length
                val activitiesSecondTextColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(rootView!!.rootView!!.context, R.color.textTitle))
                spannable.setSpan(activitiesSecondTextColorSpan, spannable.length,
                    spannable.append("${userObject.activitySessionsCount} ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spStyleActivitiesCount, boldStart,
                    spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.append(rootView!!.context?.resources?.getQuantityString(
                    R.plurals.activitiesCount, userObject.activitySessionsCount))
                it.text = SpannedString(spannable)
            }
            rootView!!.findViewById<TextView>(ViewIds.activitiesDistance).let {
                // The bold number comes from the formatter's rounded distance. The unit label
                // after it is computed from the same trainingDistance value.
                val distance = RunPaceFormatter.getInstance().formatDistanceRounded(userObject.trainingDistance, true)
                val spannable = SpannableStringBuilder()
                val spStyleActivitiesDistance = StyleSpan(Typeface.BOLD)
                val boldStart = spannable.length
                val activitiesDistanceSecondTextColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(rootView!!.rootView!!.context, R.color.textTitle))
                spannable.setSpan(activitiesDistanceSecondTextColorSpan, spannable.length,
                    spannable.append("$distance ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spStyleActivitiesDistance, boldStart,
                    spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.append(RunPaceFormatter.getInstance().getDistanceLabel(userObject.trainingDistance))
                it.text = SpannedString(spannable)
            }
            rootView!!.findViewById<TextView>(ViewIds.activitiesDuration).let {
                // The value is treated as seconds and shown as whole hours and minutes. For
                // example, 93784 s is shown as "26 h 3 min".
                val time = userObject.trainingDuration
                val minutes = (time / 60) % 60
                val hours = (time / 60) / 60
                val spannable = SpannableStringBuilder()
                val spStyleActivitiesDuration = StyleSpan(Typeface.BOLD)
                val hoursStart = spannable.length
                val activitiesDurationSecondTextColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(rootView!!.rootView!!.context, R.color.textTitle))
                // Hours and minutes each get their own bold, colored span. The "h " and "min"
                // units between and after them stay plain because each span ends before them.
                spannable.setSpan(activitiesDurationSecondTextColorSpan, spannable.length,
                    spannable.append("$hours ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spStyleActivitiesDuration, hoursStart,
                    spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.append("h ")
                val spStyleActivitiesDurationSecond = StyleSpan(Typeface.BOLD)
                val minutesStart = spannable.length
                val activitiesDurationSecondColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(rootView!!.rootView!!.context, R.color.textTitle))
                spannable.setSpan(activitiesDurationSecondColorSpan, spannable.length,
                    spannable.append("$minutes ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spStyleActivitiesDurationSecond,
                    minutesStart, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.append("min")
                it.text = SpannedString(spannable)
            }
            rootView!!.findViewById<TextView>(ViewIds.videosNumber).let {
                val spannable = SpannableStringBuilder()
                val spStyleVideosCount = StyleSpan(Typeface.BOLD)
                val boldStart = spannable.length
                val videosSecondTextColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(rootView!!.rootView!!.context, R.color.textTitle))
                spannable.setSpan(videosSecondTextColorSpan, spannable.length,
                    spannable.append("${userObject.videosCount + userObject.videosCoachingCount} ").length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spStyleVideosCount, boldStart,
                    spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The plural form follows videosCount alone, while the number in front also
                // includes videosCoachingCount.
                spannable.append(rootView!!.context?.resources?.getQuantityString(
                    R.plurals.videosCount, userObject.videosCount))
                it.text = SpannedString(spannable)
            }
            // This lookup goes through rootView.rootView, the topmost view of the hierarchy that
            // holds rootView, rather than rootView itself.
            rootView!!.rootView!!.findViewById<TextView>(ViewIds.videoDuration).let {
                val time = userObject.uploadedVideoDuration
                // Same arithmetic as activitiesDuration: seconds split into minutes mod 60 and
                // whole hours.
                val minutes = (time / 60) % 60
                val hours = (time / 60) / 60
                val spannable = SpannableStringBuilder()
                val spStyleVideatDuration = StyleSpan(Typeface.BOLD)
                val hoursStart = spannable.length
                val videoDurationSecondTextColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(rootView!!.rootView!!.context, R.color.textTitle))
                spannable.setSpan(videoDurationSecondTextColorSpan, spannable.length,
                    spannable.append("$hours ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spStyleVideatDuration, hoursStart,
                    spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.append("h ")
                val spStyleVideoDurationSecond = StyleSpan(Typeface.BOLD)
                val minutesStart = spannable.length
                val videoDurationSecondColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(rootView!!.rootView!!.context, R.color.textTitle))
                spannable.setSpan(videoDurationSecondColorSpan, spannable.length,
                    spannable.append("$minutes ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spStyleVideoDurationSecond,
                    minutesStart, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.append("min")
                it.text = SpannedString(spannable)
            }
            // Playlist count in the same bold, colored style, with the plural form chosen by
            // playlistsCount.
            rootView!!.findViewById<TextView>(ViewIds.playlistsNumber).let {
                val spannable = SpannableStringBuilder()
                val spStylePlaylistsCount = StyleSpan(Typeface.BOLD)
                val boldStart = spannable.length
                val playlistsSecondTextColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(rootView!!.rootView!!.context, R.color.textTitle))
                spannable.setSpan(playlistsSecondTextColorSpan, spannable.length,
                    spannable.append("${userObject.playlistsCount} ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spStylePlaylistsCount, boldStart,
                    spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.append(rootView!!.context?.resources?.getQuantityString(
                    R.plurals.playlistsCount, userObject.playlistsCount))
                it.text = SpannedString(spannable)
            }
            rootView!!.findViewById<TextView>(ViewIds.videosDistance).let {
                // Same pattern as the training distance, but based on uploadedVideoDistance.
                val distance = RunPaceFormatter.getInstance().formatDistanceRounded(userObject.uploadedVideoDistance, true)
                val spannable = SpannableStringBuilder()
                val spStyleVideosDistance = StyleSpan(Typeface.BOLD)
                val boldStart = spannable.length
                val videosDistanceSecondTextColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(rootView!!.rootView!!.context, R.color.textTitle))
                spannable.setSpan(videosDistanceSecondTextColorSpan, spannable.length,
                    spannable.append("$distance ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spStyleVideosDistance, boldStart,
                    spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.append(RunPaceFormatter.getInstance().getDistanceLabel(userObject.uploadedVideoDistance))
                it.text = SpannedString(spannable)
            }
        }

        /**
         * Matches the tapped view by equality against fresh lookups. The activities, videos and
         * playlists containers open the full lists. The two favorites containers open the profile
         * list screen with favorite_videos or favorite_playlists.
         */
        override fun onClick(v: View?) {
            when (v) {
                rootView!!.findViewById<ConstraintLayout>(ViewIds.activitiesContainer) -> {
                    openTrainingLog()
                }
                rootView!!.findViewById<ConstraintLayout>(ViewIds.videosContainer) -> {
                    openVideos()
                }
                rootView!!.findViewById<ConstraintLayout>(ViewIds.playlistsContainer) -> {
                    openPlaylists()
                }
                rootView!!.findViewById<ConstraintLayout>(ViewIds.videosFavoritesContainer) -> {
                    // is_personal and list_type are always sent, and user_id only when
                    // profileUserId is set.
                    findNavController().navigate(ViewIds.action_profile_dest_to_profileListsFragment, Bundle().apply {
                        putBoolean("is_personal", isPersonal)
                        putString("list_type", "favorite_videos")
                        profileUserId?.let { putInt("user_id", it) }
                    })
                }
                rootView!!.findViewById<ConstraintLayout>(ViewIds.playlistsFavoritesContainer) -> {
                    findNavController().navigate(ViewIds.action_profile_dest_to_profileListsFragment, Bundle().apply {
                        putBoolean("is_personal", isPersonal)
                        putString("list_type", "favorite_playlists")
                        profileUserId?.let { putInt("user_id", it) }
                    })
                }
            }
        }
    }

    /**
     * Opens the follows screen with the given tab index under followers_activity_tabs. The own
     * profile opened without an id sends no user_id.
     */
    fun openFollows(tab: Int) {
        findNavController().navigate(ViewIds.action_profile_fragment_to_follows_fragment, Bundle().apply {
            putBoolean("is_personal", isPersonal)
            profileUserId?.let { putInt("user_id", it) }
            putInt("followers_activity_tabs", tab)
        })
    }

    /**
     * Shows the toolbar subscription item only when subscriptions are enabled, the user is not
     * subscribed and no purchase is pending. hasSubscription must already hold a value because of !!.
     * A null pending value compares unequal to false, so the item stays hidden.
     */
    fun showSubscriptionItem() {
        // The cast requires the host activity to be a BottomNavigationActivity, otherwise it
        // throws ClassCastException.
        if (ApplicationParams.getInstance().isBillingEnabled()
                && !viewModel.hasSubscription.value!!
                && viewModel.subscriptionLiveData.value?.pendingSync == false) {
            (activity as BottomNavigationActivity)
                    .menu?.findItem(ViewIds.toolbarSubscription)?.isVisible = true
        }
    }

    /**
     * Chooses between the own-activities request and another user's activities request. Both keep
     * the order buildRequest, buildObserver, execute and report to activitiesCallback. Called from
     * onCreateView and from swipe refresh.
     */
    private fun loadActivities() {
        if (isPersonal) {
            val trainingRequest = TrainingsRequest(TrainingsRequest.ActivityType.ACTIVITY_ME, 7, null, activitiesCallback)
            trainingRequest.buildRequest()
            trainingRequest.buildObserver()
            trainingRequest.execute()
        } else {
            // profileUserId!! holds here because isPersonal is true whenever profileUserId is
            // null.
            val trainingRequest = TrainingsRequest(TrainingsRequest.ActivityType.ACTIVITY_USER, null, 7, profileUserId!!, activitiesCallback)
            trainingRequest.buildRequest()
            trainingRequest.buildObserver()
            trainingRequest.execute()
        }
    }

    /**
     * The result arrives in profileCallback. For another user, userId is assigned before
     * prepareRequest, and the order prepareRequest, createObserver, execute is kept in both
     * branches.
     */
    private fun loadProfile() {
        if (isPersonal) {
            val profileFetcher =  ProfileFetcher(ProfileFetcher.ProfileType.PROFILE_ME, profileCallback)
            profileFetcher.prepareRequest()
            profileFetcher.createObserver()
            profileFetcher.execute()
        } else {
            val profileFetcher = ProfileFetcher(ProfileFetcher.ProfileType.PROFILE_USER, profileCallback)
            profileFetcher.userId = profileUserId!!
            profileFetcher.prepareRequest()
            profileFetcher.createObserver()
            profileFetcher.execute()
        }
    }

    /**
     * Opens the profile list screen with list_type all_playlists.
     */
    private fun openPlaylists() {
        findNavController().navigate(ViewIds.action_profile_dest_to_profileListsFragment, Bundle().apply {
            putBoolean("is_personal", isPersonal)
            putString("list_type", "all_playlists")
            profileUserId?.let { putInt("user_id", it) }
        })
    }

    /**
     * Opens the profile list screen with list_type all_videos.
     */
    private fun openVideos() {
        findNavController().navigate(ViewIds.action_profile_dest_to_profileListsFragment, Bundle().apply {
            putBoolean("is_personal", isPersonal)
            putString("list_type", "all_videos")
            profileUserId?.let { putInt("user_id", it) }
        })
    }

    /**
     * The training log always receives an id: the session user's for the own profile, otherwise
     * profileUserId, or 0 if that is null.
     */
    private fun openTrainingLog() {
        val bundle = Bundle()
        bundle.putInt(
            "training_log_user_id",
            if (isPersonal) {
                val user = UserSession.getInstance()
                user.userId
            } else {
                profileUserId ?: 0
            }
        )
        findNavController().navigate(
            ViewIds.action_profile_dest_to_training_log, bundle
        )
    }

    /**
     * Acts only on the crop library's request code and only while a context is attached. Every
     * other result goes straight to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        context?.let { context ->
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The result extra is read before branching. On RESULT_OK it must be present,
                // because it is unwrapped with !!.
                val activityResult = intent?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val selectedUri = activityResult!!.uri
                        getContext()?.let { context ->
                            val selectedFile = selectedUri.toFile()
                            // Files over 5,000,000 bytes are rejected before any upload. For
                            // example, a 6,000,000-byte crop shows the too-big toast and leaves
                            // the current avatar in place.
                            if (selectedFile.length() > 5000000) {
                                Toast.makeText(context, R.string.error_picture_too_big, Toast.LENGTH_LONG).show()
                            } else {
                                // The dialog is kept in progressDialog, and the cropped picture
                                // replaces the avatar view at once, before the upload completes.
                                progressDialog = MaterialDialog(context)
                                progressDialog!!.customView(R.layout.simple_progress_bar_with_message)
                                progressDialog!!.show()
                                Glide.with(context)
                                        .load(selectedUri)
                                        .apply(RequestOptions().circleCrop())
                                        .into(rootView!!.findViewById<ImageView>(ViewIds.timelineProfileImage))

                                val profileImageUpdater = AvatarUpload(
                                    selectedFile,
                                    ProfileImageUploadCallback(context, this, selectedUri)
                                )
                                // The uploader's file and listener build the request body. It is
                                // sent as the multipart form field avatar under the file's own
                                // name, and the response goes to AvatarApiCallback.
                                val requestBody = AvatarUpload.AvatarRequestBody(profileImageUpdater.file, profileImageUpdater.listener)
                                val avatarPart = MultipartBody.Part.createFormData("avatar", profileImageUpdater.file.name, requestBody)
                                ApiHolder.apiV3Client.uploadAvatar(avatarPart).enqueue(AvatarApiCallback(profileImageUpdater))
                            }
                        }
                    }
                    // A crop failure shows the formatted error message with the fixed code 700.
                    CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                        val errorMessage = String.format(
                            context.getString(R.string.an_error_occured_error_code), 700)
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            println("pause")
        }
        // super runs for every request code, including the crop one handled above.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Routes the follow and see-more buttons. Each see-more branch returns right after navigating,
     * and any view not listed falls through without effect.
     */
    override fun onClick(v: View?) {
        when (v) {
            rootView!!.findViewById<Button>(ViewIds.btnProfileFollow) -> {
                if (::userObject.isInitialized) {
                    Log.d("ALEXFOLLOW", "is user followed ? " + userObject.isFollowed)
                    // The button is flipped before the request is sent, while
                    // userObject.isFollowed changes only when followCallback.onFollowSuccess runs.
                    val button = v as Button
                    if (userObject.isFollowed) {
                        button.text = button.resources.getString(R.string.feed_follow)
                        button.isSelected = false
                    } else {
                        button.text = button.resources.getString(R.string.feed_unfollow)
                        button.isSelected = true
                    }
                    // The requested state is the inverse of the cached flag. For example,
                    // isFollowed false sends true to follow, and the flag itself changes only in
                    // followCallback.
                    val updateFollowsTask = UpdateFollowsTask(userObject.id, (!userObject.isFollowed), 0, followCallback)
                    updateFollowsTask.buildRequest()
                    updateFollowsTask.buildCallback()
                    updateFollowsTask.subscribe()
                }
            }
            // Tablet counterpart of the branch above, with the same label flip and the same
            // request.
            rootView!!.findViewById<Button>(ViewIds.btnProfileFollowTablet) -> {
                if (::userObject.isInitialized) {
                    Log.d("ALEXFOLLOW", "is user followed ? " + userObject.isFollowed)
                    val button = v as Button
                    if (userObject.isFollowed) {
                        button.text = button.resources.getString(R.string.feed_follow)
                        button.isSelected = false
                    } else {
                        button.text = button.resources.getString(R.string.feed_unfollow)
                        button.isSelected = true
                    }
                    UpdateFollowsTask(userObject.id, (!userObject.isFollowed), 0, followCallback).apply {
                        buildRequest()
                        buildCallback()
                        subscribe()
                    }
                }
            }
            rootView!!.findViewById<Button>(ViewIds.trainingsSeeMore) -> {
                openTrainingLog()
                return
            }

            rootView!!.findViewById<Button>(ViewIds.videosSeeMore) -> {
                openVideos()
                return
            }

            rootView!!.findViewById<Button>(ViewIds.playlistsSeeMore) -> {
                openPlaylists()
                return
            }

            // Opens the profile list screen with list_type all_badges. This button is wired only
            // when badges were loaded.
            rootView!!.findViewById<Button>(ViewIds.badgesSeeMore) -> {
                findNavController().navigate(ViewIds.action_profile_dest_to_profileListsFragment, Bundle().apply {
                    putBoolean("is_personal", isPersonal)
                    putString("list_type", "all_badges")
                    profileUserId?.let { putInt("user_id", it) }
                })
                return
            }
        }
    }

    /**
     * Builds the view once: reads the arguments, inflates, hides the own-profile-only controls,
     * starts all loads, wires the strips and listeners, and returns the cached view on later
     * calls.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Computed before the early return, so a reused view still gets isPersonal from the
        // current profileUserId. On first creation it is recomputed below, after the arguments are
        // read.
        this.isPersonal = (profileUserId == null || profileUserId == UserSession.getInstance().userId)

        // Fetched from the activity's ViewModelProvider, so the subscription state is shared with
        // the host and outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)

        if (rootView != null) {
            return rootView
        }

        // Created only on first creation. Its click interface routes playlist taps to
        // playlistClickListener.
        playlistsAdapter = PlaylistAdapter(false, false, PlaylistAdapter.PlaylistFilter.PROFILE_TAB)
        playlistsAdapter.playListAdapterInterface = playlistClickListener

        // requireArguments cannot throw after the null check. An absent key leaves profileUserId
        // as it was.
        if (arguments != null && requireArguments().containsKey("profile_user_id")) {
            profileUserId = requireArguments().getInt("profile_user_id")
        }
        if (arguments != null && requireArguments().containsKey("from_search")) {
            if (requireArguments().getBoolean("from_search", false)) {
                fromSearch = true
            }
        }

        val adapterType = if (fromSearch)
            VideoStripAdapter.VideoListType.PROFILE_TAB
        else
            VideoStripAdapter.VideoListType.PROFILE_FRAGMENT
        videosAdapter = VideoStripAdapter(adapterType, false, null, false, false)

        // Recomputed now that profile_user_id may have been read. Every personal and non-personal
        // branch below depends on this value.
        isPersonal = (profileUserId == null || profileUserId == UserSession.getInstance().userId)
        rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        // Only the own profile shows the edit icon and a clickable update-profile view.
        if (isPersonal) {
            rootView!!.findViewById<View>(ViewIds.updateProfileButton).let {
                rootView!!.findViewById<ImageView>(ViewIds.editIconImageView).visibility = View.VISIBLE
                it.setOnClickListener(UpdateProfileClickListener(this))
                it.isClickable = true
            }
        }

        // On the own profile, both follow buttons and both favorites containers are hidden.
        if (isPersonal) {
            rootView!!.findViewById<Button>(ViewIds.btnProfileFollow)?.visibility = View.GONE
            rootView!!.findViewById<Button>(ViewIds.btnProfileFollowTablet)?.visibility = View.GONE
            rootView!!.findViewById<ConstraintLayout>(ViewIds.videosFavoritesContainer).visibility = View.GONE
            rootView!!.findViewById<ConstraintLayout>(ViewIds.playlistsFavoritesContainer).visibility = View.GONE
        }

        // Loads start in order: profile, badges, activities, videos and playlists. rootView is
        // already inflated, so their callbacks can find their views.
        loadProfile()

        if (isPersonal) {
            val badgeLoader = BadgeLoader(BadgeLoader.BadgeType.BADGES_ME, badgesCallback)
            badgeLoader.prepareRequest()
            badgeLoader.observe()
            badgeLoader.subscribe()
        } else {
            val badgeLoader = BadgeLoader(BadgeLoader.BadgeType.BADGES_USER, profileUserId!!, badgesCallback)
            badgeLoader.prepareRequest()
            badgeLoader.observe()
            badgeLoader.subscribe()
        }

        loadActivities()

        if (isPersonal) {
            VideoRequest(VideoRequest.ListType.VIDEO_ME, 7, null, videosCallback).apply {
                buildRequest()
                buildObserver()
                execute()
            }
        } else {
            // For another user, limit and userId are set as properties before buildRequest. The
            // own-video request takes the 7 in its constructor instead.
            VideoRequest(VideoRequest.ListType.VIDEOS_USER, videosCallback, null).apply {
                limit = 7
                userId = profileUserId!!
                buildRequest()
                buildObserver()
                execute()
            }
        }

        if (isPersonal) {
            PlaylistsRequest(PlaylistsRequest.PlaylistType.PLAYLIST_ME, 7, null, null, playlistsCallback).apply {
                buildRequest()
                createObserver()
                subscribe()
            }
        } else {
            // The user variant passes profileUserId where the own variant passes null. Both build
            // the request, then create the observer, then subscribe.
            PlaylistsRequest(PlaylistsRequest.PlaylistType.PLAYLIST_USER, 7, null, profileUserId, playlistsCallback).apply {
                buildRequest()
                createObserver()
                subscribe()
            }
        }

        // Reads viewModel, which was assigned at the top of this method.
        showSubscriptionItem()

        if (isPersonal) {
            // The family offer check runs only for the own profile, launched on the main
            // dispatcher with CoroutineErrorHandler in the context.
            GlobalScope.launch(
                Dispatchers.Main + CoroutineErrorHandler(CoroutineExceptionHandler.Key),
                block = { checkFamilyOffer() })
        }

        // Each strip is bound to its dedicated horizontal layout manager.
        rootView!!.findViewById<RecyclerView>(ViewIds.badgesRecyclerView).layoutManager = badgesLayoutManager

        rootView!!.findViewById<RecyclerView>(ViewIds.activitiesRecyclerView).layoutManager = activitiesLayoutManager

        rootView!!.findViewById<RecyclerView>(ViewIds.videosRecyclerView).layoutManager = videosLayoutManager

        rootView!!.findViewById<RecyclerView>(ViewIds.playlistsRecyclerView).layoutManager = playlistsLayoutManager

        val isTablet = resources.getBoolean(R.bool.is_tablet)
        // Tablets use item_offset_24 spacing and phones use item_offset_16.
        itemDecoration = when (isTablet) {
            true -> SpacingItemDecoration(requireContext(), R.dimen.item_offset_24)
            false -> SpacingItemDecoration(requireContext(), R.dimen.item_offset_16)
        }

        rootView!!.findViewById<RecyclerView>(ViewIds.badgesRecyclerView).addItemDecoration(itemDecoration)
        rootView!!.findViewById<RecyclerView>(ViewIds.activitiesRecyclerView).addItemDecoration(itemDecoration)
        rootView!!.findViewById<RecyclerView>(ViewIds.videosRecyclerView).addItemDecoration(itemDecoration)
        rootView!!.findViewById<RecyclerView>(ViewIds.playlistsRecyclerView).addItemDecoration(itemDecoration)

        // Adapters are attached after the requests start. The callbacks write into these same
        // adapter fields, so results land in whatever each strip displays.
        rootView!!.findViewById<RecyclerView>(ViewIds.badgesRecyclerView).adapter = badgesAdapter
        rootView!!.findViewById<RecyclerView>(ViewIds.activitiesRecyclerView).adapter = activitiesAdapter
        rootView!!.findViewById<RecyclerView>(ViewIds.videosRecyclerView).adapter = videosAdapter
        rootView!!.findViewById<RecyclerView>(ViewIds.playlistsRecyclerView).adapter = playlistsAdapter

        (rootView!!.findViewById<Button>(ViewIds.trainingsSeeMore)).setOnClickListener(this)
        (rootView!!.findViewById<Button>(ViewIds.videosSeeMore)).setOnClickListener(this)
        (rootView!!.findViewById<Button>(ViewIds.playlistsSeeMore)).setOnClickListener(this)
        rootView!!.findViewById<Button>(ViewIds.btnProfileFollow)?.setOnClickListener(this)
        rootView!!.findViewById<Button>(ViewIds.btnProfileFollowTablet)?.setOnClickListener(this)
        // Pull to refresh reloads only activities and the profile. Badges, videos and playlists
        // keep their first results.
        rootView!!.findViewById<SwipeRefreshLayout>(ViewIds.profileRefresh)?.setOnRefreshListener { reloadAll() }
        // Lets a long description scroll inside its own TextView.
        rootView!!.findViewById<TextView>(ViewIds.profileDescription).movementMethod = ScrollingMovementMethod()

        // Both follow loaders are tinted with the toolbar color, and the safe calls skip whichever
        // layout lacks them.
        rootView!!.findViewById<ProgressBar>(ViewIds.btnFollowLoader)?.indeterminateDrawable?.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.toolbarColor), PorterDuff.Mode.SRC_IN)
        rootView!!.findViewById<ProgressBar>(ViewIds.btnFollowLoaderTablet)?.indeterminateDrawable?.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.toolbarColor), PorterDuff.Mode.SRC_IN)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Re-runs the two reloadable requests: activities, then the profile. The profile callback
     * stops the refresh spinner.
     */
    private fun reloadAll() {
        loadActivities()
        loadProfile()
    }

    /**
     * Clears the toolbar items on leaving. The cast requires a BottomNavigationActivity host.
     */
    override fun onPause() {
        super.onPause()
        (activity as BottomNavigationActivity).hideToolbarItems()
    }

    override fun onResume() {
        activity?.apply {

            // The Crashlytics key gets text such as "Profile of 42", or "Personal profile of
            // unknown user" when profileUserId is null.
            val screenName = if (isPersonal) "Personal profile of " else "Profile of "
            FirebaseCrashlytics.getInstance().setCustomKey("Current page ", "$screenName${profileUserId ?: "unknown user"}")

            if (this is BottomNavigationActivity) {
                if (isPersonal) {
                    // Own profile only: the toolbar items are set 200 ms later by
                    // ToolbarMenuRunnable, posted through a Handler on the current thread's
                    // looper.
                    Handler().postDelayed(ToolbarMenuRunnable(this), 200)
                }
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        // viewModel was already assigned in onCreateView.
        viewModel.premiumLiveData.observe(viewLifecycleOwner, PremiumObserver(this))
        viewModel.cancelledLiveData.observe(viewLifecycleOwner, CancelledObserver(this))

        super.onViewCreated(view, savedInstanceState)
    }
}
