/*
 * A text-field end-icon delegate whose clear step removes the click listener, the drawable and the
 * content description from the wrapped TextInputLayout.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public class ClearEndIconDelegate extends EndIconDelegate {

  public ClearEndIconDelegate(TextInputLayout textInputLayout) {
    super(textInputLayout);
  }

  @Override
  public void clear() {
    textInputLayout.setEndIconOnClickListener(null);
    textInputLayout.setEndIconDrawable(null);
    textInputLayout.setEndIconContentDescription(null);
  }
}
