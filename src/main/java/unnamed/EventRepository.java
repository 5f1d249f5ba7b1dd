/*
 * Fetches multiplayer event lists through the shared ApiHolder.apiV3Client, turning enum choices
 * into the text labels the API call takes. fetchEventListBySport picks sports from a feature name
 * and joins the sport and lobby-status labels with "|". It then hands them, with the category
 * label, to fetchEventList, which throws if the client has not been set. The static flags are
 * plain shared state with no logic here, and INSTANCE stays null.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class EventRepository {
    public static boolean isBusy;
    public static boolean isReady;
    public static MultiplayerEvent cachedItem;
    /** Set when a room holds more players than a session takes (MultiplayerRoomController). */
    public static boolean isRoomFull;
    /** Set while a multiplayer session is being played (TrainingActivity). */
    public static boolean multiplayerActive;
    public static final EventRepository INSTANCE;

    static {
        INSTANCE = null;
        Intrinsics.checkExpressionValueIsNotNull(EventRepository.class.getSimpleName(), "this::class.java.simpleName");
    }

    /**
     * Throws an uninitialized-property exception if ApiHolder.apiV3Client is unset. Returns whatever the
     * client returns for the callback.
     */
    public static final Object fetchEventList(String category, String sport, String statuses, String equipmentType, Continuation<? super ApiResponse<List<MultiplayerEvent>>> cont) {
        ApiV3Client api = ApiHolder.apiV3Client;
        if (api == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiV3Client");
            throw null;
        }
        return api.getEvents(category, sport, statuses, equipmentType, cont);
    }

    public static final Object fetchEventListBySport(EventRepository.EventCategory category, String featureName, LobbyStatus[] statuses, String equipmentType, Continuation<? super ApiResponse<List<MultiplayerEvent>>> cont) {
        EventRepository.Sport[] sports;
        Sport cycling = Sport.CYCLING;
        // A null featureName throws NullPointerException, because a string switch calls hashCode;
        // any unknown name falls through to ALL.
        switch(featureName) {
            case "tunturi":
                sports = new EventRepository.Sport[]{cycling, Sport.RUNNING};
                break;
            case "btwinEmbedded":
            case "btwinTraining":
                sports = new EventRepository.Sport[]{cycling};
                break;
            case "waterrower":
                sports = new EventRepository.Sport[]{Sport.ROWING};
                break;
            default:
                sports = new EventRepository.Sport[]{Sport.ALL};
        }

        // Example: "tunturi" with statuses SCHEDULED and IN_LOBBY sends sport "cycling|running"
        // and statuses "scheduled|in_lobby". The -1 limit means nothing is cut, and an empty
        // statuses array sends an empty string.
        return fetchEventList(category.label, ArraysKt.joinToString(sports, "|", "", "", -1, "...", sport -> sport.label), ArraysKt.joinToString(statuses, "|", "", "", -1, "...", status -> status.label), equipmentType, cont);
    }


    /**
     * The labels are the exact category text passed to the events call.
     */
    public enum EventCategory {
        OFFICIAL("official"),
        OFFICIAL_SECTION("official_section"),
        OFFICIAL_COACHING("official_coaching"),
        OTHER_EVENTS("other_events"),
        MY_EVENTS("my_events"),
        PERSONAL_EVENT("personal_event"),
        FOLLOWING_EVENT("following_event"),
        PARTNER_EVENT("partner_event"),
        BROWSE("browse");

        public final String label;

       private EventCategory(String label) {
            this.label = label;
        }
    }

   /**
    * These labels are joined with "|" to build the statuses filter.
    */
   public enum LobbyStatus {
        CANCELLED("cancelled"),
        SCHEDULED("scheduled"),
        IN_LOBBY("in_lobby"),
        IN_PROGRESS("in_progress"),
        DONE("done");

        public final String label;

        private LobbyStatus(String label) {
            this.label = label;
        }
    }

    public enum Sport {
        CYCLING("cycling"),
        RUNNING("running"),
        ROWING("rowing"),
        /**
         * ALL's label is already pipe-joined, so it reads the same as joining the three sports.
         */
        ALL("cycling|running|rowing");

        public final String label;

        private Sport(String label) {
            this.label = label;
        }
    }
}
