package unnamed;

/**
 * A listener the drawer main screen hands on and that hears nothing.
 */
public interface EmptyDialogListener {
}
