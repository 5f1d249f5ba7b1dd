package unnamed

/** Which screen TrainingActivity shows: the classic player, or the remote-display controller. */
enum class ActivityState { UNKNOWN, CLASSIC, REMOTE }
