package unnamed;

import java.util.List;

/**
 * Data access for table JalriliaEquipment; EquipmentDaoImpl is the implementation.
 */
public interface EquipmentDao {

    long insert(JalriliaEquipment equipment);

    JalriliaEquipment getById(Long profileId);

    List<JalriliaEquipment> getForProfile(Long profileId);

    JalriliaEquipment getByProfileAndType(Long profileId, int equipmentId);

    /** Removes the row of an equipment (a sensor the details screen removes). */
    void delete(JalriliaEquipment equipment);
}
