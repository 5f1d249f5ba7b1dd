/*
 * Runs the onboarding flow: onCreate picks a start fragment from the launch intent, and
 * showFragment stacks fragments in one container while currentFragment tracks the top one. Device
 * discovery callbacks, permission results and activity results are routed to that fragment by its
 * type. Back presses ask to exit, pop the stack or reset to the equipment screen, depending on the
 * top fragment and the app flavor flags. When the login flag is set, a web view is launched for a
 * result, and its result codes are handled here. Once a profile is chosen, its id is saved, the
 * push token is registered and the main screen replaces this one.
 */
package com.jalrilia.trainingapps.helper.onboarding

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.StrictMode
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.adjust.sdk.Adjust
import com.jalrilia.trainingapps.equipment.helper.FoundDevice
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.GeonauthWebviewActivity
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBitgymFragment
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBrandFragment
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentDiscoveryFragment
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentModelFragment

import unnamed.AccessTokenThread
import unnamed.ApplicationParams
import unnamed.R
import unnamed.DeviceListener
import unnamed.NetworkListener
import unnamed.Equipment
import unnamed.GeonauteAuth
import unnamed.PermissionDialogClickListener
import unnamed.StateListener
import unnamed.TokenRegistrar
import unnamed.GeonauteLoginHelper
import unnamed.UserSession
import unnamed.ViewIds

class OnboardingActivity: AppCompatActivity(), StateListener, DeviceListener, NetworkListener {

    /**
     * Set by showFragment and popToPreviousFragment. It is lateinit, so most readers check
     * isInitialized first. It is not restored on recreation, because onCreate only shows a
     * fragment when savedInstanceState is null.
     */
    lateinit var currentFragment: Fragment
    /**
     * Created in onCreate. dismissLoadingDialog reads it without an isInitialized check, so it
     * must exist before any fragment is shown.
     */
    lateinit var loadingDialog: ProgressDialog
    /**
     * Assigned only by startGeonauteLogin. While it is null, results for request code 120 are
     * dropped.
     */
    var loginHelper: GeonauteLoginHelper? = null

    override fun onStateChanged(state: Boolean) {
    }

    /**
     * Only a discovery fragment on top is told. Any other top fragment, or none, just gets the log
     * line.
     */
    override fun onAntNotDetected() {
        Log.i("DISCOVERY", "Ant not detected")
        val fragment = if (::currentFragment.isInitialized) currentFragment else null
        if (fragment != null && fragment is  EquipmentDiscoveryFragment) {
            fragment.showAntNotDetected()
        }
    }

    override fun onAntDependencyMissing(dependencyName: String, dependencyPackageName: String) {
        Log.i("DISCOVERY", "Ant dependency not installed")
        val fragment = if (::currentFragment.isInitialized) currentFragment else null
        if (fragment != null && fragment is  EquipmentDiscoveryFragment) {
            fragment.showAntDependencyMissing()
        }
    }


    override fun onNetworkStopped(connectionType: Equipment.ConnectionType?) {
        Log.i("DISCOVERY", "STOP ! Network was " + connectionType)
    }

    /**
     * Each time a network starts, discovery is restarted, but only if the discovery fragment is
     * currently on top.
     */
    override fun onNetworkStarted(connectionType: Equipment.ConnectionType?) {
        Log.i("DISCOVERY", "START ! Network is " + connectionType)
        val fragment = if (::currentFragment.isInitialized) currentFragment else null
        if (fragment != null && fragment is  EquipmentDiscoveryFragment) {
            fragment.startDiscovery()
        }
    }

    /**
     * A discovery fragment receives the device on the UI thread through runOnUiThread. A Bitgym
     * fragment receives it through forwardDeviceToFragment on whatever thread called this method.
     */
    override fun onDeviceFound(foundDevice: FoundDevice) {
        Log.i("DISCOVERY", "Item found: " + foundDevice)
        val fragment = if (::currentFragment.isInitialized) currentFragment else null
        if (fragment != null && fragment is  EquipmentDiscoveryFragment) {
            runOnUiThread {
                (currentFragment as EquipmentDiscoveryFragment).onDeviceFound(foundDevice)
            }
        } else {
            val fragment = if (::currentFragment.isInitialized) currentFragment else null
            if (fragment != null && fragment is  EquipmentBitgymFragment) {
                forwardDeviceToFragment(foundDevice)
            }
        }
    }

    /**
     * commit writes synchronously, so the profile id is stored before finishToMain starts the next
     * activity. The annotation silences the lint warning about using commit instead of apply.
     */
    @SuppressLint("ApplySharedPref")
    override fun onProgressChanged(profileId: Long, position: Int) {
        dismissLoadingDialog()

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        sharedPreferences.edit().putLong("currentProfileId", profileId).commit()

        finishToMain()
    }

    fun closeKeyboard(v: View) {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // Flag value 0 passes no hide flags, so the keyboard is hidden whether or not it was shown
        // implicitly.
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * Reads currentFragment with no isInitialized check, so calling this before any fragment is
     * shown throws. A discovery fragment gets addFoundDevice here, while onDeviceFound's UI-thread
     * path calls that fragment's onDeviceFound instead.
     */
    fun forwardDeviceToFragment(foundDevice: FoundDevice) {
        val fragment = currentFragment
        if (fragment is  EquipmentDiscoveryFragment) {
            fragment.addFoundDevice(foundDevice)
        } else if (fragment is  EquipmentBitgymFragment) {
            fragment.onDeviceFound(foundDevice)
        }
    }

    /**
     * JvmOverloads lets Java callers leave out the back stack tag. The fragment is added rather
     * than replacing the current one, so earlier fragments stay beneath it in the container. The
     * tag is the name that resetToFragment later pops by.
     */
    @JvmOverloads
    fun showFragment(fragmentName: String, withData: Bundle?, fragmentBackStackTag: String? = null) {
        dismissLoadingDialog()
        // Skips adding a fragment to an activity that is already finishing.
        if (!isFinishing) {
            currentFragment = Fragment.instantiate(this, fragmentName,
                withData)

            val supportFragmentManager = supportFragmentManager
            val oTransaction = supportFragmentManager
                .beginTransaction()
            oTransaction.add(ViewIds.fragmentContainer, currentFragment)
            oTransaction.addToBackStack(fragmentBackStackTag)

            val fg = supportFragmentManager
            // After state is saved, commit would throw IllegalStateException. The fallback still
            // applies the transaction, but it may be lost if the activity is restored.
            if (!fg.isStateSaved) {
                oTransaction.commit()
            } else {
                oTransaction.commitAllowingStateLoss()
            }
        }
    }

    fun dismissLoadingDialog() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * The auth singleton is initialised with the helper's context and listener before the web view
     * starts. Request code 120 is the value onActivityResult matches to send the result to
     * handleResultCode. The cast relies on the helper being built with this activity.
     */
    fun startGeonauteLogin() {
        loginHelper = GeonauteLoginHelper(this).apply {
            geonauteAuth = GeonauteAuth.getInstance()
            geonauteAuth.init(context)
            geonauteAuth.listener = connectionListener
            val i = Intent(this.context, GeonauthWebviewActivity::class.java)
            (context as OnboardingActivity).startActivityForResult(i, 120)
        }
    }

    /**
     * The token may be null. The user id is -1 when nobody is logged in, and versionName stays
     * empty if the package lookup fails. All of these are passed to TokenRegistrar together with
     * the device's ANDROID_ID.
     */
    fun finishToMain() {

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(baseContext)
        val token = sharedPref.getString("FCMToken", null)
        val userId: Int
        val currentUser = UserSession.getInstance()

        userId = if (currentUser.isLoggedIn) {
            UserSession.getInstance().userId
        } else {
            -1
        }

        val userDeviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        var versionName = ""
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val tTokenRegistrar = TokenRegistrar()
        tTokenRegistrar.registerToken(baseContext, token, userId, userDeviceId, versionName)

        Log.d("ALEXSUB", "acme : " + ApplicationParams.getInstance().isPartnerApp())

        // Two stored activity keys are cleared before leaving onboarding.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (prefs.contains("activity_main")) {
            prefs.edit().remove("activity_main").apply()
        }
        if (prefs.contains("activity_level")) {
            prefs.edit().remove("activity_level").apply()
        }

        val mainIntent = Intent(baseContext, BottomNavigationActivity::class.java)
        // finish after startActivity removes onboarding from the task, so back on the main screen
        // does not return here.
        startActivity(mainIntent)
        dismissLoadingDialog()
        finish()
    }

    /**
     * The dialog cannot be cancelled, so it stays up until dismissLoadingDialog runs.
     * showFragment, resetToFragment, onProgressChanged and finishToMain all call it.
     */
    fun showLoadingDialog(withMessage: String) {
        loadingDialog.setMessage(withMessage)
        loadingDialog.setCancelable(false)
        loadingDialog.isIndeterminate = true
        loadingDialog.show()
    }

    fun resetToFragment(fragmentName: String, savedInstanceState: Bundle?) {
        dismissLoadingDialog()
        val fm = supportFragmentManager
        // The inclusive pop removes the back stack entry named fragmentName and every entry above
        // it. The pop is queued, and the add transaction that showFragment commits afterwards runs
        // after it.
        fm.popBackStack(fragmentName, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // The new entry is always tagged with EquipmentFragment's name, whatever fragmentName is.
        showFragment(fragmentName, savedInstanceState, EquipmentFragment::class.java.name)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // When the login flag is set, request 120 goes to handleResultCode and any other request
        // goes to a LoginFragment on top. When the flag is not set, every result goes to a
        // LoginFragment on top. The forwarding is needed because results of startActivityForResult
        // called on the activity arrive here, not in the fragment.
        if(ApplicationParams.getInstance().isGeonauteLogin()) {
            if (requestCode == 120) {
                loginHelper?.let {
                    handleResultCode(resultCode, data, it)
                }
            } else {
                val fragment = if (::currentFragment.isInitialized) currentFragment else null
                if (fragment != null && fragment is LoginFragment) {
                    val loginFragment = currentFragment as LoginFragment
                    loginFragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else {
            val fragment = if (::currentFragment.isInitialized) currentFragment else null
            if (fragment != null && fragment is LoginFragment) {
                val loginFragment = currentFragment as LoginFragment
                loginFragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // Handles the result returned by the Geonaute login web view
    private fun handleResultCode(resultCode: Int, data: Intent?, helper: GeonauteLoginHelper) {
        Log.d("GCMGLOBEX", "handle result code " + resultCode + ' ' + data?.getStringExtra("login_code"))
        // RESULT_CANCELED finishes the helper's activity, so backing out of the web view leaves
        // onboarding entirely. Result code 123 clears the reconnect flag and starts
        // AccessTokenThread with the returned login_code. Code 124 shows the returned error, 125
        // clears the session and logs out, and 126 may show a toast. Any other code does nothing.
        if (resultCode != Activity.RESULT_CANCELED) {
            when (resultCode) {
                123 -> {
                    PreferenceManager.getDefaultSharedPreferences(helper.context).edit()
                        .putBoolean("btwin_need_to_reconnect", false).apply()
                    val loginCode = data?.getStringExtra("login_code")
                    AccessTokenThread(helper.geonauteAuth, loginCode).start()
                }
                124 -> {
                    val error = data?.getStringExtra("login_error")
                    Toast.makeText(helper.context, "error: " + error, Toast.LENGTH_LONG).show()
                }
                125 -> {
                    UserSession.getInstance().clearUser()
                    helper.geonauteAuth.logout()
                }
                126 -> {
                    val showToast = data?.getBooleanExtra("login_show_toast", false)
                    if (showToast!!) {
                        helper.context?.let {
                            // The string resource is formatted with 160 as its argument.
                            val message = String.format(it.getString(R.string.an_error_occured_error_code), 160)
                            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        } else {
            (helper.context as Activity).finish()
        }
    }

    /**
     * super is never called, so this method fully decides back behaviour. If no fragment was ever
     * shown, the activity simply finishes.
     */
    override fun onBackPressed() {
        val fm = supportFragmentManager
        val fragment = if (::currentFragment.isInitialized) currentFragment else null
        Log.i("BACKSTACK", fm.backStackEntryCount.toString())
        if (fragment != null) {
            // These entry screens ask for exit confirmation instead of popping to what lies below.
            if ((fragment is  LoginFragment) ||
                (fragment is  NewPasswordFragment) ||
                (fragment is  OnboardingProfileFragment) ||
                (fragment is  PreOnboardingFragment)
            ) {
                showExitConfirmDialog()
            } else if ((fragment is  RegisterFragment) or
                (fragment is  ForgottenPasswordFragment)
            ) {
                popToPreviousFragment()
            } else if (fragment is  EquipmentModelFragment) {
                val app = ApplicationParams.getInstance()
                // In white label, OEM or partner builds, back from the model screen resets to the
                // equipment screen rather than popping one step.
                if (app.isWhiteLabel() || app.isOemApp() || app.isPartnerApp()) {
                    val resetTo = EquipmentFragment::class.java.name
                    showFragmentByName(resetTo)
                } else {
                    popToPreviousFragment()
                }
            } else if (fragment is  EquipmentBrandFragment) {
                popToPreviousFragment()
            } else if (fragment is  EquipmentDiscoveryFragment) {
                popToPreviousFragment()
            } else if (fragment is  EquipmentFragment) {
                UserSession.getInstance().apply {
                    showExitConfirmDialog()
                }
            } else {
                popToPreviousFragment()
            }
        } else {
            finish()
        }
    }

    /**
     * A stateless singleton, used as the exit dialog's negative button, that only dismisses the
     * dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }

    private fun showFragmentByName(fragmentName: String) {
        resetToFragment(fragmentName, null)
    }

    private fun popToPreviousFragment() {
        // The immediate pop runs synchronously, so findFragmentById already sees the new top. For
        // example, with Login then Register on the stack, back from Register makes Login current.
        // If the container is empty afterwards, currentFragment keeps its old reference.
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)?.let { currentFragment = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Phones are locked to portrait, and tablets keep their default orientation.
        if(!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_onboarding)

        Log.d("ALEXNAVIGATION", "onboarding create")

        // Created before any showFragment call, because showFragment dismisses it.
        loadingDialog = ProgressDialog(this)

        // Turns off StrictMode thread policy detection on this thread, so disk and network access
        // there is not flagged.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

        // On recreation the fragment manager restores fragments itself, so a start fragment is
        // only chosen on first creation.
        if (savedInstanceState == null) {
            val argument = Bundle()
            var startFragmentName : String

            val url_scheme = intent.getStringExtra("extra_notification_url_scheme")
            val fragmentName = LoginFragment::class.java.name

            // The lostPassword check must come first, because that text also contains "st". A
            // scheme containing "lostPassword" opens NewPasswordFragment with the scheme as its
            // argument. A scheme containing only "st" opens login with the argument, and any other
            // non-empty scheme opens login without it.
            if (url_scheme != null && !url_scheme.isEmpty()) {
                if (url_scheme.contains("lostPassword")) {
                    argument.putString("extra_intent_filter_url_scheme", url_scheme)
                    startFragmentName = NewPasswordFragment::class.java.name
                } else if (url_scheme.contains("st")) {
                    argument.putString("extra_intent_filter_url_scheme", url_scheme)
                    startFragmentName = fragmentName
                } else {
                    startFragmentName = fragmentName
                }
            } else if (intent.getStringExtra("targetFragment") != null)
            {
                val targetFragment = intent.getStringExtra("targetFragment")
                // A targetFragment made only of spaces falls back to the login fragment.
                if (targetFragment.trim().isNotEmpty()) {
                    startFragmentName = intent.getStringExtra("targetFragment")
                } else {
                    startFragmentName = fragmentName
                }
            } else {
                startFragmentName = fragmentName
            }

            val applicationParams = ApplicationParams.getInstance()
            // Returning here skips showFragment, so no fragment is shown and currentFragment stays
            // uninitialised. What happens next depends on the web view's result.
            if(applicationParams.isGeonauteLogin()) {
                if (startFragmentName == LoginFragment::class.java.name) {
                    startGeonauteLogin()
                    return
                }
            }

            showFragment(startFragmentName, argument, null)
        }
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle calls are forwarded to the Adjust SDK, which tracks sessions from them.
        Adjust.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Log.i("PERMISSION", "Permission dans le Onboarding")
        // Only request code 0 is handled. Each permission is matched to its grant result by the
        // same index.
        if (permissions.isNotEmpty() && requestCode == 0) {

            for (i in permissions.indices) {
                // Coarse location results go to a discovery fragment on top as either granted or
                // denied.
                if (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION) {
                    val fragment = if (::currentFragment.isInitialized) currentFragment else null
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if (fragment != null && fragment is  EquipmentDiscoveryFragment) {
                            fragment.onLocationGranted()
                        }
                    } else {
                        if (fragment != null && fragment is  EquipmentDiscoveryFragment) {
                            fragment.onLocationDenied()
                        }
                    }
                }
                else if (permissions[i] == Manifest.permission.CAMERA) {
                    // A granted camera permission calls onLocationGranted on a discovery fragment
                    // or shows the preview on a Bitgym fragment. A denial only shows a dialog when
                    // a Bitgym fragment is on top.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        val fragment = if (::currentFragment.isInitialized) currentFragment else null
                        if (fragment != null && fragment is EquipmentDiscoveryFragment) {
                            fragment.onLocationGranted()
                        } else {
                            val fragment = if (::currentFragment.isInitialized) currentFragment else null
                            if (fragment != null && fragment is EquipmentBitgymFragment) {
                                fragment.showPreview()
                            }
                        }
                    } else {
                        val fragment = if (::currentFragment.isInitialized) currentFragment else null
                        if (fragment != null && fragment is EquipmentBitgymFragment) {
                            // The dialog is built with the fragment's own context and resources.
                            // Its OK button hands the fragment to PermissionDialogClickListener.
                            val dialog = AlertDialog.Builder(fragment.getContext())
                                .setTitle(fragment.getResources().getString(R.string.onboardingEquipment_popUpPermissionTitle))
                                .setMessage(fragment.getResources().getString(R.string.onboardingEquipmentBitgym_popUpPermissionNeededMessage))
                                .setNeutralButton(fragment.getResources().getString(R.string.general_ok),
                                    PermissionDialogClickListener(fragment)
                                )
                                .show()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Adjust.onResume()
    }


    /**
     * Yes dismisses the dialog and finishes the activity. No only dismisses it, through the shared
     * DismissClickListener.
     */
    fun showExitConfirmDialog() {
        val adb = AlertDialog.Builder(this)
            .setMessage(resources.getString(R.string.general_close))
            .setPositiveButton(resources.getString(R.string.general_yes),
                object : DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        finish()
                    }
                })
            .setNegativeButton(resources.getString(R.string.general_no),
                OnboardingActivity.DismissClickListener
            )
        adb.create().show()
    }
}
