/*
 * Handles the outcome of a profile request for the onboarding profile fragment. On success it
 * fills the form from the fragment's instanceUser preferences, with the saved birthdate, main
 * activity and activity level each preselecting their control, then wires click listeners to the
 * birthdate picker, the three activity radio buttons and the save and ignore controls, and finally
 * dismisses the host activity's loading dialog. On error it shows an alert, but only while the
 * fragment is attached. Each read of fragment.v and instanceUser is null-checked, and a null
 * throws an UninitializedPropertyAccessException naming the property.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrilia.trainingapps.helper.BottomNavigationActivity;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingProfileFragment;

import java.util.Calendar;

import kotlin.text.StringsKt;

public final class OnboardingProfileCallback implements ProfileCallback {
    /**
     * Fragment whose view, preferences and birthdate field this callback reads and writes.
     */
    public final OnboardingProfileFragment fragment;

    public OnboardingProfileCallback(OnboardingProfileFragment onboardingProfil) {
        this.fragment = onboardingProfil;
    }

    @Override
    public void onSuccess() {
        // Any profile alert shown earlier is dismissed before the form is filled.
        this.fragment.dismissAlertMessageProfil();
        OnboardingProfileFragment fragment = this.fragment;
        // This one Calendar is shared by the birthdate updater and the date-picker listener below,
        // so both work on the same date.
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
        SharedPreferences instanceUser = fragment.instanceUser;
        if (instanceUser == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instanceUser");
            throw null;
        }
        String savedBirthdate = instanceUser.getString("birthdate", "");
        if (savedBirthdate == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(savedBirthdate, "instanceUser.getString(P\u2026tants.BIRTHDAY_KEY, \"\")!!");
        // A missing key returns "" and whitespace-only values trim to empty, so in both cases the
        // birthdate field is left as it was.
        if (StringsKt.trim((CharSequence) savedBirthdate).toString().length() > 0) {
            SharedPreferences instanceUser2 = fragment.instanceUser;
            if (instanceUser2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instanceUser");
                throw null;
            }
            // The value is read again and stored untrimmed in fragment.birthdate.
            String birthdate = instanceUser2.getString("birthdate", "");
            if (birthdate == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            fragment.birthdate = birthdate;
            // Every dot becomes a hyphen because the display is given the yyyy-MM-dd pattern, so a
            // value saved in the form yyyy.MM.dd matches it.
            fragment.displayBirthdate(StringsKt.replace(birthdate, ".", "-", false), "yyyy-MM-dd");
        }
        // The updater is handed to the date-picker listener together with the fragment and the
        // shared calendar.
        BirthdateUpdater birthdateUpdater = new BirthdateUpdater(fragment, calendar);
        // fragment.v must be set before onSuccess runs; each lookup below re-reads it and throws
        // if it is still null.
        View v = fragment.v;
        if (v != null) {
            ((TextView) v.findViewById(ViewIds.onboardingProfilBirthdateSpinner)).setOnClickListener(new DatePickerClickListener(fragment, birthdateUpdater, calendar));
            // Each activity radio button gets a RadioClickListener with its own index: 0 for
            // cycling, 1 for running, 2 for rowing.
            View v2 = fragment.v;
            if (v2 != null) {
                ((RadioButton) v2.findViewById(ViewIds.onboardingProfilCyclingButton)).setOnClickListener(new RadioClickListener(0, fragment));
                View v3 = fragment.v;
                if (v3 != null) {
                    ((RadioButton) v3.findViewById(ViewIds.onboardingProfilRunningButton)).setOnClickListener(new RadioClickListener(1, fragment));
                    View v4 = fragment.v;
                    if (v4 != null) {
                        ((RadioButton) v4.findViewById(ViewIds.onboardingProfilRowingButton)).setOnClickListener(new RadioClickListener(2, fragment));
                        SharedPreferences instanceUser3 = fragment.instanceUser;
                        if (instanceUser3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("instanceUser");
                            throw null;
                        }
                        // A missing key gives "", which matches no case, so no activity button is
                        // checked.
                        String savedActivity = instanceUser3.getString("activity_main", "");
                        if (savedActivity != null) {
                            // Switching on hashCode picks a candidate and equals confirms it, so
                            // another string with the same hash still matches nothing.
                            switch (savedActivity.hashCode()) {
                                case -925083704:
                                    if (savedActivity.equals("rowing")) {
                                        View v5 = fragment.v;
                                        if (v5 != null) {
                                            RadioButton rowingButton = (RadioButton) v5.findViewById(ViewIds.onboardingProfilRowingButton);
                                            Intrinsics.checkNotNullExpressionValue(rowingButton, "v.onboardingProfilRowingButton");
                                            // setChecked changes state directly rather than
                                            // performing a click, so the RadioClickListener set
                                            // above is not invoked here.
                                            rowingButton.setChecked(true);
                                            break;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                    }
                                    break;
                                case 1227428899:
                                    if (savedActivity.equals("cycling")) {
                                        // Only cycling also calls setCyclingSelected(true) before
                                        // checking its button; rowing and running just check
                                        // theirs.
                                        fragment.setCyclingSelected(true);
                                        View v6 = fragment.v;
                                        if (v6 != null) {
                                            RadioButton cyclingButton = (RadioButton) v6.findViewById(ViewIds.onboardingProfilCyclingButton);
                                            Intrinsics.checkNotNullExpressionValue(cyclingButton, "v.onboardingProfilCyclingButton");
                                            cyclingButton.setChecked(true);
                                            break;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                    }
                                    break;
                                case 1550783935:
                                    if (savedActivity.equals("running")) {
                                        View v7 = fragment.v;
                                        if (v7 != null) {
                                            RadioButton runningButton = (RadioButton) v7.findViewById(ViewIds.onboardingProfilRunningButton);
                                            Intrinsics.checkNotNullExpressionValue(runningButton, "v.onboardingProfilRunningButton");
                                            runningButton.setChecked(true);
                                            break;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                    }
                                    break;
                            }
                        }
                        SharedPreferences instanceUser4 = fragment.instanceUser;
                        if (instanceUser4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("instanceUser");
                            throw null;
                        }
                        // Levels map as beginner to the beginner button, medium to the
                        // intermediate button and pro to the confirmed button; any other value,
                        // including the "" default, checks none.
                        String savedLevel = instanceUser4.getString("activity_level", "");
                        if (savedLevel != null) {
                            int hashCode = savedLevel.hashCode();
                            // Same hashCode-then-equals matching as the activity switch, written
                            // as nested ifs.
                            if (hashCode != -1078030475) {
                                if (hashCode != 111277) {
                                    if (hashCode == 1489437778 && savedLevel.equals("beginner")) {
                                        View v8 = fragment.v;
                                        if (v8 != null) {
                                            RadioButton beginnerButton = (RadioButton) v8.findViewById(ViewIds.onboardingProfilBeginnerButton);
                                            Intrinsics.checkNotNullExpressionValue(beginnerButton, "v.onboardingProfilBeginnerButton");
                                            beginnerButton.setChecked(true);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                    }
                                } else if (savedLevel.equals("pro")) {
                                    View v9 = fragment.v;
                                    if (v9 != null) {
                                        RadioButton confirmedButton = (RadioButton) v9.findViewById(ViewIds.onboardingProfilConfirmedButton);
                                        Intrinsics.checkNotNullExpressionValue(confirmedButton, "v.onboardingProfilConfirmedButton");
                                        confirmedButton.setChecked(true);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("v");
                                        throw null;
                                    }
                                }
                            } else if (savedLevel.equals("medium")) {
                                View v10 = fragment.v;
                                if (v10 != null) {
                                    RadioButton intermediateButton = (RadioButton) v10.findViewById(ViewIds.onboardingProfilIntermediateButton);
                                    Intrinsics.checkNotNullExpressionValue(intermediateButton, "v.onboardingProfilIntermediateButton");
                                    intermediateButton.setChecked(true);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("v");
                                    throw null;
                                }
                            }
                        }
                        // The save button and the save text both get a ClickDelegate on the
                        // fragment, with indexes 0 and 1; the ignore text gets its own listener.
                        View v11 = fragment.v;
                        if (v11 != null) {
                            ((Button) v11.findViewById(ViewIds.onboardingSaveProfilButton)).setOnClickListener(new ClickDelegate(0, fragment));
                            View v12 = fragment.v;
                            if (v12 != null) {
                                ((TextView) v12.findViewById(ViewIds.onboardingProfilSaveTextView)).setOnClickListener(new ClickDelegate(1, fragment));
                                View v13 = fragment.v;
                                if (v13 != null) {
                                    ((TextView) v13.findViewById(ViewIds.onboardingProfilIgnoreTextView)).setOnClickListener(new OnboardingProfileClickListener(fragment));
                                    // A null activity, or one of neither type below, leaves any
                                    // loading dialog as it is.
                                    FragmentActivity activity = fragment.getActivity();
                                    if (activity != null) {
                                        // OnboardingActivity dismisses through its own method; for
                                        // BottomNavigationActivity the dialog is dismissed here
                                        // directly.
                                        if (activity instanceof OnboardingActivity) {
                                            ((OnboardingActivity) activity).dismissLoadingDialog();
                                        } else if (activity instanceof BottomNavigationActivity) {
                                            BottomNavigationActivity bottomNavigationActivity = (BottomNavigationActivity) activity;
                                            ProgressDialog progressDialog = bottomNavigationActivity.progressDialog;
                                            // An unset progressDialog throws, with the property
                                            // reported as loadingDialog.
                                            if (progressDialog == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                                                throw null;
                                            } else if (progressDialog.isShowing()) {
                                                ProgressDialog progressDialog2 = bottomNavigationActivity.progressDialog;
                                                if (progressDialog2 != null) {
                                                    progressDialog2.dismiss();
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                                                    throw null;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("v");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("v");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("v");
            throw null;
        }
    }

    @Override
    public void onError() {
        // isAdded guards getResources, which needs the fragment to be attached; a detached
        // fragment shows no alert.
        if (this.fragment.isAdded()) {
            OnboardingProfileFragment fragment = this.fragment;
            // The error text comes from the onboardingProfile_alertDialog_error_content string
            // resource and is shown through the fragment's static showAlertMessageProfil.
            String message = fragment.getResources().getString(R.string.onboardingProfile_alertDialog_error_content);
            Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.st\u2026lertDialog_error_content)");
            OnboardingProfileFragment.showAlertMessageProfil(fragment, message);
        }
    }
}
