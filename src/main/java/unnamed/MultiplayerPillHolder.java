/*
 * Binds a multiplayer event to a pill view. It chooses the display from the event's status. In
 * lobby or in progress, a countdown starts whose ticks go to PillCallback, which posts
 * PillUpdateTask to redraw. Scheduled shows the start time statically, and any other status hides
 * the pill. The event and views held here are shared with those two classes, which read and change
 * the event's status.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.EventRepository.LobbyStatus;

import com.jalrilia.trainingapps.helper.ui.MultiplayersPieProgress;

public final class MultiplayerPillHolder {
    public final MultiplayerEvent event;
    public final View pillView;
    public final PieProgressListener progressListener;
    public MultiplayersPieProgress pieProgress;
    public TextView timerText;
    public ConstraintLayout pillParent;

    public MultiplayerPillHolder(MultiplayerEvent multiplayerEvent, View pillView) {
        Intrinsics.checkNotNullParameter(multiplayerEvent, "multiplayerEvent");
        Intrinsics.checkNotNullParameter(pillView, "pillView");
        this.event = multiplayerEvent;
        this.pillView = pillView;
        // Each of the three views must exist in the pill layout, or construction fails with an
        // exception.
        View view = this.pillView.findViewById(ViewIds.timerPieProgress);
        Intrinsics.checkNotNullExpressionValue(view, "pillView.timerPieProgress");
        this.pieProgress = (MultiplayersPieProgress) view;
        view = this.pillView.findViewById(ViewIds.timerTextView);
        Intrinsics.checkNotNullExpressionValue(view, "pillView.timerTextView");
        this.timerText = (TextView) view;
        view = this.pillView.findViewById(ViewIds.pillParent);
        Intrinsics.checkNotNullExpressionValue(view, "pillView.pillParent");
        this.pillParent = (ConstraintLayout) view;
        this.progressListener = new PillCallback(this);
        // Stops any timers already running on this pie before a new countdown or display is set
        // up.
        this.pieProgress.cancelTimers();
        // Without a context nothing beyond stopping the timers is configured.
        if (this.pillView.getContext() != null) {
            String status = this.event.status;
            if (Intrinsics.areEqual(status, LobbyStatus.IN_LOBBY.label) || Intrinsics.areEqual(status, LobbyStatus.IN_PROGRESS.label)) {
                this.pieProgress.setMultiPlayersPieProgressInterface(this.progressListener);
                // A pie hidden by showScheduled is shown again.
                if (this.pieProgress.getVisibility() == View.GONE) {
                    this.pieProgress.setVisibility(View.VISIBLE);
                }

                // Both values are multiplied by 1000 as long, so seconds become milliseconds
                // without int overflow; a duration of 90 gives 90000.
                this.pieProgress.setStopTickAtInMillisecond(this.event.video.duration * 1000L);
                this.pieProgress.startCountDown(this.event.startTime * 1000L);
            } else if (Intrinsics.areEqual(status, LobbyStatus.SCHEDULED.label)) {
                this.showScheduled();
            } else {
                this.pieProgress.cancelTimers();
                this.pillView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stops timers, shows the formatted start time, hides the pie and sets the dark background.
     * Tick updates also call this while the status is scheduled.
     */
    public final void showScheduled() {
        this.pieProgress.cancelTimers();
        this.timerText.setText(AppUtils.formatDateTimeMultiline(this.pillView.getContext(), this.event.startTime));
        this.pieProgress.setVisibility(View.GONE);
        this.pillParent.setBackground(this.pillView.getResources().getDrawable(R.drawable.background_round_dark));
    }
}
