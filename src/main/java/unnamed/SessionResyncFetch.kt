package unnamed

import android.content.Context
import com.jalrilia.api.helper.db.JalriliaDatabase

private suspend fun ActivitiesRepository.resyncSessionAsNewActivity(
        context: Context,
        session: ActivitySession,
    ) {
        val db: JalriliaDatabase = JalriliaDatabase.getInstance(context)
        // Reset remoteId to -1 so the session is posted again as a new activity
        session.remoteId = -1
        // The reset must be stored before postActivity, which receives only the session id.
        db.coordinateDao.update(session)
        postActivity(context, session.id)
    }
