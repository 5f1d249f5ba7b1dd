package unnamed;

/** The end-of-training choices of the older player. */
public interface PlayState {
    void onTrainAgain(boolean b, boolean b1, int playerPosition, String startString, String endString, String distanceString,
                      boolean showKinoPoints, String kinoPointsString, String potentialKinoPointsgetString);

    void onExit();
}
