package unnamed;

/**
 * An equipment of a profile (a row of the JalriliaEquipment table): its name and kind.
 */
public class DeviceConnection {
    public Long id;
    public String name;
    public Long profileId;
    public int type;

    @Override
    public String toString() {
        return "DeviceConnection{id=" + id + ", name=" + name + ", type=" + type + "}";
    }
}
