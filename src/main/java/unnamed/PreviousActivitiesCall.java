/*
 * Runs one GET on the calling thread and keeps the sessions whose video_hash_id equals trackId.
 * For each one it copies the id, duration and distance, plus the parsed user id, into a
 * TrainingRecord.
 */
package unnamed;

import com.jalrilia.api.helper.JalriliaApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The user's rides from the back-end (GET me/activities/sessions), those of the video kept. */
public final class PreviousActivitiesCall implements Callable<List<TrainingRecord>> {
    final PreviousActivityLoader loader;
    final String userId;
    final String trackId;

    public PreviousActivitiesCall(PreviousActivityLoader loader, String userId, String trackId) {
        this.loader = loader;
        this.userId = userId;
        this.trackId = trackId;
    }

    @Override
    public List<TrainingRecord> call() {
        List<TrainingRecord> rides = new ArrayList<>();
        Object answer = JalriliaApi.getInstance().requestWithMethod("me/activities/sessions", null, null, JalriliaApi.HttpMethod.GET);
        // An answer that is not a JSON array gives an empty list, not an error.
        if (answer instanceof JSONArray) {
            JSONArray sessions = (JSONArray) answer;
            for (int i = 0; i < sessions.length(); i++) {
                JSONObject session = sessions.optJSONObject(i);
                // Array items that are not objects are skipped, and a null trackId matches
                // nothing, so the list then stays empty.
                if (session != null && trackId != null && trackId.equals(session.optString("video_hash_id"))) {
                    TrainingRecord ride = new TrainingRecord();
                    ride.id = session.optInt("id");
                    // A userId that is null or not numeric makes parseInt throw, so call() fails
                    // instead of returning a list.
                    ride.userId = Integer.parseInt(userId);
                    ride.duration = session.optInt("duration");
                    ride.distance = session.optInt("distance");
                    rides.add(ride);
                }
            }
        }
        return rides;
    }
}
