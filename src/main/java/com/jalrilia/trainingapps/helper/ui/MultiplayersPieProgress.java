/*
 * Circular progress view that counts down toward a target timestamp. startCountDown sets the
 * maximum to 100 and stores the target. It then works out the time left from the target and the
 * current time, both shifted into local time, and starts a TickCountDownTimer built from this view
 * and that value. cancelTimers stops whichever timers exist. The listener and stop-tick fields are
 * only stored here and exposed through accessors.
 */
package com.jalrilia.trainingapps.helper.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import com.white.progressview.CircleProgressView;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.PieProgressListener;
import unnamed.TickCountDownTimer;

public final class MultiplayersPieProgress extends CircleProgressView {

    public PieProgressListener multiPlayersPieProgressInterface;

    public CountDownTimer tickTimer;

    public CountDownTimer stopTimer;

    public long futureTimeMillis;

    public long remainingMillis;

    public long stopTickAtInMillisecond;

    /**
     * Static way in to the private remaining-time calculation.
     */
    public static final long timeLeftInMillisecondOf(MultiplayersPieProgress progress) {
        return progress.getTimeLeftInMillisecond();
    }

    /**
     * Adds the zone offset in force at that instant; at UTC+2 a value gains 7,200,000 ms.
     */
    public final long toLocalMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        return timeMillis + (long) tz.getOffset(timeMillis);
    }

    private final long getTimeFutureWithOffset() {
        return this.toLocalMillis(this.futureTimeMillis);
    }

    /**
     * Both terms are shifted, so the offsets cancel unless they differ between now and the target,
     * as across a daylight-saving change. A target in the past gives a negative value.
     */
    private final long getTimeLeftInMillisecond() {
        return this.getTimeFutureWithOffset() - this.getTimeNow();
    }

    private final long getTimeNow() {
        return this.toLocalMillis(System.currentTimeMillis());
    }

    public final void startCountDown(long futureTimeMillis) {
        this.setMax(100);
        this.futureTimeMillis = futureTimeMillis;
        // The remaining time is stored first and then passed to the timer, so the field matches
        // what the timer started from.
        this.remainingMillis = this.getTimeLeftInMillisecond();
        tickTimer = (CountDownTimer) (new TickCountDownTimer(this, 180000L, 900L, this.remainingMillis, 1000L));
        tickTimer.start();
    }

    /**
     * Null checks let this run before startCountDown or while either timer is unset.
     */
    public final void cancelTimers() {
        if (this.tickTimer != null) {
            this.tickTimer.cancel();
        }

        if (this.stopTimer != null) {
            this.stopTimer.cancel();
        }

    }

    public final PieProgressListener getMultiPlayersPieProgressInterface() {
        return this.multiPlayersPieProgressInterface;
    }

    public final void setMultiPlayersPieProgressInterface(PieProgressListener listener) {
        this.multiPlayersPieProgressInterface = listener;
    }

    public final long getStopTickAtInMillisecond() {
        return this.stopTickAtInMillisecond;
    }

    public final void setStopTickAtInMillisecond(long stopTickAtInMillisecond) {
        this.stopTickAtInMillisecond = stopTickAtInMillisecond;
    }

    public MultiplayersPieProgress(Context context) {
        super(context);
    }

    public MultiplayersPieProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
