package unnamed;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Joins the canceled, failure and success callbacks into one listener type.
 */
public interface SignInListener extends CancelListener, OnFailureListener, OnSuccessListener<Object> {
}
