/*
 * Handles taps on the training log's four sport filter buttons. On each click it looks up all four
 * ImageButtons under root, marks only the tapped filter selected and the other three unselected,
 * then asks the TrainingLogFragment's view model to refresh the log for the matching sport. The
 * four cases differ only in which button gets true and which Sport is passed. Buttons are updated
 * before the refresh, so the highlight already matches when new data is requested.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageButton;

import com.jalrilia.trainingapps.helper.fragment.TrainingLogFragment;

/**
 * One listener class serves the four sport filter buttons. filterType picks which button is
 * selected and which EventRepository.Sport is applied.
 */
public final class FilterClickListener implements View.OnClickListener {
    /**
     * Chooses the case in onClick: 0 is all sports, 1 cycling, 2 running, 3 rowing. Any other
     * value makes every click throw.
     */
    public final int filterType;
    /**
     * Held as Object and cast to View on every lookup, so a non-View value fails with
     * ClassCastException only when a button is tapped.
     */
    public final Object root;
    /**
     * Cast to TrainingLogFragment at click time; its view model receives the chosen sport.
     */
    public final Object fragment;

    /**
     * Works only from the stored fields; the clicked view passed in is never read, so the outcome
     * does not depend on which view fired.
     */
    @Override
    public final void onClick(View it) {
        switch (filterType) {
            case 0:
                ImageButton trainingLogFiltersAll = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersAll));
                // Each lookup is null-checked before use. If root lacks the id this throws,
                // leaving any selection changes already made in this case applied and skipping the
                // refresh.
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersAll, "trainingLogFiltersAll");
                trainingLogFiltersAll.setSelected(true);
                ImageButton trainingLogFiltersCycling = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersCycling));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersCycling, "trainingLogFiltersCycling");
                trainingLogFiltersCycling.setSelected(false);
                ImageButton trainingLogFiltersRunning = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersRunning));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersRunning, "trainingLogFiltersRunning");
                trainingLogFiltersRunning.setSelected(false);
                ImageButton trainingLogFiltersRowing = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersRowing));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersRowing, "trainingLogFiltersRowing");
                trainingLogFiltersRowing.setSelected(false);
                ((TrainingLogFragment) fragment).getViewModel().refreshTrainingLog(EventRepository.Sport.ALL);
                // Returning ends the case; without it control would fall into the next case,
                // reselecting another button and refreshing for a different sport.
                return;
            case 1:
                ImageButton trainingLogFiltersAll2 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersAll));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersAll2, "trainingLogFiltersAll");
                trainingLogFiltersAll2.setSelected(false);
                ImageButton trainingLogFiltersCycling2 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersCycling));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersCycling2, "trainingLogFiltersCycling");
                trainingLogFiltersCycling2.setSelected(true);
                ImageButton trainingLogFiltersRunning2 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersRunning));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersRunning2, "trainingLogFiltersRunning");
                trainingLogFiltersRunning2.setSelected(false);
                ImageButton trainingLogFiltersRowing2 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersRowing));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersRowing2, "trainingLogFiltersRowing");
                trainingLogFiltersRowing2.setSelected(false);
                ((TrainingLogFragment) fragment).getViewModel().refreshTrainingLog(EventRepository.Sport.CYCLING);
                return;
            // Example: filterType 2 leaves only the running button selected, clears all, cycling
            // and rowing, and refreshes with Sport.RUNNING.
            case 2:
                ImageButton trainingLogFiltersAll3 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersAll));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersAll3, "trainingLogFiltersAll");
                trainingLogFiltersAll3.setSelected(false);
                ImageButton trainingLogFiltersCycling3 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersCycling));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersCycling3, "trainingLogFiltersCycling");
                trainingLogFiltersCycling3.setSelected(false);
                ImageButton trainingLogFiltersRunning3 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersRunning));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersRunning3, "trainingLogFiltersRunning");
                trainingLogFiltersRunning3.setSelected(true);
                ImageButton trainingLogFiltersRowing3 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersRowing));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersRowing3, "trainingLogFiltersRowing");
                trainingLogFiltersRowing3.setSelected(false);
                ((TrainingLogFragment) fragment).getViewModel().refreshTrainingLog(EventRepository.Sport.RUNNING);
                return;
            // Rowing is the last valid value, so 3 is the top of the accepted range 0 to 3.
            case 3:
                ImageButton trainingLogFiltersAll4 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersAll));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersAll4, "trainingLogFiltersAll");
                trainingLogFiltersAll4.setSelected(false);
                ImageButton trainingLogFiltersCycling4 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersCycling));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersCycling4, "trainingLogFiltersCycling");
                trainingLogFiltersCycling4.setSelected(false);
                ImageButton trainingLogFiltersRunning4 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersRunning));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersRunning4, "trainingLogFiltersRunning");
                trainingLogFiltersRunning4.setSelected(false);
                ImageButton trainingLogFiltersRowing4 = ((ImageButton) ((View) root).findViewById(ViewIds.trainingLogFiltersRowing));
                Intrinsics.checkExpressionValueIsNotNull(trainingLogFiltersRowing4, "trainingLogFiltersRowing");
                trainingLogFiltersRowing4.setSelected(true);
                ((TrainingLogFragment) fragment).getViewModel().refreshTrainingLog(EventRepository.Sport.ROWING);
                return;
            default:
                // Throwing null raises a NullPointerException, so a filterType such as 4 or -1
                // changes no button and triggers no refresh.
                throw null;
        }
    }


    /**
     * Stores the three values without checking them; mistakes in filterType, root or fragment
     * surface only on the first click.
     */
    public FilterClickListener(int filterType, Object root, Object fragment) {
        this.filterType = filterType;
        this.root = root;
        this.fragment = fragment;
    }
}
