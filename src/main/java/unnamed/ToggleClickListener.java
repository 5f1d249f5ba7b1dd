/*
 * On click, tells the item to select itself and swaps the holder's idle view for the loading view.
 * The idle view becomes INVISIBLE (value 4) and keeps its space; the loading view becomes VISIBLE
 * (value 0).
 */
package unnamed;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {

   public final ItemRouter.Item presenter;

   public final ItemDialog.ItemAdapter.ItemHolder views;
   @Override
   public void onClick(View view) {
      this.presenter.select();
      this.views.idleView.setVisibility(4);
      this.views.loadingView.setVisibility(0);
   }

   public ToggleClickListener(ItemDialog.ItemAdapter.ItemHolder views, ItemRouter.Item presenter) {
     this.views = views;
      this.presenter = presenter;
   }
}
