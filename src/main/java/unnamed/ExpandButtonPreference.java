/*
 * Builds the single preference that stands in for a list of collapsed preferences, using the
 * expand layout and down-arrow icon and summarizing the hidden children's titles. The constructor
 * does all the work, computing the summary and an id offset from the given one; binding only turns
 * off the divider below it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import java.util.ArrayList;
import java.util.List;

public final class ExpandButtonPreference extends Preference {

    public long id;

    public ExpandButtonPreference(Context context,
                           List<Preference> collapsedChildren, long id) {
        super(context, null);

        setLayoutResource(ExpandButtonLayout.expand_button);
        setIcon(ExpandIcon.ic_arrow_down_24dp);
        setTitle(R.string.expand_button_title);
        // A high order is assigned so that the preference is put at the last.
        setOrder(999);

        ArrayList<PreferenceGroup> parentsTitle = new ArrayList<>();
        // The summary joins the titles of the collapsed children.
        CharSequence summary = null;
        for (Preference child : collapsedChildren) {
            CharSequence title = child.getTitle();
            final boolean isGroup = child instanceof PreferenceGroup;
            if (isGroup && !TextUtils.isEmpty(title)) {
                parentsTitle.add((PreferenceGroup) child);
            }
            if (parentsTitle.contains(null)) {
                if (isGroup) {
                    parentsTitle.add((PreferenceGroup) child);
                }
            } else {
                // Empty titles are skipped; the first title starts the summary and each later one
                // is merged through the format resource, e.g. titles Sound, empty, Display give
                // getString(summary_collapsed_preference_list, "Sound", "Display").
                if (!TextUtils.isEmpty(title)) {
                    if (summary == null) {
                        summary = title;
                    } else {
                        summary = context.getString(
                                R.string.summary_collapsed_preference_list, summary, title);
                    }
                }
            }
        }
        // Stays null when no child has a title.
        setSummary(summary);
        // The button's id is the given id shifted by a fixed offset.
        this.id = id + 1000000L;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.setDividerAllowedBelow(false);
    }

    @Override
    public long getId() {
        // For example, a given id of 7 yields 1000007.
        return id;
    }
}
