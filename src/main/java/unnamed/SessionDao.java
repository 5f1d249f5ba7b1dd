package unnamed;

import java.util.List;

/**
 * Data access for table JalriliaSessionV3; SessionDao_Impl is the implementation.
 */
public interface SessionDao {

    long insert(ActivitySession session);

    void delete(ActivitySession session);

    List<ActivitySession> getUnsentSessions();

    ActivitySession getSessionById(Long id);

    void update(ActivitySession session);
}
