package unnamed;

/**
 * A rider's place in a training's ranking (TrainingDetailsViewModel.trainingRank, rankEntries).
 */
public final class RankEntry {
}
