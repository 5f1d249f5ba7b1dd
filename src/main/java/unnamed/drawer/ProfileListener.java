package unnamed.drawer;

/**
 * The entries of the drawer main screen's profile dialog (ProfileManager.show).
 */
public interface ProfileListener {
    void onManageProfiles();

    void onEditProfile();

    void onEquipmentData();
}
