package unnamed;

/**
 * Joins the cancel, canceled and success callbacks into one listener type.
 */
public interface SignInListener extends CancelListener, CanceledListener, OnSuccessListener<Object> {
}
