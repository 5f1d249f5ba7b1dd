package unnamed

import android.content.Context
import com.jalrilia.api.helper.db.JalriliaDatabase

internal suspend fun ActivitiesRepository.resyncSessionAsNewActivity(
        context: Context,
        session: ActivitySession,
    ) {
        val db: JalriliaDatabase = JalriliaDatabase.getInstance(context)
        // Reset activityId to -1 so the session is posted again as a new activity
        session.activityId = -1
        // The reset must be stored before postActivity, which receives only the session id.
        db.getSessionDao().update(session)
        postActivity(context, session.id)
    }
