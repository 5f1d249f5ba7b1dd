/*
 * Shows a profile's followers or followings as a user list under two tabs. Selecting a tab calls
 * load, which picks one of four list types from the tab and the "is_personal" flag and runs a
 * UserListLoader. A successful load replaces the shared users list and refreshes UsersAdapter. The
 * adapter binds a name and a round avatar per row, and a tapped row navigates to that user's
 * profile.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.jalrilia.api.helper.model.UserObject
import unnamed.R
import unnamed.RecommendedUsersListener
import unnamed.UserListLoader
import unnamed.ViewIds
import unnamed.findNavController

/**
 * The followers (tab 0) and followings (tab 1) of a profile (ProfileFragment.openFollows:
 * "followers_activity_tabs", "user_id", "is_personal"); a user opens their profile.
 */
class FollowsTabsFragment : Fragment() {

    /**
     * The one list that both tabs fill in turn; UsersAdapter reads it directly.
     */
    private val users = mutableListOf<UserObject>()
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_follows_tabs, container, false)
        list = root.findViewById<RecyclerView>(ViewIds.followersRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = UsersAdapter()
        }
        val tabs = root.findViewById<TabLayout>(ViewIds.followsTabLayout)
        tabs.addTab(tabs.newTab().setText(R.string.follows_followers))
        tabs.addTab(tabs.newTab().setText(R.string.follows_followings))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = load(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // A missing argument reads as 0, which opens the followers tab.
        val tab = requireArguments().getInt("followers_activity_tabs")
        tabs.getTabAt(tab)?.select()
        // TabLayout selects the first added tab by itself, so select() on tab 0 only counts as a
        // reselect and never reaches load. Tab 0 is therefore loaded here, while tab 1 loads
        // through onTabSelected. An index other than 0 or 1 selects nothing and loads nothing.
        if (tab == 0) load(0)
        return root
    }

    /** The signed-in user's lists through "me", another user's through their id. */
    private fun load(tab: Int) {
        val personal = requireArguments().getBoolean("is_personal")
        // For example, personal with tab 1 gives USERS_FOLLOWINGS_ME, and not personal with tab 0
        // gives USERS_FOLLOWERS. Any tab other than 0 counts as followings.
        val type = when {
            personal && tab == 0 -> UserListLoader.UserListType.USERS_FOLLOWERS_ME
            personal -> UserListLoader.UserListType.USERS_FOLLOWINGS_ME
            tab == 0 -> UserListLoader.UserListType.USERS_FOLLOWERS
            else -> UserListLoader.UserListType.USERS_FOLLOWINGS
        }
        // "user_id" is read as an int, so it is 0 when absent; the listener below receives the
        // outcome.
        UserListLoader(type, 1, requireArguments().getInt("user_id"), object : RecommendedUsersListener {
            override fun onSuccess(usersObjectList: List<UserObject>) {
                // Each success replaces the rows instead of adding to them, so switching tabs
                // never mixes the two lists.
                users.clear()
                users.addAll(usersObjectList)
                list.adapter?.notifyDataSetChanged()
            }

            override fun onError() {
                // After the fragment is detached its context is null, and the error is then
                // dropped without a toast.
                context?.let { Toast.makeText(it, R.string.an_error_occured, Toast.LENGTH_SHORT).show() }
            }
        }).apply {
            // The request is prepared, observed and only then executed, in that order.
            prepareRequest()
            createObserver()
            execute()
        }
    }

    private inner class UsersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = users.size

        /**
         * The holder keeps no view fields, so onBindViewHolder finds the name and photo views
         * again on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_follows_user, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = users[position]
            holder.itemView.findViewById<TextView>(ViewIds.userNameRecommended).text = user.username
            val photo = holder.itemView.findViewById<ImageView>(ViewIds.userPhotoRecommended)
            Glide.with(photo).load(user.avatarUrl).apply(RequestOptions().circleCrop())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_profile_placeholder)).into(photo)
            // The listener captures the user of this position and passes its id under
            // "profile_user_id".
            holder.itemView.setOnClickListener {
                findNavController().navigate(ViewIds.action_follows_fragment_to_profile_fragment,
                    Bundle().apply { putInt("profile_user_id", user.id) })
            }
        }
    }
}
