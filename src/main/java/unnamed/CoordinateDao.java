package unnamed;

import java.util.List;

/**
 * Data access for table JalriliaCoordinateV3, and for the route points of a session (table
 * JalriliaSessionSectionsV3) that ActivitiesRepository sends with it; CoordinateDaoImpl is the
 * implementation.
 */
public interface CoordinateDao {

    List<FreeRideSections> findBySessionId(Long sessionId);

    void update(FreeRideSections section);

    void deleteBySessionId(Long sessionId);
}
