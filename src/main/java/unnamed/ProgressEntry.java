package unnamed;

/**
 * An entry of the list a training can be shared to (TrainingDetailsViewModel.rankingItems).
 */
public final class ProgressEntry {
}
