package unnamed;

/** The summary of a finished ride. */
public class TrainingResult {
    public int duration;
    public int distance;
}
