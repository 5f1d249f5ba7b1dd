package unnamed

import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

class DiscardClickListener(
        val context: Context,
        val adapter: SessionListAdapter,
        val holder: SessionListAdapter.ViewHolder,
        val item: MultiplayerEvent
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The handler is added to the launch context, so a failure in discardEvent is logged and
        // shown as a toast.
        GlobalScope.launch(Dispatchers.IO + DiscardErrorHandler(CoroutineExceptionHandler.Key, this)) {
            // The item is removed only after discardEvent returns. If it throws, the list stays
            // unchanged.
            ApiHolder.apiV3Client.discardEvent(item.id)

            // Lancer la mise à jour de l'interface utilisateur dans le thread principal
            (context as? Activity)?.runOnUiThread {
                // The item is removed and the adapter notified on the UI thread. If context is not
                // an Activity, nothing is posted.
                // Supprimer l'élément de la liste
                val position = adapter.items.indexOf(item)
                if (position >= 0) {
                    adapter.items.remove(item)
                    adapter.notifyItemRemoved(position)
                }
            }
        }
    }

    class DiscardErrorHandler(key: CoroutineContext.Key<*>, private val listener: DiscardClickListener) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(SessionListAdapter.TAG, "Erreur lors du discard : ${exception.message}")
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(listener.context, R.string.an_error_occured, Toast.LENGTH_LONG).show()
            }
        }
    }
}
