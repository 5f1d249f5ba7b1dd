/*
 * Reads the ticked boxes from the dialog's custom view into the shared FilterState and derives a
 * category and two strings from them. It stores the strings and the category label in the default
 * preferences, then redraws the filter button and reloads the lists, in that order.
 */
package unnamed

import android.preference.PreferenceManager
import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.jalrilia.trainingapps.helper.fragment.MultiplayerJoinFragment
import unnamed.EventRepository.EventCategory

/**
 * The filter dialog's positive button: keeps the checked sports, running machines and category in
 * the view model's filter and in the preferences it restores them from, then reloads the lists.
 */
class FilterDialogCallback(val dialog: MaterialDialog, val fragment: MultiplayerJoinFragment) : (MaterialDialog) -> kotlin.Unit {

    override fun invoke(d: MaterialDialog) {
        val view = dialog.getCustomView()
        val viewModel = fragment.viewModel
        val filter = viewModel.sportsFilter
        fun checked(id: Int) = view.findViewById<CheckBox>(id).isChecked

        val treadmill = checked(ViewIds.filterDialogTreadmillButton)
        val elliptical = checked(ViewIds.filterDialogElipticalButton)
        // A sport the app does not support keeps its previous selection, and that selection still
        // counts when the sports string is built below.
        if (filter.cyclingSupported) filter.cyclingSelected = checked(ViewIds.filterDialogCyclingButton)
        // Running stands for both machines, so ticking either one selects it.
        if (filter.runningSupported) filter.runningSelected = treadmill || elliptical
        if (filter.rowingSupported) filter.rowingSelected = checked(ViewIds.filterDialogRowingButton)
        val outdoors = checked(ViewIds.filterDialogOutdoorsButton)
        val coaching = checked(ViewIds.filterDialogCoachingButton)
        // Outdoors alone gives OFFICIAL_SECTION and coaching alone gives OFFICIAL_COACHING; both
        // or neither fall back to OFFICIAL.
        filter.selectCategory(
            if (outdoors && !coaching) EventCategory.OFFICIAL_SECTION
            else if (coaching && !outdoors) EventCategory.OFFICIAL_COACHING
            else EventCategory.OFFICIAL
        )
        // Joined with spaces around the bar: both ticked gives "treadmill | elliptical", and
        // neither gives an empty string.
        val equipment = listOfNotNull(if (treadmill) "treadmill" else null, if (elliptical) "elliptical" else null)
            .joinToString(" | ")
        // Joined without spaces, so keeping cycling and rowing gives "cycling|rowing".
        val sports = listOfNotNull(
            if (filter.cyclingSelected) "cycling" else null,
            if (filter.runningSelected) "running" else null,
            if (filter.rowingSelected) "rowing" else null
        ).joinToString("|")
        // Without running support the equipment value stays as it was, and that old value is what
        // gets saved below.
        if (filter.runningSupported) viewModel.equipmentType.value = equipment
        PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit()
            .putString("join_multiplayer_session_sports_filter", sports)
            .putString("join_multiplayer_session_activity_type_filter", filter.eventCategory.label)
            .putString("join_multiplayer_session_running_type_filter", viewModel.equipmentType.value)
            .apply()
        fragment.updateFilterButton()
        viewModel.refreshLists()
    }
}
