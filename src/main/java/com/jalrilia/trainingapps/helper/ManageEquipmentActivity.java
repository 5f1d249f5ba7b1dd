/*
 * Hosts the equipment setup steps as fragments in one container and routes ant, network, device
 * and permission callbacks to whichever step is current. currentFragment is the shared state:
 * showFragment sets it to each step it shows, and onBackPressed swaps in a fresh, unattached
 * instance of the step that popping the back stack will reveal, so later instanceof checks
 * dispatch to the right kind of step. The ant, network-start and device callbacks throw while
 * currentFragment is still null, so onCreate must create loadingDialog and show the first step
 * before they arrive. When a profile is added, onProgressChanged stores its id, reloads the shared
 * ProfileManager, then runs the back logic and finishes.
 */
package com.jalrilia.trainingapps.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBitgymFragment;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentBrandFragment;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentDiscoveryFragment;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentModelFragment;

import unnamed.ApplicationParams;
import unnamed.Equipment;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProfileManager;
import unnamed.StateListener;
import unnamed.UserSession;
import unnamed.DeviceListener;
import unnamed.NetworkListener;
import unnamed.ViewIds;

public final class ManageEquipmentActivity extends AppCompatActivity implements StateListener, DeviceListener, NetworkListener 
{
    /**
     * Set once in onCreate from the launch intent extra of the same name.
     */
    public boolean isJalriliaDemo;
    /**
     * Created in onCreate; dismissLoadingDialog throws if it is still null, so it must exist
     * before the first showFragment call.
     */
    public ProgressDialog loadingDialog;
    /**
     * The step the routing callbacks dispatch to. showFragment sets it to the fragment it
     * attaches, while onBackPressed sets it to an unattached instance of the step a pop will
     * reveal, so it names the step's type rather than always being the live fragment.
     */
    public Fragment currentFragment;

    /**
     * Only a discovery step reacts, through showAntNotDetected; any other step ignores the event.
     * A null currentFragment means no step has been shown yet and raises an uninitialized-property
     * error, the same pattern used by the callbacks below.
     */
    @Override
    public void onAntNotDetected() 
    {
        Log.i("DISCOVERY", "Ant not detected");
        Fragment fragment = this.currentFragment;
        if (fragment != null) 
        {
            if (fragment instanceof EquipmentDiscoveryFragment) 
            {
                ((EquipmentDiscoveryFragment) fragment).showAntNotDetected();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
        throw null;
    }

    /**
     * Same routing as onAntNotDetected: only a discovery step is told, through
     * showAntDependencyMissing.
     */
    @Override
    public void onAntDependencyMissing(String dependencyName, String dependencyPackageName) 
    {
        Intrinsics.checkParameterIsNotNull(dependencyName, "dependencyName");
        Intrinsics.checkParameterIsNotNull(dependencyPackageName, "dependencyPackageName");
        Log.i("DISCOVERY", "Ant dependency not installed");
        Fragment fragment = this.currentFragment;
        if (fragment != null) 
        {
            if (fragment instanceof EquipmentDiscoveryFragment) 
            {
                ((EquipmentDiscoveryFragment) fragment).showAntDependencyMissing();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
        throw null;
    }

    /**
     * Only logs the network; no step is notified when a network stops.
     */
    @Override
    public void onNetworkStopped(Equipment.ConnectionType network) 
    {
        Log.i("DISCOVERY", "STOP ! Network was " + network);
    }

    /**
     * A network coming up starts scanning on a discovery step via startDiscovery; other steps
     * ignore it.
     */
    @Override
    public void onNetworkStarted(Equipment.ConnectionType network) 
    {
        Log.i("DISCOVERY", "START ! Network is " + network);
        Fragment fragment = this.currentFragment;
        if (fragment != null) 
        {
            if (fragment instanceof EquipmentDiscoveryFragment) 
            {
                ((EquipmentDiscoveryFragment) fragment).startDiscovery();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
        throw null;
    }

    /**
     * Empty: changes in ant state are not forwarded to any step.
     */
    @Override
    public void onStateChanged(boolean antEnabled) 
    {
    }

    /**
     * A Bitgym step gets the device on the calling thread through passDeviceToFragment. A
     * discovery step gets it through a FoundDeviceRunnable posted with runOnUiThread, which runs
     * at once when already on the UI thread and is queued otherwise; the runnable captures the
     * fragment now, so a later change of currentFragment does not redirect it. Other steps drop
     * the device.
     */
    @Override
    public void onDeviceFound(FoundDevice foundDevice) 
    {
        Intrinsics.checkParameterIsNotNull(foundDevice, "foundDevice");
        Log.i("DISCOVERY", "Item found: " + foundDevice);
        Fragment fragment = this.currentFragment;
        if (fragment != null) 
        {
            if (fragment instanceof EquipmentBitgymFragment) 
            {
                passDeviceToFragment(foundDevice);
                return;
            } 
            else if (fragment instanceof EquipmentDiscoveryFragment) 
            {
                runOnUiThread(new FoundDeviceRunnable(fragment, this, foundDevice));
                return;
            } 
            else 
            {
                return;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
        throw null;
    }

    /**
     * Treats the callback as a finished profile addition whatever its value: progress is not read,
     * and profileId becomes the current profile.
     */
    @Override
    @SuppressLint({"ApplySharedPref"})
    public void onProgressChanged(long profileId, int progress) 
    {
        Log.w("SAMDEV", "Nouvel \u00e9quipment ajout\u00e9 : " + profileId);
        dismissLoadingDialog();
        // commit() writes synchronously, which the ApplySharedPref suppression allows, so the
        // value is stored before the profile reload below reads the same key.
        PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putLong("currentProfileId", profileId).commit();
        Toast.makeText(this, getResources().getString(R.string.equipment_added), Toast.LENGTH_LONG).show();
        // Reload the current profile from the stored preference
        ProfileManager profileManager = ProfileManager.getInstance();
        // The reload runs only while the ProfileManager's context reference still holds a context;
        // otherwise this step is skipped and the manager keeps its old id.
        if (profileManager.contextRef.get() != null) 
        {
            long previousProfileId = profileManager.profileId;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(profileManager.contextRef.get());
            // Default shared preferences are per application, so the key committed above is
            // normally found. Example: previous id 7, stored 42, so profileId becomes 42, then
            // disable, loadProfile and notifyProfileChanged run; with previous and stored both 42
            // the reload still runs.
            if (defaultSharedPreferences.contains("currentProfileId")) 
            {
                long storedProfileId = defaultSharedPreferences.getLong("currentProfileId", -1L);
                if (profileManager.profileId != storedProfileId) 
                {
                    profileManager.profileId = storedProfileId;
                }
                profileManager.disable();
                profileManager.loadProfile();
                profileManager.notifyProfileChanged();
            } 
            else 
            {
                // Without the key, the manager is disabled and left with no profile (-1), the
                // value onBackPressed tests for.
                profileManager.disable();
                profileManager.profileId = -1L;
            }
            long newProfileId = profileManager.profileId;
            int comparison = previousProfileId < newProfileId ? -1 : previousProfileId == newProfileId ? 0 : 1;
        }
        // onBackPressed runs the current step's back logic, such as popping a step, before finish
        // closes the activity anyway.
        onBackPressed();
        finish();
    }

    /**
     * Delivers a device on the calling thread, with nothing posted to the UI thread: a discovery
     * step gets addFoundDevice, a Bitgym step gets onDeviceFound, and other steps drop it.
     */
    public final void passDeviceToFragment(FoundDevice foundDevice) 
    {
        Intrinsics.checkParameterIsNotNull(foundDevice, "foundDevice");
        Fragment fragment = this.currentFragment;
        if (fragment != null) 
        {
            if (fragment != null) 
            {
                if (fragment instanceof EquipmentDiscoveryFragment) {
                    ((EquipmentDiscoveryFragment) fragment).addFoundDevice(foundDevice);
                } 
                else if (fragment instanceof EquipmentBitgymFragment) {
                    ((EquipmentBitgymFragment) fragment).onDeviceFound(foundDevice);
                }
            }
        } 
        else 
        {
            Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
            throw null;
        }
    }

    /** Shows a step with no back stack name, as OnboardingActivity.showFragment does by default. */
    public final void showFragment(String fragmentName, Bundle withData) {
        showFragment(fragmentName, withData, null);
    }

    /**
     * Each call adds one back stack entry under backStackName (null for the first step and for the
     * two-argument overload); replaceWithFragment passes the EquipmentFragment class name. While
     * the activity is finishing nothing happens and currentFragment is left unchanged, though the
     * loading dialog is still dismissed.
     */
    public final void showFragment(String fragmentName, Bundle withData, String backStackName) 
    {
        Intrinsics.checkParameterIsNotNull(fragmentName, "fragmentName");
        dismissLoadingDialog();
        if (!isFinishing()) 
        {
            // Fragment.instantiate builds the step from its class name and sets withData as its
            // arguments.
            Fragment instantiate = Fragment.instantiate(this, fragmentName, withData);
            Intrinsics.checkExpressionValueIsNotNull(instantiate, "Fragment.instantiate(this, fragmentName, withData)");
            // currentFragment is updated before the transaction commits, so callbacks see the new
            // step even while the replace is still pending.
            this.currentFragment = instantiate;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            int containerId = ViewIds.manageEquipmentFragmentContainer;
            Fragment fragment = this.currentFragment;
            if (fragment != null) 
            {
                transaction.replace(containerId, fragment, null);
                transaction.addToBackStack(backStackName);
                // commitAllowingStateLoss does not throw when called after the activity state was
                // saved, as can happen for callbacks arriving in the background; such a
                // transaction may be lost on restore.
                transaction.commitAllowingStateLoss();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
            throw null;
        }
    }

    /**
     * Dismisses the dialog only if it is showing; a hidden dialog is left alone. A null
     * loadingDialog raises an uninitialized-property error, which is why onCreate creates it
     * before the first showFragment.
     */
    public final void dismissLoadingDialog() 
    {
        ProgressDialog progressDialog = this.loadingDialog;
        if (progressDialog != null) 
        {
            if (progressDialog.isShowing()) {
                ProgressDialog progressDialog2 = this.loadingDialog;
                if (progressDialog2 != null) {
                    progressDialog2.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                throw null;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
        throw null;
    }

    /**
     * popBackStack with POP_BACK_STACK_INCLUSIVE removes the most recent entry named fragmentName
     * and every entry above it, then showFragment pushes the new step under the EquipmentFragment
     * class name. Both are queued on the fragment manager and run in that order, so the pop
     * happens before the replace.
     */
    public final void replaceWithFragment(String fragmentName, Bundle withData) {
        Intrinsics.checkParameterIsNotNull(fragmentName, "fragmentName");
        dismissLoadingDialog();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.popBackStack(fragmentName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(fragmentName, withData, EquipmentFragment.class.getName());
    }

    /**
     * Picks the step to go back to from the type of currentFragment and records it as a fresh
     * instance before popping, so the next back press and callbacks route by the revealed step.
     */
    @Override
    public void onBackPressed()
    {
        Fragment currentFragment2 = currentFragment;
        if (currentFragment2 != null)
        {
            if (currentFragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
                throw null;
            }

            // From a model step the brand step comes back by a plain pop only when all four hold:
            // no active subscription, no active trial, no current profile (-1) and onboarding not
            // marked completed (null counts as not completed, since Boolean.TRUE.equals is used).
            // Any other case falls through to replaceWithFragment and resets to EquipmentFragment.
            if (currentFragment2 instanceof EquipmentModelFragment)
            {
                ApplicationParams instance = ApplicationParams.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "ApplicationParams.getInstance()");

                if (!UserSession.getInstance().getSubscriptionActive())
                {
                    ApplicationParams instance2 = ApplicationParams.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(instance2, "ApplicationParams.getInstance()");
                    if (!UserSession.getInstance().getTrialActive())
                    {
                        ApplicationParams instance3 = ApplicationParams.getInstance();
                        Intrinsics.checkExpressionValueIsNotNull(instance3, "ApplicationParams.getInstance()");
                        if (ProfileManager.getInstance().profileId == -1L)
                        {
                            ApplicationParams instance4 = ApplicationParams.getInstance();
                            Intrinsics.checkExpressionValueIsNotNull(instance4, "ApplicationParams.getInstance()");
                            if (!Boolean.TRUE.equals(UserSession.getInstance().onboardingCompleted))
                            {
                                Fragment instantiate = Fragment.instantiate(this, EquipmentBrandFragment.class.getName());
                                Intrinsics.checkExpressionValueIsNotNull(instantiate, "Fragment.instantiate(thi\u2026ragment::class.java.name)");
                                // This instance is never attached; it only records that the pop
                                // below reveals a brand step.
                                currentFragment = instantiate;
                                getSupportFragmentManager().popBackStack();
                                return;
                            }
                        }
                    }
                }
                String name = EquipmentFragment.class.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "EquipmentFragment::class.java.name");
                replaceWithFragment(name, null);
                return;
            }

            // From a brand step, one pop is taken to reveal the EquipmentFragment step, recorded
            // the same way.
            if (currentFragment2 instanceof EquipmentBrandFragment)
            {
                Fragment instantiate2 = Fragment.instantiate(this, EquipmentFragment.class.getName());
                Intrinsics.checkExpressionValueIsNotNull(instantiate2, "Fragment.instantiate(thi\u2026ragment::class.java.name)");
                currentFragment = instantiate2;
                getSupportFragmentManager().popBackStack();
                return;
            }

            else if (currentFragment2 instanceof EquipmentDiscoveryFragment)
            {
                Fragment instantiate3 = Fragment.instantiate(this, EquipmentModelFragment.class.getName());
                Intrinsics.checkExpressionValueIsNotNull(instantiate3, "Fragment.instantiate(thi\u2026ragment::class.java.name)");
                currentFragment = instantiate3;
                getSupportFragmentManager().popBackStack();
                return;
            }
            else if (currentFragment2 instanceof EquipmentFragment) {
                finish();
            } else {
                // Any other step, such as the Bitgym step, pops one entry without updating
                // currentFragment.
                getSupportFragmentManager().popBackStack();
            }

        }
        else
        {
            // With no step shown there is nothing to go back to, so the activity closes.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_equipment);
        Intent intent = getIntent();
        if (intent != null)
        {
            if (intent.hasExtra("isJalriliaDemo"))
            {
                // Without the extra, isJalriliaDemo keeps its default of false.
                isJalriliaDemo = intent.getBooleanExtra("isJalriliaDemo", false);
            }
        }
        // Phones are locked to portrait. Tablets keep the default orientation.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            // Applied before the layout is built further, on every creation, so a phone that is
            // rotated reverts to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        ((ImageView) toolbar.findViewById(ViewIds.appbarLogo)).setImageResource(R.drawable.ic_logo_text);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // Must be created before showFragment below, which calls dismissLoadingDialog and would
        // throw on a null dialog.
        this.loadingDialog = new ProgressDialog(this);
        String name = EquipmentFragment.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "EquipmentFragment::class.java.name");
        // The first step is pushed with a null back stack name, so replaceWithFragment's named pop
        // cannot target this entry; back from here reaches the EquipmentFragment branch of
        // onBackPressed and finishes.
        showFragment(name, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item != null) {
            // Only this one item id runs the activity's back logic; the item is still passed to
            // super, and super's result is returned even when handled here.
            if (item.getItemId() == 16908332) {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only on request code 0 with a non-empty result. Coarse location goes to a discovery
     * step's onLocationGranted or onLocationDenied. Camera goes to the same two discovery methods,
     * or, when granted on a Bitgym step, to showPreview; a denied camera is not passed to a Bitgym
     * step, and other permissions are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length != 0 && requestCode == 0) {
            int length = permissions.length;
            // Example: permissions [coarse location, camera] with results [granted, denied] on a
            // discovery step call onLocationGranted and then onLocationDenied, in array order.
            for (int i = 0; i < length; i++) {
                // When both permissions arrive in one
                // result, the discovery fragment is notified once for each.
                if (Intrinsics.areEqual(permissions[i], Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Fragment fragment = this.currentFragment;
                        if (fragment != null) {
                            if (fragment instanceof EquipmentDiscoveryFragment) {
                                ((EquipmentDiscoveryFragment) fragment).onLocationGranted();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
                            throw null;
                        }
                    } else {
                        Fragment fragment = this.currentFragment;
                        if (fragment != null) {
                            if (fragment instanceof EquipmentDiscoveryFragment) {
                                ((EquipmentDiscoveryFragment) fragment).onLocationDenied();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
                            throw null;
                        }
                    }
                } else if (Intrinsics.areEqual(permissions[i], Manifest.permission.CAMERA)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Fragment fragment = this.currentFragment;
                        if (fragment != null) {
                            if (fragment instanceof EquipmentDiscoveryFragment) {
                                ((EquipmentDiscoveryFragment) fragment).onLocationGranted();
                            } else if (fragment instanceof EquipmentBitgymFragment) {
                                ((EquipmentBitgymFragment) fragment).showPreview();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
                            throw null;
                        }
                    } else {
                        Fragment fragment = this.currentFragment;
                        if (fragment != null) {
                            if (fragment instanceof EquipmentDiscoveryFragment) {
                                ((EquipmentDiscoveryFragment) fragment).onLocationDenied();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
                            throw null;
                        }
                    }
                }
            }
        }
    }
}
