package unnamed;

/**
 * Hears the countdown of a MultiplayersPieProgress (TickCountDownTimer): a tick with the seconds
 * left before the start (then the seconds since it), the start reached, and the end of the
 * session's duration.
 */
public interface PieProgressListener {
    void onTick(long seconds);

    void onStopped();

    void onFinished();
}
