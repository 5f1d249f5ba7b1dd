/*
 * Sends a view click to one of two static EquipmentBrandFragment actions chosen by a code. Code 0
 * calls goBack and code 1 calls openEquipmentFragment. The target must be an
 * EquipmentBrandFragment, and any other code throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBrandFragment;

public final class EquipmentBrandClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   public EquipmentBrandClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
         case 0:
            EquipmentBrandFragment.goBack((EquipmentBrandFragment)this.target);
            break;
         case 1:
            EquipmentBrandFragment.openEquipmentFragment((EquipmentBrandFragment)this.target);
            break;
         default:
            throw null;
      }
   }
}
