package com.ralrevio.crux.fit;

/**
 * A Wahoo segment leaderboard entry message of a FIT file.
 */
public interface ICruxFitWahooSegmentLeaderboardEntryMesg {
}
