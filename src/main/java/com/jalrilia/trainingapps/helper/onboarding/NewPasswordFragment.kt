/*
 * Lets the user pick a new password after a reset link and sends it to the server. onCreateView
 * inflates the layout and, unless a session is already logged in, binds three buttons to
 * ButtonClickListener instances numbered 0 to 2. Index 0 checks the two fields, builds a
 * ResetPasswordRequest from a code taken from the fragment arguments and the hashed confirmation
 * text, and sends it. The outcome comes back through resetCallback, which shows a dialog. Indices
 * 1 and 2 switch masking on the two fields and track it in lostPasswordShown and
 * confirmPasswordShown.
 */
package com.jalrilia.trainingapps.helper.onboarding

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import org.json.JSONObject
import unnamed.AppUtils
import unnamed.R
import unnamed.JsonObjectCallback
import unnamed.ResetCallback
import unnamed.ResetPasswordOnSubscribe
import unnamed.ResetPasswordRequest
import unnamed.UserSession
import unnamed.ViewIds

class NewPasswordFragment : Fragment() {
    /**
     * These flags are changed only by ButtonClickListener indices 1 and 2. True means the field
     * currently shows plain text.
     */
    private var lostPasswordShown = false
    private var confirmPasswordShown = false
    /**
     * This callback is handed to every ResetPasswordRequest and is called once the request
     * finishes. Both branches check activity and isAdded before building dialogs, because the
     * fragment may be detached by then.
     */
    private var resetCallback: ResetCallback = object : ResetCallback {
        override fun onSuccess(jsonObject: JSONObject) {
            // Store the returned user info, then confirm the reset and leave on OK.
            UserSession.getInstance().saveUserInfo(jsonObject)

            // saveUserInfo has already run at this point, so the session is updated even when no
            // dialog can be shown.
            if (activity == null || !isAdded) return

            val builder = AlertDialog.Builder(this@NewPasswordFragment.context)

            builder.setTitle(R.string.onboardingNewPassword_succes_title)
            builder.setMessage(R.string.onboardingNewPassword_succes_content)
            builder.setCancelable(true)
            // The safe cast makes OK do nothing if the host is not an OnboardingActivity.
            builder.setPositiveButton(R.string.general_ok,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, id: Int) {
                            (activity as? OnboardingActivity)?.finishToMain()
                        }
                    })

            val alertDialog = builder.create()

            alertDialog.show()
        }

        override fun onError() {
            if (activity != null && isAdded) {
                // The title comes from the lost-password screen's strings, and the message comes
                // from this screen's strings.
                val title = this@NewPasswordFragment.resources.getString(R.string.onboardingLostPassword_reset_password_error_title)
                val message = this@NewPasswordFragment.resources.getString(R.string.onboardingNewPassword_new_password_error_title)
                showDialogOn(this@NewPasswordFragment, title, message)
            }
        }
    }
    private lateinit var rootView: View

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has assigned
     * rootView.
     */
    fun getRootView(): View {
        return this.rootView
    }

    /**
     * The index picks the action: 0 submits, 1 toggles the new-password field, and 2 toggles the
     * confirmation field.
     */
    internal class ButtonClickListener(
            private val index: Int,
            private val fragment: NewPasswordFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            when (index) {
                0 -> {
                    val rootView = fragment.getRootView()

                    val newPassword = (rootView
                            .findViewById<View>(ViewIds.onboardingLostPasswordEditText) as EditText)
                            .getText().toString()
                    val confirmPassword = (rootView
                            .findViewById<View>(ViewIds.onboardingConfirmLostPasswordEditText) as EditText)
                            .getText().toString()

                    // The request is blocked here only when both fields are blank. If just one is
                    // blank, control falls through to the mismatch dialog, since the strings
                    // differ.
                    if (newPassword.trim().isEmpty() && confirmPassword.trim().isEmpty()) {
                        val message = fragment.getResources()
                                .getString(R.string.onboardingSignIn_missing_fields_title)
                        // The title is a literal string, not a resource.
                        fragment.showAlertDialog("Error", message)
                        return
                    }

                    // The comparison is exact, with no trimming, so "abc " and "abc" count as
                    // different.
                    if (newPassword == confirmPassword) {
                        val resetPasswordRequest = ResetPasswordRequest(
                            fragment.resetCallback,
                            // The code sits in the deep-link URL between '=' and '?'
                            fragment.arguments?.getString("extra_intent_filter_url_scheme").orEmpty().let {
                                if (it.isEmpty()) {
                                    ""
                                } else {
                                    it.split("=").getOrElse(1) { "" }.split("?")[0]
                                }
                            },
                            (rootView.findViewById<View>(ViewIds.onboardingConfirmLostPasswordEditText) as EditText).text
                                .toString()
                                .let {
                                    AppUtils.md5(it)
                                }
                        )
                        // observable and jsonCallback are both built from the request itself, so
                        // they are set after construction and must be in place before send().
                        resetPasswordRequest.observable = Observable.create(ResetPasswordOnSubscribe(resetPasswordRequest))
                        resetPasswordRequest.jsonCallback = JsonObjectCallback(resetPasswordRequest)
                        resetPasswordRequest.send()
                    } else {
                        val resources = fragment.getResources()
                        val title = resources.getString(R.string.onboardingNewPassword_fields_not_equals_title)
                        val message = resources.getString(R.string.onboardingNewPassword_fields_not_equals_message)
                        fragment.showAlertDialog(title, message)
                    }
                }
                1 -> {
                    val hideSwitchPasswordImageButton = fragment.getRootView()
                            .findViewById<View>(ViewIds.onboardingLostPasswordHideSwitchPasswordImageButton) as ImageButton
                    val lostPasswordEditText = fragment.getRootView()
                            .findViewById<View>(ViewIds.onboardingLostPasswordEditText) as EditText

                    // When shown, the field is masked again and gets the "view" icon. When hidden,
                    // a null transformation shows plain text and the "hide" icon is set.
                    if (fragment.lostPasswordShown) {
                        fragment.lostPasswordShown = false
                        hideSwitchPasswordImageButton
                                .setImageResource(R.drawable.onboarding_view_password_3x)
                        lostPasswordEditText.setTransformationMethod(PasswordTransformationMethod())
                        // Changing the transformation method can move the cursor, so it is put
                        // back at the end of the text.
                        lostPasswordEditText.setSelection(lostPasswordEditText.getText().length)
                    } else {
                        fragment.lostPasswordShown = true
                        hideSwitchPasswordImageButton
                                .setImageResource(R.drawable.onboarding_hide_password_3x)
                        lostPasswordEditText.setTransformationMethod(null)
                        lostPasswordEditText.setSelection(lostPasswordEditText.getText().length)
                    }
                }
                2 -> {
                    val hideSwitchPasswordImageButton = fragment.getRootView()
                            .findViewById<View>(ViewIds.onboardingConfirmPasswordHideSwitchPasswordImageButton) as ImageButton
                    val confirmPasswordEditText = fragment.getRootView()
                            .findViewById<View>(ViewIds.onboardingConfirmLostPasswordEditText) as EditText

                    // This mirrors index 1 for the confirmation field and its own flag.
                    if (fragment.confirmPasswordShown) {
                        fragment.confirmPasswordShown = false
                        hideSwitchPasswordImageButton
                                .setImageResource(R.drawable.onboarding_view_password_3x)
                        confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod())
                        confirmPasswordEditText.setSelection(confirmPasswordEditText.getText().length)
                    } else {
                        fragment.confirmPasswordShown = true
                        hideSwitchPasswordImageButton
                                .setImageResource(R.drawable.onboarding_hide_password_3x)
                        confirmPasswordEditText.setTransformationMethod(null)
                        confirmPasswordEditText.setSelection(confirmPasswordEditText.getText().length)
                    }
                }
                else -> {
                    // Only indices 0 to 2 are ever constructed in onCreateView.
                    throw NullPointerException()
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        this.rootView = inflater.inflate(R.layout.onboarding_fragment_new_password, container, false)

        // A logged-in user leaves at once and no listeners are attached, but the view is still
        // returned. This hard cast throws ClassCastException if the host is not an
        // OnboardingActivity.
        if (UserSession.getInstance().isLoggedIn) {
            (getActivity() as OnboardingActivity).finishToMain()
        } else {
            val resetLostPasswordButton = this.rootView
                    .findViewById<View>(ViewIds.onboardingResetLostPasswordButton) as Button
            resetLostPasswordButton.setOnClickListener(ButtonClickListener(0, this))

            val lostPasswordHideSwitchPasswordImageButton = this.rootView
                    .findViewById<View>(ViewIds.onboardingLostPasswordHideSwitchPasswordImageButton) as ImageButton
            lostPasswordHideSwitchPasswordImageButton.setOnClickListener(ButtonClickListener(1, this))

            val confirmPasswordHideSwitchPasswordImageButton = this.rootView
                    .findViewById<View>(ViewIds.onboardingConfirmPasswordHideSwitchPasswordImageButton) as ImageButton
            confirmPasswordHideSwitchPasswordImageButton.setOnClickListener(ButtonClickListener(2, this))
        }

        return this.rootView
    }

    /**
     * The neutral button has a null listener, so OK only dismisses the dialog.
     */
    fun showAlertDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(getContext())

        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setNeutralButton(R.string.general_ok, null)

        val alertDialog = builder.create()

        alertDialog.show()
    }

    /**
     * This only delegates to super and adds no cleanup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * resetCallback.onError uses this helper to show its dialog on the given fragment.
         */
        fun showDialogOn(fragment: NewPasswordFragment, title: String, message: String) {
            fragment.showAlertDialog(title, message)
        }
    }
}
