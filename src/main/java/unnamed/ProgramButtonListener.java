/*
 * Handles the two like buttons of one program row. Action 0 passes the holder's buttonLike and
 * action 1 passes its buttonLikeInterval, together with the row position and item, to the
 * adapter's listener. The listener is read when the click happens, so it may be set after this
 * object is created. A missing listener makes the click do nothing. The fields are cast when
 * clicked, so the wrong types cause a ClassCastException, and any other action throws a
 * NullPointerException.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Button;

public final class ProgramButtonListener implements View.OnClickListener {
   public final int action;
   public final Object adapter;
   public final Object holder;
   public final int position;
   public final Object item;


   public ProgramButtonListener(int action, int position, Object adapter, Object holder, Object item) {
      this.action = action;
      this.position = position;
      this.adapter = adapter;
      this.holder = holder;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      ProgramAdapter.Listener listener;
      switch(action) {
         case 0:
            StringBuilder message = new StringBuilder();
            // Logs only for action 0, recording whether the listener is missing.
            Log.d("ALEXLIKE", message.append("LISTENER ON LIKE BUTTON CLICK listener null ? ").append(((ProgramAdapter)this.adapter).listener == null).toString());
            listener = ((ProgramAdapter)this.adapter).listener;
            if (listener != null) {
               Button button = ((ProgramAdapter.ViewHolder)this.holder).buttonLike;
               listener.onLikeClicked(button, this.position, (ActivityCompleted)this.item);
            }
            break;
         case 1:
            listener = ((ProgramAdapter)this.adapter).listener;
            if (listener != null) {
               Button button = ((ProgramAdapter.ViewHolder)this.holder).buttonLikeInterval;
               listener.onLikeClicked(button, this.position, (ActivityCompleted)this.item);
            }
            break;
         default:
            throw null;
      }
   }
}
