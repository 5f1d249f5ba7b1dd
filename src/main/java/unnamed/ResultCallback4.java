package unnamed;
import com.google.firebase.events.Event;

/**
 * Receives a result wrapped in Event and parameterised by T.
 */
public interface ResultCallback4<T> {
    void onResult(Event<T> result);
}
