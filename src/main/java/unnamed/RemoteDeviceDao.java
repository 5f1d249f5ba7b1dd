package unnamed;

import java.util.List;

/**
 * Data access for table JalriliaRemoteDevice; RemoteDeviceDaoImpl is the implementation.
 */
public interface RemoteDeviceDao {

    List<JalriliaRemoteDevice> getAll();

    JalriliaRemoteDevice getDeviceByBrowserId(String browserId);

    long insert(JalriliaRemoteDevice device);

    void delete(JalriliaRemoteDevice device);
}
