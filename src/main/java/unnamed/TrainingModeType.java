package unnamed;

/**
 * The lists ProfileTrainingFragment shows (the bundle's "TrainingModeListType").
 */
public final class TrainingModeType {

    private TrainingModeType() {
    }

    public enum Kind {
        INTERVAL
    }
}
