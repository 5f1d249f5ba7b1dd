/*
 * Receives a loaded list of Comment items, or a signal that the result is empty.
 */
package unnamed;

import java.util.List;

public abstract interface ItemsCallback {
   void onItemsLoaded(List<Comment> items);

   void onEmpty();
}
