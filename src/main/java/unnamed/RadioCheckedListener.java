/*
 * Saves a RadioGroup selection to the SharedPreferences held in settings. Mode 0 uses the sex keys
 * and mode 1 uses the age keys; each stores the checked button id and the button's tag as text, in
 * one edit.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
   public final int mode;
   public final Object settings;

   public RadioCheckedListener(int mode, Object settings) {
      this.mode = mode;
      this.settings = settings;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedRadioButton) {
      switch(this.mode) {
         case 0: {
            // The checked id is looked up inside the group, and that button needs a non-null tag,
            // since getTag().toString() is called on it.
            RadioButton sexRadioButton = (RadioButton) group.findViewById(checkedRadioButton);
            String sexRank = sexRadioButton.getTag().toString();
            SharedPreferences sexPreferences = (SharedPreferences)this.settings;
            SharedPreferences.Editor editSexRadioButton = sexPreferences.edit();
            editSexRadioButton.putInt("radioButtonSexChecked", checkedRadioButton);
            editSexRadioButton.putString("querySexRank", sexRank);
            editSexRadioButton.apply();
            break;
         }
         case 1: {
            RadioButton ageRadioButton = (RadioButton) group.findViewById(checkedRadioButton);
            String ageRank = ageRadioButton.getTag().toString();
            SharedPreferences agePreferences = (SharedPreferences)this.settings;
            SharedPreferences.Editor editAgeRadioButton = agePreferences.edit();
            editAgeRadioButton.putInt("radioButtonAgeChecked", checkedRadioButton);
            editAgeRadioButton.putString("queryAgeRank", ageRank);
            editAgeRadioButton.apply();
            break;
         }
         default:
            // throw null raises a NullPointerException, so a mode other than 0 or 1 fails on the
            // first selection change.
            throw null;
      }

   }
}
