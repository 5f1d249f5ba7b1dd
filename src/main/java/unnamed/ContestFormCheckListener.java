/*
 * Fills or clears the contest entry form of a ContestModeDialog when a compound button toggles.
 * Checking it copies stored contest values from the dialog's shared preferences into the five text
 * fields and the gender radio buttons. Unchecking blanks the five text fields but leaves the radio
 * buttons as they were. Each field lookup calls getView() again, so the dialog's view has to exist
 * when the toggle fires.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

public final class ContestFormCheckListener implements CompoundButton.OnCheckedChangeListener {
   /**
    * The dialog whose view holds the form fields and whose shared preferences hold the saved
    * contest data.
    */
   public final ContestModeDialog fragment;

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
      // Missing preference keys fall back to empty text, so a first-time entry shows blank fields
      // rather than failing.
      if (checked) {
         ((EditText)this.fragment.getView().findViewById(ViewIds.firstNameField)).setText(this.fragment.getSharedPreferences().getString("contestDataName", ""));
         ((EditText)this.fragment.getView().findViewById(ViewIds.lastNameField)).setText(this.fragment.getSharedPreferences().getString("contestDataLastName", ""));
         ((EditText)this.fragment.getView().findViewById(ViewIds.emailField)).setText(this.fragment.getSharedPreferences().getString("contestDataEmail", ""));
         ((EditText)this.fragment.getView().findViewById(ViewIds.customFieldText)).setText(this.fragment.getSharedPreferences().getString("contestDataFieldOne", ""));
         ((EditText)this.fragment.getView().findViewById(ViewIds.customFieldText2)).setText(this.fragment.getSharedPreferences().getString("contestDataFieldTwo", ""));
         // A stored sex of 0, or no stored value at all, checks female; a negative value (no gender
         // chosen) checks neither; any other value checks male.
         if (this.fragment.getSharedPreferences().getInt("contestDataSex", 0) == 0) {
            // Both buttons are set explicitly, so exactly one ends up checked unless no gender was chosen.
            RadioButton radioButton = (RadioButton)this.fragment.getView().findViewById(ViewIds.femaleRadioButton);
            // The Kotlin check throws if the lookup returned null, naming the view in its message,
            // instead of failing later inside setChecked.
            Intrinsics.checkExpressionValueIsNotNull(radioButton, "view.femaleRadioButton");
            radioButton.setChecked(true);
            radioButton = (RadioButton)this.fragment.getView().findViewById(ViewIds.maleRadioButton);
            Intrinsics.checkExpressionValueIsNotNull(radioButton, "view.maleRadioButton");
            radioButton.setChecked(false);
         } else if (this.fragment.getSharedPreferences().getInt("contestDataSex", 0) < 0) {
            RadioButton radioButton = (RadioButton)this.fragment.getView().findViewById(ViewIds.femaleRadioButton);
            Intrinsics.checkExpressionValueIsNotNull(radioButton, "view.femaleRadioButton");
            radioButton.setChecked(false);
            radioButton = (RadioButton)this.fragment.getView().findViewById(ViewIds.maleRadioButton);
            Intrinsics.checkExpressionValueIsNotNull(radioButton, "view.maleRadioButton");
            radioButton.setChecked(false);
         } else {
            // Reached for any stored value above zero.
            RadioButton radioButton = (RadioButton)this.fragment.getView().findViewById(ViewIds.femaleRadioButton);
            Intrinsics.checkExpressionValueIsNotNull(radioButton, "view.femaleRadioButton");
            radioButton.setChecked(false);
            radioButton = (RadioButton)this.fragment.getView().findViewById(ViewIds.maleRadioButton);
            Intrinsics.checkExpressionValueIsNotNull(radioButton, "view.maleRadioButton");
            radioButton.setChecked(true);
         }
      } else {
         ((EditText)this.fragment.getView().findViewById(ViewIds.firstNameField)).setText("");
         ((EditText)this.fragment.getView().findViewById(ViewIds.lastNameField)).setText("");
         ((EditText)this.fragment.getView().findViewById(ViewIds.emailField)).setText("");
         ((EditText)this.fragment.getView().findViewById(ViewIds.customFieldText)).setText("");
         ((EditText)this.fragment.getView().findViewById(ViewIds.customFieldText2)).setText("");
      }

   }

   /**
    * Keeps a reference to the dialog; nothing is read until the first toggle.
    */
   public ContestFormCheckListener(ContestModeDialog dialog) {
     this.fragment = dialog;
   }
}
