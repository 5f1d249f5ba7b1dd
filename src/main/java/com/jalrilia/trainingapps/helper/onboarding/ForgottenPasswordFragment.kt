/*
 * A password-reset screen. The button reads the trimmed email from the field. An empty email gets
 * a dialog, and any other email is posted to the API on an io thread while the host's loading
 * dialog shows. The answer comes back on the main thread as a dialog, and only the success
 * dialog's OK leaves the screen.
 */
package com.jalrilia.trainingapps.helper.onboarding

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.jalrilia.api.helper.JalriliaApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject
import unnamed.R
import unnamed.ViewIds

/**
 * Asks the API to mail a "lostPassword" link for the given email; the link opens
 * NewPasswordFragment. Back (or OK after the request) returns to the log in.
 */
class ForgottenPasswordFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.onboarding_fragment_forgotten_password, container, false)
        v.findViewById<Button>(ViewIds.onboardingForgottenPasswordResetButton).setOnClickListener {
            // Trimming makes an email of only spaces count as empty, so it gets the missing-fields
            // dialog and sends no request.
            val email = v.findViewById<EditText>(ViewIds.onboardingForgottenPasswordUsernameEditText).text.toString().trim()
            if (email.isEmpty()) {
                // false means OK only closes this dialog, so the user stays on the form to fill
                // the field.
                showDialog(getString(R.string.onboardingSignIn_missing_fields_title), false)
            } else {
                requestReset(email)
            }
        }
        return v
    }

    private fun requestReset(email: String) {
        (activity as OnboardingActivity).showLoadingDialog(getString(R.string.onboardingLostPassword_reset_password))
        // fromCallable runs the blocking request on the io scheduler. Any exception it throws,
        // including from the cast, is delivered to the error handler on the main thread.
        Observable.fromCallable {
            val params = ArrayList<NameValuePair>()
            params.add(BasicNameValuePair("email", email))
            // Any answer other than an OK object fails the request
            JalriliaApi.getInstance().requestJson("user/lostPassword", params, null) as JSONObject
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (activity as? OnboardingActivity)?.dismissLoadingDialog()
                // The request can outlive the screen: the as? cast turns a missing host into a
                // no-op, and isAdded skips the dialog once the fragment is detached.
                if (isAdded) showDialog(getString(R.string.onboardingLostPassword_reset_password_sent), true)
            }, {
                (activity as? OnboardingActivity)?.dismissLoadingDialog()
                // On failure, backToLogin is false, so the user stays here and can send the email
                // again.
                if (isAdded) showDialog(getString(R.string.onboardingLostPassword_reset_password_error_title), false)
            })
    }

    private fun showDialog(message: String, backToLogin: Boolean) {
        // Without a host there is no context for the builder, so the dialog is dropped rather than
        // shown.
        if (!isAdded) return
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.general_ok) { dialog, _ ->
                dialog.dismiss()
                // The ?. call skips going back if the fragment lost its activity while the dialog
                // was open.
                if (backToLogin) activity?.onBackPressed()
            }
            .show()
    }
}
