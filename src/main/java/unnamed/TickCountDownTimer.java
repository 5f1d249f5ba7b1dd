package unnamed;

import android.os.CountDownTimer;

import com.jalrilia.trainingapps.helper.ui.MultiplayersPieProgress;

/**
 * Counts down to a session's start on a MultiplayersPieProgress: the pie shows the share of the
 * window still to wait, and the listener hears the seconds left. At the start the listener hears
 * onFinished, then the view's stop timer counts the seconds since the start, ticking every
 * elapsedInterval ms, until the session's duration (stopTickAtInMillisecond) has passed.
 */
public final class TickCountDownTimer extends CountDownTimer {
    public final MultiplayersPieProgress view;
    public final long windowMillis;
    public final long elapsedInterval;

    public TickCountDownTimer(MultiplayersPieProgress view, long windowMillis, long elapsedInterval, long millisInFuture, long countDownInterval) {
        super(Math.max(millisInFuture, 0L), countDownInterval);
        this.view = view;
        this.windowMillis = windowMillis;
        this.elapsedInterval = elapsedInterval;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setProgress((int) (100 * Math.min(millisUntilFinished, windowMillis) / windowMillis));
        PieProgressListener listener = view.getMultiPlayersPieProgressInterface();
        if (listener != null) {
            listener.onTick(millisUntilFinished / 1000);
        }
    }

    @Override
    public void onFinish() {
        view.setProgress(0);
        final PieProgressListener listener = view.getMultiPlayersPieProgressInterface();
        if (listener != null) {
            listener.onFinished();
        }
        // the time already past the start counts against the duration
        final long sinceStart = -MultiplayersPieProgress.timeLeftInMillisecondOf(view);
        view.stopTimer = new CountDownTimer(Math.max(view.getStopTickAtInMillisecond() - sinceStart, 0L), elapsedInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(-MultiplayersPieProgress.timeLeftInMillisecondOf(view) / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onStopped();
                }
            }
        }.start();
    }
}
