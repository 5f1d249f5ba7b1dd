/*
 * One listener class serves many clickable parts of timeline rows and picks its behavior from the
 * action code given at construction. Each case that uses adapter and holder casts them to
 * TimelineAdapter and its view holder, and the holder's current adapter position picks the
 * TimelineObject whose data is read. Most cases navigate. They either call the adapter's shared
 * helpers for user profiles and comments, or build a Bundle and pass it to the NavController found
 * from the holder's item view. One case instead hides an ad: it saves the ad id in default shared
 * preferences and removes the row from the adapter's timeline list.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class AdapterClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 through 14 are handled, and any other value reaches
     * the default and throws a NullPointerException from throw null.
     */
    public final int action;

    /**
     * Held as Object and cast to TimelineAdapter in each branch, so an object of another type
     * fails with ClassCastException only when clicked.
     */
    public final Object adapter;

    /**
     * Cast to TimelineAdapter.TimelineViewHolder in each branch; its adapter position indexes the
     * adapter's timeline list.
     */
    public final Object holder;


    @Override
    public final void onClick(View view) {
        // Stays null when a training mode or view type matches none of the branches below, and is
        // then put into the bundle as a null string.
        String videoType = null;
        switch (action) {
            // Codes 0, 1, 3, 9 and 11 all open the user profile through the adapter's helper, and
            // 7, 8, 10 and 13 all open comments with false.
            case 0:
                TimelineAdapter.navigateToUserProfile((TimelineAdapter) adapter, (TimelineAdapter.TimelineViewHolder) holder);
                return;
            case 1:
                TimelineAdapter.navigateToUserProfile((TimelineAdapter) adapter, (TimelineAdapter.TimelineViewHolder) holder);
                return;
            case 2:
                TimelineAdapter timelineAdapter = (TimelineAdapter) adapter;
                TimelineAdapter.TimelineViewHolder timelineViewHolder = (TimelineAdapter.TimelineViewHolder) holder;
                // A holder with no current position reports -1, and get(-1) throws
                // IndexOutOfBoundsException, which this branch does not catch.
                BadgeItem badgeItem = timelineAdapter.timeline.get(timelineViewHolder.getAdapterPosition()).badgeUnlocked;
                View view2 = timelineViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
                Intrinsics.checkParameterIsNotNull(view2, "$this$findNavController");
                // The controller is looked up through the item view's parent hierarchy, so the
                // view must sit inside a navigation host when clicked.
                NavController navController = Navigation.findNavController(view2);
                Intrinsics.checkExpressionValueIsNotNull(navController, "Navigation.findNavController(this)");
                // The badge details screen receives five values from the unlocked badge: the date
                // as a long and the rest as strings.
                int badgeDestinationId = ViewIds.action_profile_dest_to_badgeDetails;
                Bundle bundle = new Bundle();
                bundle.putString("badgeType", badgeItem.subjectCategory);
                bundle.putString("badgeImage", badgeItem.subjectImageUnlocked);
                bundle.putString("badgeTitle", badgeItem.subjectName);
                bundle.putLong("badgeDate", badgeItem.subjectUnlockedDate);
                bundle.putString("badgeDescription", badgeItem.subjectDescription);
                navController.navigate(badgeDestinationId, bundle);
                return;
            case 3:
                TimelineAdapter.navigateToUserProfile((TimelineAdapter) adapter, (TimelineAdapter.TimelineViewHolder) holder);
                return;
            case 4:
                TimelineAdapter timelineAdapter2 = (TimelineAdapter) adapter;
                TimelineAdapter.TimelineViewHolder timelineViewHolder2 = (TimelineAdapter.TimelineViewHolder) holder;
                View view3 = timelineViewHolder2.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view3, "holder.itemView");
                Intrinsics.checkParameterIsNotNull(view3, "$this$findNavController");
                NavController navController2 = Navigation.findNavController(view3);
                Intrinsics.checkExpressionValueIsNotNull(navController2, "Navigation.findNavController(this)");
                // Unlike codes 0, 1, 3, 9 and 11, this branch builds the profile bundle itself
                // from the row's user id.
                int profileDestinationId = ViewIds.action_home_dest_to_user_profile_fragment;
                Bundle bundle2 = new Bundle();
                bundle2.putInt("profile_user_id", timelineAdapter2.timeline.get(timelineViewHolder2.getAdapterPosition()).user.id);
                navController2.navigate(profileDestinationId, bundle2);
                return;
            case 5:
                TimelineAdapter timelineAdapter3 = (TimelineAdapter) adapter;
                TimelineAdapter.TimelineViewHolder timelineViewHolder3 = (TimelineAdapter.TimelineViewHolder) holder;
                try {
                    // Only the first ad in the item's adList is recorded; an empty list throws
                    // IndexOutOfBoundsException here, before anything is saved, and the catch
                    // below logs it.
                    int adId = timelineAdapter3.timeline.get(timelineViewHolder3.getAdapterPosition()).adList.get(0).id;
                    View view4 = timelineViewHolder3.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view4, "holder.itemView");
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(view4.getContext());
                    Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences, "PreferenceManager.getDef\u2026(holder.itemView.context)");
                    // The adapter keeps this preferences instance in its own field as well as
                    // using it here.
                    timelineAdapter3.preferences = defaultSharedPreferences;
                    SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                    Intrinsics.checkExpressionValueIsNotNull(edit, "instanceAd.edit()");
                    // The key is "ad_id_" followed by the id, so id 42 stores the value 42 under
                    // "ad_id_42".
                    edit.putInt("ad_id_" + adId, adId);
                    edit.apply();
                    // The row leaves the list before notifyItemRemoved, so the adapter's item
                    // count already matches the change it reports.
                    timelineAdapter3.timeline.remove(timelineViewHolder3.getAdapterPosition());
                    timelineAdapter3.notifyItemRemoved(timelineViewHolder3.getAdapterPosition());
                    timelineAdapter3.notifyItemRangeChanged(timelineViewHolder3.getAdapterPosition(), timelineAdapter3.timeline.size());
                    return;
                } catch (IndexOutOfBoundsException e) {
                    // If the exception comes from remove rather than get(0), the ad id has already
                    // been saved, yet the row stays in the list.
                    Log.e("FEEDADAPTER", "Probl\u00e8me lors de la suppression de la cellule.");
                    return;
                }
            case 6:
                TimelineAdapter timelineAdapter4 = (TimelineAdapter) adapter;
                TimelineAdapter.TimelineViewHolder timelineViewHolder4 = (TimelineAdapter.TimelineViewHolder) holder;
                View view5 = timelineViewHolder4.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view5, "holder.itemView");
                Intrinsics.checkParameterIsNotNull(view5, "$this$findNavController");
                NavController navController3 = Navigation.findNavController(view5);
                Intrinsics.checkExpressionValueIsNotNull(navController3, "Navigation.findNavController(this)");
                int trainingDestinationId = ViewIds.action_home_dest_to_trainingDetailsFragment2;
                Bundle bundle3 = new Bundle();
                // getOrNull returns null for an out-of-range position, so this branch still
                // navigates, only with an empty bundle.
                TimelineObject timelineObject = CollectionsKt.getOrNull(timelineAdapter4.timeline, timelineViewHolder4.getAdapterPosition());
                if (timelineObject != null) {
                    bundle3.putInt("extraActivityId", timelineObject.activityCompleted.activityId);
                    bundle3.putInt("videoId", timelineObject.activityCompleted.videoId);
                    String mode = timelineObject.activityCompleted.mode;
                    // Coaching mode maps to "coaching", and challenge or discovery mode maps to
                    // "section"; any other mode leaves videoType null.
                    if (Intrinsics.areEqual(mode, PlayManager.TrainingMode2.COACHING.getLabel())) {
                        videoType = "coaching";
                    } else if (Intrinsics.areEqual(mode, PlayManager.TrainingMode2.CHALLENGE.getLabel()) || Intrinsics.areEqual(mode, PlayManager.TrainingMode2.DISCOVERY.getLabel())) {
                        videoType = "section";
                    }
                    bundle3.putString("videoType", videoType);
                }
                navController3.navigate(trainingDestinationId, bundle3);
                return;
            case 7:
                TimelineAdapter.navigateToComments((TimelineAdapter) adapter, (TimelineAdapter.TimelineViewHolder) holder, false);
                return;
            case 8:
                TimelineAdapter.navigateToComments((TimelineAdapter) adapter, (TimelineAdapter.TimelineViewHolder) holder, false);
                return;
            case 9:
                TimelineAdapter.navigateToUserProfile((TimelineAdapter) adapter, (TimelineAdapter.TimelineViewHolder) holder);
                return;
            case 10:
                TimelineAdapter.navigateToComments((TimelineAdapter) adapter, (TimelineAdapter.TimelineViewHolder) holder, false);
                return;
            case 11:
                TimelineAdapter.navigateToUserProfile((TimelineAdapter) adapter, (TimelineAdapter.TimelineViewHolder) holder);
                return;
            case 12:
                TimelineAdapter timelineAdapter5 = (TimelineAdapter) adapter;
                TimelineAdapter.TimelineViewHolder timelineViewHolder5 = (TimelineAdapter.TimelineViewHolder) holder;
                Bundle bundle4 = new Bundle();
                // Unlike the training branch, this uses get, so an invalid position throws before
                // any navigation.
                bundle4.putInt("videoId", timelineAdapter5.timeline.get(timelineViewHolder5.getAdapterPosition()).videoObject.videoId);
                int itemViewType = timelineViewHolder5.getItemViewType();
                // View type 3 gives "section" and view type 4 gives "coaching"; every other view
                // type leaves videoType null.
                if (itemViewType != 3) {
                    if (itemViewType == 4) {
                        videoType = "coaching";
                    }
                } else {
                    videoType = "section";
                }
                bundle4.putString("videoType", videoType);
                View view6 = timelineViewHolder5.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view6, "holder.itemView");
                Intrinsics.checkParameterIsNotNull(view6, "$this$findNavController");
                NavController navController4 = Navigation.findNavController(view6);
                Intrinsics.checkExpressionValueIsNotNull(navController4, "Navigation.findNavController(this)");
                navController4.navigate(ViewIds.action_home_dest_to_videoDetailsFragment, bundle4);
                return;
            case 13:
                TimelineAdapter.navigateToComments((TimelineAdapter) adapter, (TimelineAdapter.TimelineViewHolder) holder, false);
                return;
            case 14:
                TimelineAdapter timelineAdapter6 = (TimelineAdapter) adapter;
                TimelineAdapter.TimelineViewHolder timelineViewHolder6 = (TimelineAdapter.TimelineViewHolder) holder;
                // Only the playlist id is passed on; the playlist details screen receives no other
                // data from the row.
                int playlistId = timelineAdapter6.timeline.get(timelineViewHolder6.getAdapterPosition()).playlistObject.id;
                View view7 = timelineViewHolder6.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view7, "holder.itemView");
                Intrinsics.checkParameterIsNotNull(view7, "$this$findNavController");
                NavController navController5 = Navigation.findNavController(view7);
                Intrinsics.checkExpressionValueIsNotNull(navController5, "Navigation.findNavController(this)");
                int playlistDestinationId = ViewIds.action_home_dest_to_playlist_details_fragment;
                Bundle bundle5 = new Bundle();
                bundle5.putInt("playlistId", playlistId);
                navController5.navigate(playlistDestinationId, bundle5);
                return;
            default:
                throw null;
        }
    }


    public AdapterClickListener(int action, Object adapter, Object holder) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

}
