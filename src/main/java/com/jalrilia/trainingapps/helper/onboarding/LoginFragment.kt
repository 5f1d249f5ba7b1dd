/*
 * Shows the onboarding sign-in screen and starts password or social sign-in from it. onCreateView
 * inflates the layout, sets visibility and underlined links from ApplicationParams and shared
 * preferences, and wires each control to an inline listener or a LoginActionListener code.
 * attemptLogin checks the fields and launches LoginSignInCoroutine on a main-thread scope, and
 * LoginExceptionHandler reports that scope's failures. Other classes reach the private handlers,
 * the stored response and onLoginSucceeded through the companion object. onLoginSucceeded routes
 * the user to the equipment step or to the main screen.
 */
package com.jalrilia.trainingapps.helper.onboarding

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.jalrilia.api.helper.db.JalriliaDatabase
import com.jalrilia.api.helper.model.UserV3
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import com.afollestad.materialdialogs.MaterialDialog as DialogBuilder

import unnamed.AppUtils
import unnamed.ApiResponse
import unnamed.ApplicationParams
import unnamed.R
import retrofit2.Response as HttpResponse
import unnamed.LoginFragmentName
import unnamed.LoginSignInCoroutine
import unnamed.PreferenceKeys
import unnamed.StringHelpers
import unnamed.SubscriptionCheckObserver
import unnamed.SubscriptionViewModel
import unnamed.UserSession
import unnamed.ViewIds

/**
 * The scope combines a SupervisorJob, Dispatchers.Main and a LoginExceptionHandler. A failed
 * sign-in coroutine therefore shows the error dialog without cancelling the scope, so later
 * attempts can still launch, and each coroutine starts on the main thread.
 */
class LoginFragment : Fragment() {

    /**
     * True while the password field shows plain text; LoginActionListener code 4 reads and flips
     * it.
     */
    var isPasswordVisible: Boolean = false
    /**
     * Read through getResponse; as a lateinit property it throws if read before it has been
     * assigned.
     */
    lateinit var response: HttpResponse<ApiResponse<UserV3>>
    private lateinit var v: View
    private lateinit var instanceApp: SharedPreferences
    lateinit var viewModel: SubscriptionViewModel
    private lateinit var facebookConnectionManager: FacebookConnectionManager
    private lateinit var googleConnectionManager: GoogleConnectionManager
    private lateinit var stravaConnectionManager: StravaConnectionManager

    // Coroutine job
    private val job: Job = SupervisorJob()

    // Coroutine Scope
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job + LoginExceptionHandler(CoroutineExceptionHandler, this))

    /**
     * Every lateinit field except response is assigned here, so nothing that uses them may run
     * before the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.onboarding_fragment_login, container, false)

        // Access to shared preferences
        instanceApp = PreferenceManager.getDefaultSharedPreferences(context)

        viewModel = ViewModelProvider(this).get(SubscriptionViewModel::class.java)
        // The observer is bound to the view lifecycle, so it stops receiving updates once the view
        // is destroyed.
        viewModel.familyOfferLiveData.observe(viewLifecycleOwner, SubscriptionCheckObserver(this))

        facebookConnectionManager = FacebookConnectionManager(this)
        googleConnectionManager = GoogleConnectionManager(this)
        stravaConnectionManager = StravaConnectionManager(this)

        // Customize hint in fragment specifically for kiosk
        if (ApplicationParams.getInstance().isKioskMode) {
            v.findViewById<EditText>(ViewIds.userNameEditText).hint = resources.getString(R.string.kiosk_email)
        }

        // Pre-filling username and putting cursor in password field
        v.findViewById<EditText>(ViewIds.userNameEditText).setText(instanceApp.getString("switch_account_username", ""))
        // Reading with a null default tells a missing key apart from an empty one. When a username
        // was handed over, focus moves to the password field and the key is removed, so the
        // prefill happens once.
        if (instanceApp.getString("switch_account_username", null) != null) {
            v.findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).requestFocus()
            instanceApp.edit().remove("switch_account_username").apply()
        }

        // manage visibility of logo
        when(ApplicationParams.getInstance().brand){
            "kettmaps",
            "bhByJalrilia",
            "btwinTraining",
            "tunturi"
            -> {
                // Only the brand strings listed above get this logo; any other brand keeps the
                // visibility set by the layout.
                v.findViewById<ImageView>(ViewIds.onboardingLoginFeatureNameImageView).visibility = View.VISIBLE
                v.findViewById<ImageView>(ViewIds.onboardingLoginFeatureNameImageView).setImageResource(R.drawable.ic_logo_jalrilia)
            }
        }

        // When registration is hidden or auto-login is on, the registration prompt is removed. The
        // create-account link is then shown fully underlined, with the longer text on tablets and
        // the short text elsewhere.
        if (ApplicationParams.getInstance().isRegistrationHidden || ApplicationParams.getInstance().isAutoLoginEnabled) {
            v.findViewById<TextView>(ViewIds.onboardingLoginTextViewRegistration).visibility = View.GONE
            val registrationTextView = v.findViewById<TextView>(ViewIds.onboardingGoToRegisterFragmentTextView)
            val spanBuilder2 = SpannableStringBuilder()
            val ss4 = UnderlineSpan() // Span to underline
            // start is 0 on the fresh builder, and append returns that same builder, so the span
            // covers the whole label, e.g. 0 to 14 for a 14-character text.
            val start = spanBuilder2.length
            spanBuilder2.append(registrationTextView.resources.getString(if (registrationTextView.resources.getBoolean(R.bool.is_tablet))
                R.string.onboardingSignUp_create_account
            else
                R.string.onboardingSignUp_create_account_short_text)).setSpan(ss4, start, spanBuilder2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) // from start of first ch to end of last
            registrationTextView.text = SpannedString(spanBuilder2)
            registrationTextView.visibility = View.VISIBLE
        }

        // Lost password
        val lostPasswordTextView = v.findViewById<TextView>(ViewIds.onboardingLoginLostPasswordTextView)
        val spanBuilder = SpannableStringBuilder()
        val ss3 = UnderlineSpan() // Span to underline
        // The span starts at the builder length minus the label length, which is 0 for this fresh
        // builder, so the whole label is underlined.
        spanBuilder.append(resources.getString(R.string.onboardingSignIn_lost_password)).setSpan(ss3, spanBuilder.length - resources.getString(R.string.onboardingSignIn_lost_password).length, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) // from start of first ch to end of last
        lostPasswordTextView.text = SpannedString(spanBuilder)

        // Login callback for keyboard validation button
        v.findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).setOnEditorActionListener(editorActionListener)

        // Login button
        v.findViewById<android.widget.Button>(ViewIds.onboardingLoginButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A press while the login group is gone only reveals the fields; a press while it
                // is visible calls attemptLogin.
                val loginGroup = requireView().findViewById<Group>(ViewIds.loginGroup)
                if(loginGroup.visibility == View.GONE) {
                    loginGroup.visibility = View.VISIBLE
                    // Posting delays the scroll and the focus request until the newly visible
                    // group has been laid out, so both act on the final layout.
                    requireView().findViewById<android.widget.ScrollView>(ViewIds.loginScrollView).post {
                        requireView().findViewById<android.widget.ScrollView>(ViewIds.loginScrollView).fullScroll(android.widget.ScrollView.FOCUS_DOWN)
                    }
                    requireView().findViewById<EditText>(ViewIds.userNameEditText).post {
                        requireView().findViewById<EditText>(ViewIds.userNameEditText).isFocusable = true
                        requireView().findViewById<EditText>(ViewIds.userNameEditText).requestFocus()
                        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // Forces the soft keyboard open for the username field, which received
                        // focus from code rather than from a tap.
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                    }
                }else {
                    attemptLogin()
                }
            }
        })

        // Will redirect to RegisterFragment
        v.findViewById<TextView>(ViewIds.onboardingGoToRegisterFragmentTextView).setOnClickListener(LoginActionListener(3, this))

        v.findViewById<android.widget.ImageButton>(ViewIds.onboardingLoginHideSwitchPasswordImageButton).setOnClickListener(LoginActionListener(4, this))

        // Will open the forgotten password page
        v.findViewById<TextView>(ViewIds.onboardingLoginLostPasswordTextView).setOnClickListener(LoginActionListener(5, this))

        // To be able to go to register fragment
        v.findViewById<TextView>(ViewIds.onboardingGoToRegisterFragmentTextView).setOnClickListener(LoginActionListener(6, this))

        // Facebook and Strava are hidden when social login is hidden, and Google is also hidden
        // when auto-login is on.
        val facebookButton = v.findViewById<Button>(ViewIds.onboardingLoginFacebookButton)
        if(ApplicationParams.getInstance().isSocialLoginHidden())
            facebookButton.visibility = View.GONE
        else
            facebookButton.setOnClickListener(LoginActionListener(0, this))

        val googleButton = v.findViewById<Button>(ViewIds.onboardingLoginGoogleButton)
        if(ApplicationParams.getInstance().isSocialLoginHidden() || ApplicationParams.getInstance().isAutoLoginEnabled)
            googleButton.visibility = View.GONE
        else
            googleButton.setOnClickListener(LoginActionListener(1, this))

        val stravaButton = v.findViewById<Button>(ViewIds.onboardingLoginStravaButton)
        if(ApplicationParams.getInstance().isSocialLoginHidden())
            stravaButton.visibility = View.GONE
        stravaButton.setOnClickListener(LoginActionListener(2, this))

        return v
    }

    override fun onDestroy() {
        // Cancels the view model's job when the fragment itself is destroyed, not just its view.
        viewModel.job.cancel()
        super.onDestroy()
    }

    private val editorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Any editor action triggers a login attempt, whatever its actionId. Returning false
            // leaves the action unconsumed, so the keyboard's default handling still runs.
            attemptLogin()
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Auto-login simulates a press on the login button. If the login group starts hidden, this
        // press only reveals it, as the button's listener shows.
        if (ApplicationParams.getInstance().isAutoLoginEnabled) {
            view.findViewById<android.widget.Button>(ViewIds.onboardingLoginButton).performClick()
        }
    }

    // Will open the forgotten password page in default OS browser
    private fun openForgotPasswordPage() {
        // The page opens in whatever app handles ACTION_VIEW. Without a host activity the app is
        // restarted instead, and the log line is written in both cases.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://dashboard.example")
        if (activity != null)
            startActivity(intent)
        else
            AppUtils.restartApp(context)
        Log.d("DEVDEBUG", "reboot app forgotten password")
    }

    // log the user if info are valid
    private fun attemptLogin() {
        // Store values at the time of the login attempt.
        val emailStr = requireView().findViewById<EditText>(ViewIds.userNameEditText).text.toString()
        val passwordStr = requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).text.toString()
        val cancel: Boolean
        // Check that both fields are filled
        if (emailStr.trim().isEmpty() || passwordStr.trim().isEmpty()) {
            cancel = true
        } else {
            cancel = false
        }
        if (cancel) {
            // There was an error; don't attempt login.
            showErrorDialog(resources.getString(R.string.onboardingSignUp_sign_up_error_empty_field))
        } else {

            // Show a progress spinner. And attempt login (authentique the user of the API)
            (activity as OnboardingActivity).showLoadingDialog(resources.getString(R.string.onboarding_loading_alert_connecting_account))
            // In kiosk mode the password comes from StringHelpers.getEditTextValue; otherwise the
            // raw field text goes through AppUtils.md5 before it is handed on.
            val onboardingLoginPassword = if (ApplicationParams.getInstance().isKioskMode) {
                StringHelpers.getEditTextValue(requireView().findViewById(ViewIds.onboardingLoginPasswordEditText), "onboardingLoginPasswordEditText")
            } else {
                val passwordString = AppUtils.md5(requireView().findViewById<EditText>(ViewIds.onboardingLoginPasswordEditText).text.toString())
                passwordString
            }

            // Only the fragment and the prepared password go to LoginSignInCoroutine, not the
            // email string read above. The loading dialog shown earlier stays open until something
            // dismisses it.
            scope.launch {
                LoginSignInCoroutine(
                    this@LoginFragment,
                    onboardingLoginPassword
                )
            }
        }
    }

    /**
     * Each connect method hands the work to the provider's manager created in onCreateView.
     */
    private fun connectWithFacebook() {
        facebookConnectionManager.connect()
    }

    private fun connectWithGoogle() {
        googleConnectionManager.connect()
    }

    private fun connectWithStrava() {
        stravaConnectionManager.connect()
    }

    /**
     * Does nothing when the fragment is detached, has no context or its OnboardingActivity is
     * finishing. Tapping OK also dismisses the loading dialog opened by attemptLogin.
     */
    private fun showErrorDialog(message: String) {
        if (context != null && !(context as OnboardingActivity).isFinishing && isAdded) {
            (DialogBuilder(context as Context).title(
                res = R.string.onboardingSignIn_sign_in_error_title
            ).message(
                text = message
            ).cancelable(true).positiveButton(
                res = R.string.general_ok,
                click = ErrorDialogOkAction(message)
            )).show()
        }
    }

    /**
     * Has the dialog library's click callback type, so an instance can serve as the positive
     * button action.
     */
    private inner class ErrorDialogOkAction(private val message: String) : Function1<DialogBuilder, Unit> {
        override fun invoke(it: DialogBuilder) {
            (activity as OnboardingActivity).dismissLoadingDialog()
        }
    }

    private fun openRegisterFragment() {
        (activity as OnboardingActivity).showFragment(RegisterFragment::class.java.name, null, LoginFragmentName.CLASS_NAME)
    }

    /**
     * Closes the keyboard first. Preconfigured apps go straight to the main screen. Otherwise
     * EquipmentFragment is shown only when the ignore-equipment flag is unset and the database
     * holds no profiles: a false flag with 0 profiles opens it, while a true flag or 1 profile
     * finishes to main.
     */
    private fun onLoginSucceeded() {
        if (activity != null)
            (activity as OnboardingActivity).closeKeyboard(v)
        if (ApplicationParams.getInstance().isPreconfigured) {
            if (context != null && isAdded)
                (activity as OnboardingActivity).finishToMain()
        } else {
            UserSession.getInstance()
            if (!instanceApp.getBoolean(PreferenceKeys.ignoreEquipmentKey, false)
                && JalriliaDatabase.getInstance(context).profileDao.count() == 0
            ) {
                if (activity != null && isAdded)
                    (activity as OnboardingActivity).showFragment(EquipmentFragment::class.java.name, null, "finishActivity")
            } else {
                // Don't show "add equipment"
                if (activity != null && isAdded)
                    (activity as OnboardingActivity).finishToMain()
            }
        }
    }

    /**
     * Forwards to private members, so LoginActionListener, LoginExceptionHandler and other callers
     * can drive the fragment without those members being public.
     */
    companion object {

        /**
         * Returns the lateinit response, so calling it before response is assigned throws.
         */
        fun getResponse(fragment: LoginFragment): HttpResponse<ApiResponse<UserV3>> {
            return fragment.response
        }

        fun showErrorDialog(fragment: LoginFragment, message: String) {
            fragment.showErrorDialog(message)
        }

        fun onLoginSucceeded(fragment: LoginFragment) {
            fragment.onLoginSucceeded()
        }

        fun openRegisterFragment(fragment: LoginFragment) {
            fragment.openRegisterFragment()
        }

        fun connectWithGoogle(fragment: LoginFragment) {
            fragment.connectWithGoogle()
        }

        fun connectWithStrava(fragment: LoginFragment) {
            fragment.connectWithStrava()
        }

        fun connectWithFacebook(fragment: LoginFragment) {
            fragment.connectWithFacebook()
        }

        fun openForgotPasswordPage(fragment: LoginFragment) {
            fragment.openForgotPasswordPage()
        }
    }
}
