/*
 * Recolours the selected item's text with the grey button background colour taken from the
 * fragment's resources.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrilia.trainingapps.helper.onboarding.RegisterFragment;

import java.util.List;

public final class SpinnerColorListener implements AdapterView.OnItemSelectedListener {
   public final RegisterFragment fragment;

   @Override
   public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
      // A null view is skipped; otherwise the item view has to be a TextView, or the cast throws.
      if (view != null) {
         TextView textView = (TextView)view;
         int sdkInt = Build.VERSION.SDK_INT;
         int colorId = ColorIds.greyButtonBackground;
         // From API 23, getColor takes a theme argument, passed as null here; older releases use
         // the single-argument form.
         if (sdkInt >= Build.VERSION_CODES.M) {
            textView.setTextColor(this.fragment.getResources().getColor(colorId, null));
         } else {
            textView.setTextColor(this.fragment.getResources().getColor(colorId));
         }
      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> adapterView) {
   }

   public SpinnerColorListener(RegisterFragment fragment, List options) {
     this.fragment = fragment;
   }
}
