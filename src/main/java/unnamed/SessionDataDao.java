package unnamed;

import java.util.List;

/**
 * Data access for table JalriliaSessionDataV3; SessionDataDaoImpl is the implementation.
 */
public interface SessionDataDao {

    long insert(JalriliaSessionData2 sessionData);

    void update(JalriliaSessionData2 sessionData);

    void deleteBySessionId(Long sessionId);

    List<JalriliaSessionData2> findBySessionId(Long sessionId);
}
