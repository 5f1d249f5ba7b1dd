package unnamed;

/**
 * A rider's place in a training's ranking (TrainingDetailsViewModel.trainingRank, rankEntries).
 */
public final class RankEntry {
    // read by the ranked row's binding (ItemUserBinding)
    public String title;
    public int position;
    public double score;
    public Dog dog;
}
