/*
 * Builds the sign-up screen. onCreateView inflates the layout and starts a countries load whose
 * result reaches countriesCallback. The callback fills the country spinner and preselects the
 * entry that matches the device's country. onViewCreated attaches click listeners to the terms
 * link, the password toggle and the create-account button. Views come through findCachedView,
 * whose map lasts until onDestroyView clears it. Static helpers take the fragment as an argument:
 * hasAnyInput checks the three text fields, and showErrorFromCallback forwards a message to
 * showErrorDialog.
 */
package com.jalrilia.trainingapps.helper.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.jalrilia.api.helper.Country;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.CountriesCallback;
import unnamed.CountriesErrorHandler;
import unnamed.CountriesLoader;
import unnamed.CountriesSupplier;
import unnamed.CreateAccountClickListener;
import unnamed.GoToTermsClickListener;
import unnamed.HideSwitchPasswordClickListener;
import unnamed.R;
import unnamed.SpinnerColorListener;
import unnamed.ViewIds;

public final class RegisterFragment extends Fragment {
   public HashMap viewCache;
   /**
    * Failure is not handled here, so a failed load leaves the spinner without an adapter.
    */
   public final CountriesCallback countriesCallback = new CountriesCallback() {
      @Override
      public void onCountriesLoaded(List<Country> countriesListData) {
         RegisterFragment.populateCountrySpinner(RegisterFragment.this, countriesListData);
      }

      @Override
      public void onCountriesFailed() {
      }
   };
   public boolean isBusy;
   /**
    * Holds the lowercased device country, for example "US" becomes "us", and is compared against
    * each Country.code.
    */
   public String countryCode;
   public static final Pattern EMAIL_PATTERN;

   /**
    * If the countries arrive before the view exists, each spinner lookup returns null and those
    * steps are skipped, while countryCode is still set.
    */
   public static final void populateCountrySpinner(RegisterFragment fragment, List countriesListData) {
      Context ctx = fragment.getContext();
      if(ctx != null) {
         // Each row shows the element's toString.
         ArrayAdapter spinnerAdapter = new ArrayAdapter(ctx, android.R.layout.simple_spinner_item, countriesListData);
         spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         Spinner adapterSpinner = (Spinner)fragment.findCachedView(ViewIds.onboardingRegisterCountrySpinner);
         if(adapterSpinner != null) {
            adapterSpinner.setAdapter(spinnerAdapter);
         }

         Spinner listenerSpinner = (Spinner)fragment.findCachedView(ViewIds.onboardingRegisterCountrySpinner);
         if(listenerSpinner != null) {
            // The listener gets the list as well, so a selected position can be mapped back to its
            // Country.
            listenerSpinner.setOnItemSelectedListener(new SpinnerColorListener(fragment, countriesListData));
         }

         Locale defaultLocale = Locale.getDefault();
         String country = defaultLocale.getCountry();
         Locale lowerCaseLocale = Locale.getDefault();
         fragment.countryCode = country.toLowerCase(lowerCaseLocale);
         Spinner selectionSpinner = (Spinner)fragment.findCachedView(ViewIds.onboardingRegisterCountrySpinner);
         int size = countriesListData.size();
         // Stays 0 when nothing matches. For example, with codes ["de","us","fr"] and device "us",
         // index becomes 1.
         int index = 0;

         // preselect the last country whose code matches the device's country
         for(int position = 0; position < size; ++position) {
            if(Intrinsics.areEqual(((Country)countriesListData.get(position)).code, fragment.countryCode)) {
               index = position;
            }
         }

         if(selectionSpinner != null) {
            selectionSpinner.setSelection(index);
         }
      }

   }

   /**
    * A static entry point, so code that holds only the fragment can raise the error dialog.
    */
   public static final void showErrorFromCallback(RegisterFragment fragment, String message) {
      fragment.showErrorDialog(message);
   }

   // True when any of the username, password or email fields holds non-blank text.
   public static final boolean hasAnyInput(RegisterFragment fragment) {
      EditText usernameEditText = (EditText)fragment.findCachedView(ViewIds.onboardingRegisterUsernameEditText);
      Editable usernameText;
      String username;
      // Fields are checked in order: username, then password, then email, and the first one with
      // non-blank text returns true. Whitespace-only text such as "   " counts as empty.
      if(usernameEditText != null && (usernameText = usernameEditText.getText()) != null && (username = usernameText.toString()) != null && !StringsKt.isBlank(username)) {
         return true;
      } else {
         EditText passwordEditText = (EditText)fragment.findCachedView(ViewIds.onboardingRegisterPasswordEditText);
         Editable passwordText;
         String password;
         if(passwordEditText != null && (passwordText = passwordEditText.getText()) != null && (password = passwordText.toString()) != null && !StringsKt.isBlank(password)) {
            return true;
         } else {
            EditText emailEditText = (EditText)fragment.findCachedView(ViewIds.onboardingRegisterEmailEditText);
            Editable emailText;
            String email;
            return emailEditText != null && (emailText = emailEditText.getText()) != null && (email = emailText.toString()) != null && !StringsKt.isBlank(email);
         }
      }
   }

   public final void showErrorDialog(String message) {
      Context ctx = this.getContext();
      // A fragment without a context shows no dialog and reports nothing.
      if(ctx != null) {
         MaterialDialog dialogBuilder = new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR());
         dialogBuilder.title(R.string.onboardingSignUp_sign_up_error_title, null);
         dialogBuilder.message(null, message, null);
         // The user can dismiss the dialog by tapping outside it or pressing back, as well as with
         // OK.
         dialogBuilder.cancelable(true);
         dialogBuilder.positiveButton(R.string.general_ok, null, null);
         dialogBuilder.show();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.onboarding_fragment_register, container, false);
      CountriesLoader loader = new CountriesLoader(this.countriesCallback);
      // Both the source and the error handler are assigned before load() is called.
      loader.countries = Observable.fromCallable(new CountriesSupplier(loader));
      loader.errorHandler = new CountriesErrorHandler(loader);
      loader.load();
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      TextView termsTextView = (TextView)this.findCachedView(ViewIds.onboardingRegisterGoToTermsTextView);
      // Each listener is attached only when the lookup found its view, because findCachedView can
      // return null.
      if(termsTextView != null) {
         termsTextView.setOnClickListener(new GoToTermsClickListener(this));
      }

      ImageButton passwordToggleButton = (ImageButton)this.findCachedView(ViewIds.onboardingRegisterHideSwitchPasswordImageButton);
      if(passwordToggleButton != null) {
         passwordToggleButton.setOnClickListener(new HideSwitchPasswordClickListener(this));
      }

      Button createAccountButton = (Button)this.findCachedView(ViewIds.onboardingRegisterCreatAccountButton);
      if(createAccountButton != null) {
         createAccountButton.setOnClickListener(new CreateAccountClickListener(this));
      }

      super.onViewCreated(view, savedInstanceState);
   }

   // Looks a view up once and keeps it cached by id.
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // Ids are boxed explicitly, giving the same keys that autoboxing produces in the onboarding
      // fragment.
      View cached = (View)this.viewCache.get(Integer.valueOf(id));
      if(cached == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         cached = root.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), cached);
      }

      return cached;
   }

   static {
      // Compiled once, when the class is initialized.
      EMAIL_PATTERN = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,20}");
   }
}
