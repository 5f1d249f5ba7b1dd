package unnamed

import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import android.app.Activity
import android.content.Context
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

            // Supprimer l'élément de la liste
            adapter.items.remove(item)

            // Lancer la mise à jour de l'interface utilisateur dans le thread principal
            (context as? Activity)?.runOnUiThread {
                // The adapter is notified on the UI thread. If context is not an Activity, no
                // notification is posted.
                adapter.notifyItemRemoved(holder.adapterPosition)
            }
        }
    }

    class DiscardErrorHandler(key: CoroutineContext.Key<*>, private val listener: DiscardClickListener) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(SessionListAdapter.TAG, "Erreur lors du discard : ${exception.message}")
            Toast.makeText(listener.context, R.string.an_error_occured, Toast.LENGTH_LONG).show()
        }
    }
}
