package unnamed;

/**
 * Where a user account comes from: the app's own sign-in or a partner's.
 */
public class AccountProvider {

    public enum Partner {
        GEONAUTE
    }

    /**
     * Receives the account of a partner sign-in.
     */
    public interface Account {
    }
}
