/*
 * Click handler for a recommended-user row. It puts the clicked user's id in a bundle under
 * "profile_user_id" and adds a from_search flag for the search source. It then navigates to that
 * user's profile. For the likes source it uses the adapter fragment's NavController. Otherwise it
 * uses the row view's controller and picks the action by the source's ordinal.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

public final class UserClickListener implements View.OnClickListener {
    public final RecommendedUsersAdapter owner;
    public final RecommendedUsersAdapter.UserViewHolder holder;

    @Override
    public final void onClick(View view) {
        int adapterPosition = holder.getAdapterPosition();
        Log.d("DEVPROF", "navigate to user " + owner.users.get(adapterPosition).id);
        Bundle bundle = new Bundle();
        bundle.putInt("profile_user_id", owner.users.get(holder.getAdapterPosition()).id);
        RecommendedUsersAdapter.Source source = owner.source;
        // The search flag is added alongside the id; other sources send only the id.
        if (source == RecommendedUsersAdapter.Source.SEARCH) {
            bundle.putBoolean("from_search", true);
        }
        RecommendedUsersAdapter adapter = owner;
        source = adapter.source;
        // The likes case needs the adapter's fragment, and if that fragment is null the click does
        // nothing.
        if (source == RecommendedUsersAdapter.Source.LIKES) {
            Fragment fragment = adapter.fragment;
            if (fragment != null) {
                NavController navController = NavHostFragment.findNavController(fragment);
                navController.navigate(ViewIds.action_likesBottomSheetFragment_to_profile, bundle);
            }
        } else {
            View itemView = holder.itemView;
            NavController navController = StringHelpers.findNavController(itemView, "holder.itemView", itemView,
                    "$this$findNavController", itemView, "Navigation.findNavController(this)");
            int which;
            // The LIKES source is handled above and never reaches this switch. Ordinals without a
            // case, such as 0, use 0 as the action id.
            switch (adapter.source.ordinal()) {
                case 1: {
                    which = ViewIds.action_follows_fragment_to_profile_fragment;
                    break;
                }
                case 2: {
                    which = ViewIds.action_home_dest_to_user_profile_fragment;
                    break;
                }
                case 3: {
                    which = ViewIds.action_searchFragment_to_profile;
                    break;
                }
                case 4: {
                    which = ViewIds.action_comments_fragment_to_profile_fragment;
                    break;
                }
                default: {
                    which = 0;
                    break;
                }
            }
            navController.navigate(which, bundle);
        }
    }

    public UserClickListener(RecommendedUsersAdapter recommendedUsersAdapter, RecommendedUsersAdapter.UserViewHolder userViewHolder) {
        this.owner = recommendedUsersAdapter;
        this.holder = userViewHolder;
    }
}
