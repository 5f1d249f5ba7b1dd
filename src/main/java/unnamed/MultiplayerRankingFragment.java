package unnamed;

/** The ranking of a multiplayer room. */
public class MultiplayerRankingFragment extends RankingFragment {
}
