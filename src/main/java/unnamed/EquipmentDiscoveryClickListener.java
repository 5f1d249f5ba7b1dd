/*
 * Routes clicks on the discovery screen to its fragment, picking the action by the index fixed at
 * construction.
 */
package unnamed;

import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentDiscoveryFragment;

/**
 * Index 0 forwards to onButtonClicked and index 1 restarts discovery. fragment must be an
 * EquipmentDiscoveryFragment.
 */
public final class EquipmentDiscoveryClickListener implements View.OnClickListener {
   public final int index;
   /**
    * Held as Object and cast on every click, so a wrong type fails only when clicked, with
    * ClassCastException.
    */
   public final Object fragment;

   public EquipmentDiscoveryClickListener(int index, Object fragment) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.index) {
         case 0:
            EquipmentDiscoveryFragment.onButtonClicked((EquipmentDiscoveryFragment)this.fragment);
            return;
         // Stopping first means a running discovery is restarted, not duplicated.
         case 1:
            ((EquipmentDiscoveryFragment)this.fragment).stopDiscovery();
            ((EquipmentDiscoveryFragment)this.fragment).startDiscovery();
            return;
         default:
            // Any other index throws a NullPointerException.
            throw null;
      }
   }
}
