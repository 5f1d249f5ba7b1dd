/*
 * Posts a stored activity session by its id, then passes the server's response to the repository
 * so it can mark that session as posted in the app database.
 */
package unnamed

import android.content.Context
import com.jalrilia.api.helper.db.JalriliaDatabase

suspend fun resyncSessionsCoroutine(repository: ActivitiesRepository, context: Context, activitySession: ActivitySession) {

    val response = repository.postActivity(context,activitySession.id)

    val db: JalriliaDatabase = JalriliaDatabase.getInstance(context)

    repository.markSessionPosted(db, activitySession, response)
}
