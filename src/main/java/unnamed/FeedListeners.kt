package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrilia.api.helper.model.UserObject
import com.jalrilia.trainingapps.helper.fragment.FeedFragment

/**
 * Pages the feed's grid (large screens): asks for more once its last row shows.
 */
class FeedAdapterHelper(private val callback: FeedPageCallback) : RecyclerView.OnScrollListener() {

    interface FeedPageCallback {
        fun onLoadMore(timelineItemsCount: Int)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
        val count = layoutManager.itemCount
        if (dy > 0 && layoutManager.findLastVisibleItemPositions(null).any { it >= count - 1 }) {
            callback.onLoadMore(count)
        }
    }
}

/**
 * Pages the feed's list: asks for more once its last row shows.
 */
class BrowseScrollListener(private val fragment: FeedFragment, private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            FeedPageListener(fragment).onLoadMore(layoutManager.itemCount)
        }
    }
}

/**
 * Pull to refresh on the feed: loads its first page again.
 */
class RefreshListener(private val fragment: FeedFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.page = fragment.startPage
        fragment.isLoading = true
        fragment.loadTimeline()
    }
}

/**
 * Spaces the feed's grid cells by the given number of pixels.
 */
class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}

/**
 * Says so on the feed when the user's subscription has ended.
 */
class FeedObserver(private val fragment: FeedFragment) : Observer<Boolean> {
    override fun onChanged(expired: Boolean?) {
        val context = fragment.context ?: return
        if (expired == true) {
            Toast.makeText(context, R.string.feed_subscription_expired, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Users to follow, beside the feed on tablets: name and picture.
 */
class RecommendedUsersAdapter(@JvmField val users: MutableList<UserObject>, @JvmField val source: Source, val type: Type) :
    RecyclerView.Adapter<RecommendedUsersAdapter.UserViewHolder>() {

    /** Where the list stands: a row click opens the profile through that screen's action (UserClickListener). */
    enum class Source { LIKES, FOLLOWS, USERS_WITHOUT_FOLLOW, SEARCH, COMMENTS }

    /** The screen that navigates for the LIKES list. */
    @JvmField
    var fragment: androidx.fragment.app.Fragment? = null

    enum class Type { USERS_WITHOUT_FOLLOW }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recommended_user, parent, false))

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = users[position]
        holder.itemView.findViewById<TextView>(R.id.timelineProfileName).text = user.username
        ImageBindings.setProfileAvatar(holder.itemView.findViewById<ImageView>(R.id.timelineProfile), user.avatarUrl)
        holder.itemView.setOnClickListener(UserClickListener(this, holder))
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
