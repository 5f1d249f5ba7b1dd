/*
 * Feeds a RecyclerView with one row per UserSchedule item, each showing a user and a selection
 * switch. onCreateViewHolder inflates the row, and UserViewHolder finds its five views once.
 * onBindViewHolder fills those views from the item at the given position. It then attaches a new
 * UserSelectionListener holding the item's selected state, the user, this adapter, the position
 * and the holder. The list and showSwitch are public fields, so the row count and the switch's
 * visibility follow whatever the caller sets.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.api.helper.Country;
import com.jalrilia.api.helper.model.UserObject;

import java.util.List;

public final class UserSelectionAdapter extends RecyclerView.Adapter {
    /**
     * The rows' data. getItemCount reads its size, so it must not be null once the adapter is
     * attached.
     */
    public List<UserSchedule> followersList;
    /**
     * When false, every row's switch is gone, but its checked and enabled states are still set on
     * binding.
     */
    public boolean showSwitch;

    public static final class UserViewHolder extends RecyclerView.ViewHolder {

        public final ImageView  photoView;
        public final ImageView  countryView;
        public final ImageView  contributorView;
        public final TextView   nameView;
        public final Switch     selectedSwitch;

        /**
         * Looking the views up once per holder spares each later bind a search of the row's view
         * tree.
         */
        public UserViewHolder(View view) {
            super(view);
            View photoParent = this.itemView;
            ImageView photo = (ImageView) photoParent.findViewById(ViewIds.userPhotoRecommended);
            this.photoView = photo;
            View countryParent = this.itemView;
            ImageView flag = (ImageView) countryParent.findViewById(ViewIds.userCountryRecommended);
            this.countryView = flag;
            View contributorParent = this.itemView;
            ImageView badge = (ImageView) contributorParent.findViewById(ViewIds.userContributorRecommended);
            this.contributorView = badge;
            View nameParent = this.itemView;
            TextView nameText = (TextView) nameParent.findViewById(ViewIds.userNameRecommended);
            this.nameView = nameText;
            View switchParent = this.itemView;
            Switch toggle = (Switch) switchParent.findViewById(ViewIds.usersSelectedSwitch);
            this.selectedSwitch = toggle;
        }
    }

    public UserSelectionAdapter(List<UserSchedule> followersList, boolean showSwitch) {
        this.followersList = followersList;
        this.showSwitch = showSwitch;
    }

    @Override
    public int getItemCount() {
        return this.followersList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        View view = userViewHolder.itemView;
        // A row is filled only when its view has a context; otherwise the holder keeps whatever it
        // showed before.
        if (view.getContext() != null) {
            UserObject userObject = this.followersList.get(i).user;
            boolean selected = this.followersList.get(i).selected;
            userViewHolder.nameView.setText(userObject.name);
            ImageBindings.loadPhoto(userViewHolder.photoView, userObject.photo);
            if (!userObject.contributor) {
                // 8 is View.GONE and 0 is View.VISIBLE. The badge is hidden for non-contributors and
                // shown for contributors.
                userViewHolder.contributorView.setVisibility(8);
            } else {
                userViewHolder.contributorView.setVisibility(0);
            }
            Country country = userObject.country;
            // The user's country must not be null. A country with a null code hides the flag view
            // rather than loading an image.
            if (country.code != null) {
                ImageBindings.loadCountryFlag(userViewHolder.countryView, country);
                userViewHolder.countryView.setVisibility(0);
            } else {
                userViewHolder.countryView.setVisibility(8);
            }
            Switch selectedSwitch = userViewHolder.selectedSwitch;
            selectedSwitch.setVisibility(this.showSwitch ? 0 : 8);
            selectedSwitch.setChecked(selected);
            // Locked users still show their selected state, but the switch cannot be toggled.
            selectedSwitch.setEnabled(!userObject.locked);
            // Logs at warning level the user id and the selected value, both read from the same
            // list item.
            Log.w("Schedule", "User n°" + userObject.id + " is selected ? " + selected + " and in the list " + this.followersList.get(i).selected);
            selectedSwitch.setOnCheckedChangeListener(null);
            // The listener is built with the position and holder of this bind, so a recycled row
            // gets values for its current item.
            selectedSwitch.setOnCheckedChangeListener(new UserSelectionListener(selected, userObject, this, i, userViewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout parameters
        // and leaves adding it to the RecyclerView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_users_for_schedule, viewGroup, false);
        return new UserViewHolder(inflate);
    }
}
