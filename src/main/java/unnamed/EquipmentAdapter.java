/*
 * Feeds a RecyclerView with one row per equipment profile, or a single placeholder row when the
 * list is empty. getItemCount records which case applies in the empty flag, and onCreateViewHolder
 * and onBindViewHolder both read that flag to pick the layout and the binding, so the count must
 * be taken before a row is created or bound. Binding looks up each profile's stored equipment
 * record to choose an icon, fills the texts, highlights the profile whose id matches the saved
 * current profile id, and wires click handlers through the holder.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.api.helper.db.JalriliaDatabase;

import java.util.List;

/**
 * Every row shares the default view type, so the layout is chosen from the empty flag rather than
 * from viewType.
 */
public final class EquipmentAdapter extends RecyclerView.Adapter {

    public final StartStopListener listener;
    /**
     * Held by reference, so the adapter reads the caller's list each time and edits to it change
     * what the adapter reports.
     */
    public final List<Profile> equipmentList;
    /**
     * Set as a side effect of getItemCount; true means the one row shown is the empty placeholder.
     */
    public boolean empty;

    public EquipmentAdapter(List<Profile> listEquipment, StartStopListener listener) {
        super();
        Intrinsics.checkParameterIsNotNull(listEquipment, "listEquipment");
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        this.equipmentList = listEquipment;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: an empty list reports 1 row, the placeholder; a list of 3 reports 3 and clears
        // the flag.
        if (this.equipmentList.size() == 0) {
            this.empty = true;
            return 1;
        } else {
            this.empty = false;
            return this.equipmentList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EquipmentViewHolder customHolder = (EquipmentViewHolder) holder;
        Intrinsics.checkParameterIsNotNull(customHolder, "holder");

        // In the placeholder row only the empty-cell text gets a click handler; no profile is
        // read, so position 0 is never used to index the empty list.
        if (this.empty) {
            TextView emptyCell = (TextView) customHolder.itemView.findViewById(ViewIds.equipmentEmptyCellTextView);
            emptyCell.setOnClickListener(new ActionClickListener(customHolder));
        } else {
            Profile profileEquipment = (Profile) this.equipmentList.get(position);
            Intrinsics.checkParameterIsNotNull(profileEquipment, "profileEquipment");
            // Preferences and the profile are stored on the holder, which is passed to each click
            // listener created below.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((customHolder.itemView).getContext());
            Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef…erences(itemView.context)");
            customHolder.preferences = preferences;
            customHolder.profile = profileEquipment;

            if (customHolder.itemView.getContext() != null) {
                // The equipment record is fetched with the profile's id; a null result fails the
                // check below with an exception rather than falling back.
                JalriliaDatabase db = JalriliaDatabase.getInstance(customHolder.itemView.getContext());
                Intrinsics.checkExpressionValueIsNotNull(db, "JalriliaDatabase.getInstance(itemView.context)");
                EquipmentDao disclaimerDao = db.getDisclaimerDao();
                Long idResource = profileEquipment.profileId;
                JalriliaEquipment resourceImg = disclaimerDao.getById(idResource);

                Intrinsics.checkExpressionValueIsNotNull(resourceImg, "resourceImg");
                if (resourceImg.equipmentType != null) {
                    ImageLoader loader = StringHelpers.resolveViewImageLoader(customHolder.itemView, "itemView");
                    String equipmentType = resourceImg.equipmentType;
                    Intrinsics.checkExpressionValueIsNotNull(equipmentType, "resourceImg.equipmentType");
                    // valueOf throws IllegalArgumentException when the stored string names no
                    // DeviceType constant.
                    Equipment.DeviceType type = Equipment.DeviceType.valueOf(equipmentType);

                    Intrinsics.checkParameterIsNotNull(type, "equipmentType");

                    // Icon picked by the declaration position of the device type
                    int id;
                    // Ordinals 1 to 5 map to their own icons; ordinal 0 and any ordinal above 5
                    // fall to the default, so for example ordinal 0 and ordinal 2 both show the
                    // home trainer icon.
                    switch (type.ordinal()) {
                        case 1:
                            id = R.drawable.ic_equipment_velo_appartement;
                            break;
                        case 2:
                            id = R.drawable.ic_equipment_home_trainer;
                            break;
                        case 3:
                            id = R.drawable.ic_equipment_velo_elliptique;
                            break;
                        case 4:
                            id = R.drawable.ic_equipment_rameur;
                            break;
                        case 5:
                            id = R.drawable.ic_equipment_tapis_de_course;
                            break;
                        default:
                            id = R.drawable.ic_equipment_home_trainer;
                    }

                    ImageRequest requestBuilder = loader.load(id);
                    ImageView eqImage = customHolder.itemView.findViewById(ViewIds.equipmentIconAdapterImageView);
                    requestBuilder.into(eqImage);
                } else {

                    // Records without an equipment type fall back to their numeric activity type.
                    ImageLoader loader = StringHelpers.resolveViewImageLoader(customHolder.itemView, "itemView");
                    int activityType = resourceImg.activityType;
                    int intId = 0;
                    // Activity types 1, 2 and 3 pick cycling, running and rowing icons; any other
                    // value leaves intId at 0, which is passed to the loader as is.
                    switch (activityType) {
                        case 1:
                            intId = R.drawable.ic_cycling;
                            break;
                        case 2:
                            intId = R.drawable.ic_running;
                            break;
                        case 3:
                            intId = R.drawable.ic_rowing;
                            break;
                    }

                    ImageRequest requestBuilder = loader.load(intId);
                    ImageView adapterImg = customHolder.itemView.findViewById(ViewIds.equipmentIconAdapterImageView);
                    requestBuilder.into(adapterImg);

                }
            }

            // TITLE
            TextView title = (TextView) customHolder.itemView.findViewById(ViewIds.equipmentTitleAdapterTextView);
            Intrinsics.checkExpressionValueIsNotNull(title, "itemView.equipmentTitleAdapterTextView");
            title.setText(profileEquipment.name);

            //OTHER SENSORS
            TextView otherSensors = (TextView) customHolder.itemView.findViewById(ViewIds.equipmentOtherSensorsTextView);
            Intrinsics.checkExpressionValueIsNotNull(otherSensors, "itemView.equipmentOtherSensorsTextView");
            otherSensors.setText(profileEquipment.otherSensors);

            TextView otherSensorsTitle = (TextView) customHolder.itemView.findViewById(ViewIds.equipmentOtherSensorsTitleTextView);
            Intrinsics.checkExpressionValueIsNotNull(otherSensorsTitle, "itemView.equipmentOtherSensorsTitleTextView");
            otherSensorsTitle.setText(profileEquipment.sensorsTitle);

            // SELECTED ITEM
            Long profileId = profileEquipment.profileId;
            SharedPreferences prefs = customHolder.preferences;
            // Kotlin lateinit-style guard; preferences was assigned earlier in this method, so
            // this branch is not reached here.
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }

            // The saved id defaults to -1 when no current profile is stored, so no row matches
            // unless a profile id is itself -1.
            long i = prefs.getLong("currentProfileId", -1L);
            // The null check comes first because comparing the boxed Long with a long unboxes it
            // and would throw on null; the comparison is by value.
            if (profileId != null && profileId == i) {
                ConstraintLayout eqCell = customHolder.itemView.findViewById(ViewIds.equipmentCellAdapterConstraintLayout);
                Intrinsics.checkExpressionValueIsNotNull(eqCell, "itemView.equipmentCellAdapterConstraintLayout");
                eqCell.setBackground(customHolder.itemView.getResources().getDrawable(R.color.accentColor, null));
                // Context.getColor and getColorStateList need API 23, so on older devices the
                // selected row gets the accent background but keeps its default text and icon
                // colors.
                if (Build.VERSION.SDK_INT >= 23) {
                    TextView selectedTitle = (TextView) customHolder.itemView.findViewById(ViewIds.equipmentTitleAdapterTextView);
                    selectedTitle.setTextColor(customHolder.itemView.getContext().getColor(R.color.colorTextOnAccentColor));
                    TextView selectedOtherSensors = (TextView)customHolder.itemView.findViewById(ViewIds.equipmentOtherSensorsTextView);
                    selectedOtherSensors.setTextColor(customHolder.itemView.getContext().getColor(R.color.colorTextOnAccentColor));
                    TextView otherSensorTitle = (TextView) customHolder.itemView.findViewById(ViewIds.equipmentOtherSensorsTitleTextView);
                    otherSensorTitle.setTextColor(customHolder.itemView.getContext().getColor(R.color.colorTextOnAccentColor));
                    ImageView removeIcon = (ImageView) customHolder.itemView.findViewById(ViewIds.equipmentRemoveAdapterImageView);
                    removeIcon.setImageTintList(customHolder.itemView.getContext().getColorStateList(R.color.colorTextOnAccentColor));
                    ImageView openIcon = (ImageView)customHolder.itemView.findViewById(ViewIds.equipmentSettingAdapterImageView);
                    openIcon.setImageTintList(customHolder.itemView.getContext().getColorStateList(R.color.colorTextOnAccentColor));
                }
            }
            // ACTIONS
            // On click container
            View container = customHolder.itemView.findViewById(ViewIds.equipmentContainerAdapterView);
            // The same EquipmentClickListener class serves the container and the settings icon;
            // the first argument, 0 here and 1 below, tells the two apart.
            container.setOnClickListener(new EquipmentClickListener(0, customHolder, profileEquipment));

            // On click show settings icon
            ImageView showSettings = (ImageView) customHolder.itemView.findViewById(ViewIds.equipmentSettingAdapterImageView);
            showSettings.setOnClickListener(new EquipmentClickListener(1, customHolder, profileEquipment));

            ImageView settingIcon = (ImageView) customHolder.itemView.findViewById(ViewIds.equipmentSettingAdapterImageView);
            Intrinsics.checkExpressionValueIsNotNull(settingIcon, "itemView.equipmentSettingAdapterImageView");
            // 0 is View.VISIBLE, so the settings icon is always shown for a profile row.
            settingIcon.setVisibility(0);

            // On click remove equipment
            ImageView removeEquipment = (ImageView)customHolder.itemView.findViewById(ViewIds.equipmentRemoveAdapterImageView);
            removeEquipment.setOnClickListener(new RemoveEquipmentClickListener(customHolder));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View itemView;
        // getItemCount is called here to refresh the empty flag before reading it; the placeholder
        // layout is inflated only when the list is empty.
        if (this.getItemCount() != 1 || !this.empty) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_equipment_adapter, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_equipment_empty_adapter, parent, false);
        }

        StartStopListener listener = this.listener;
        // inflate with a root and attachToRoot false returns the inflated view, so this throw is a
        // Kotlin null-safety guard.
        if (itemView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return new EquipmentViewHolder(listener, itemView);
    }
}
