package unnamed;

/**
 * What a CleanupTask settles once: a session of values, and who hears when they changed
 * (EquipmentDataPresenter: the readings the details screen shows).
 */
public abstract class CleanupContext {
    public Session session;
    public ChangeListener listener;

    public interface Session {
        void begin();

        boolean hasChanges();

        void commit();

        void end();
    }

    public interface ChangeListener {
        void onChanged();
    }
}
