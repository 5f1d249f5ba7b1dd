package unnamed;

/**
 * A row of the training log (TrainingLogAdapter): a year (TrainingLogYear) or one of its months
 * (TrainingLogMonth).
 */
public abstract class TrainingLogItem {
}
