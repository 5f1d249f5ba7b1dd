/*
 * Holds a shared instance, a static rating dialog reference, and the possible rating choices, each
 * of which carries its own string value.
 */
package unnamed;

public final class RatingPromptHelper {

    public static final RatingPromptHelper INSTANCE = new RatingPromptHelper();

    public static ReportAppDialog ratingPrompt;

    public enum RatingChoice {

        RATING_LATER("rating_later"),
        RATING_ACCEPTED("rating_done"),
        RATING_REFUSED("rating_refused"),
        RATING_EMPTY("rating_empty");

        public final String value;

        RatingChoice(String value) {
            this.value = value;
        }
    }


}
