/*
 * Handles a tap on the equipment setup start button by saving everything the chosen device and
 * model need, then handing off to the hosting activity. It disables the button and writes the
 * model's resistance levels to a private JSON file. It then inserts a profile and an equipment row
 * that points at the new profile's row id, and switches on a sport filter preference that matches
 * the equipment type. Next it records an Adjust event and, when allowed, an analytics event.
 * Finally it reports progress to the host and shows a loading dialog. The steps must run in this
 * order, because the equipment row needs the id that the profile insert returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.api.helper.model.equipment.EquipmentModelV3;
import com.jalrilia.api.helper.model.equipment.Level;
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel;
import com.jalrilia.trainingapps.equipment.helper.FoundDevice;
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built for one found device and one chosen model, so each listener instance always sets up the
 * same pairing.
 */
public final class EquipmentSetupClickListener implements View.OnClickListener {

    /**
     * Gives access to the root view, the arguments bundle, the resources and the hosting activity.
     */
    public final EquipmentFragment fragment;
    public final FoundDevice device;
    /**
     * Supplies the brand id and brand name for the profile's manufacturer fields.
     */
    public final ListEquipmentModel model;

    /**
     * Supplies the model id, name, resistance levels and smart mode.
     */
    public final EquipmentModelV3 equipmentModel;

    @Override
    public final void onClick(View v) {
        try {
            Button onboardingEquipmentStartButton = (Button) fragment.v.findViewById(R.id.onboardingEquipmentStartButton);
            // Disabled before any work so that a second tap cannot insert a second profile and
            // equipment pair; nothing here enables it again.
            onboardingEquipmentStartButton.setEnabled(false);
            FragmentActivity activity = fragment.getActivity();
            // A fragment with no activity skips all setup, and the button stays disabled.
            if (activity != null) {
                Context c = fragment.getContext();

                StateListener stateListener;
                // The host must be one of the two setup activities; its StateListener side later
                // receives the new ids.
                if (activity instanceof OnboardingActivity) {
                    stateListener = (StateListener) activity;
                } else {
                    stateListener = (ManageEquipmentActivity) activity;
                }

                ApplicationParams.getInstance();
                new ArrayList<>();
                Activity activityOfSetup = activity;
                // The "idType" argument string chooses the equipment-type branch below.
                EquipmentType idType = EquipmentTypeParser.parse(fragment.requireArguments().getString("idType"));
                ApplicationParams applicationParams = ApplicationParams.getInstance();
                int brandId = model.brandId;
                int modelId = equipmentModel.id;
                // The device type serves as both the stored equipment id and the second value
                // passed to onProgressChanged.
                int deviceID = device.type;

                // The model's resistance levels are stored as JSON in a local file
                JSONArray levels = new JSONArray();
                // Writes one JSON object per level, in the model's list order; an empty level list
                // writes "[]".
                for (Level level : equipmentModel.levels) {
                    JSONObject levelJson = new JSONObject();
                    levelJson.put("a", Float.valueOf(level.coefficientA));
                    levelJson.put("b", Float.valueOf(level.coefficientB));
                    levelJson.put("c", Float.valueOf(level.coefficientC));
                    levelJson.put("id", Float.valueOf(level.id));
                    levelJson.put("level", "null");
                    levelJson.put("name", level.name);
                    levelJson.put("nameShort", level.nameShort);
                    levelJson.put("slopeMax", Float.valueOf(level.slopeMax));
                    levelJson.put("slopeMin", Float.valueOf(level.slopeMin));
                    levels.put(levelJson);
                }
                String levelsJson = levels.toString();
                JsonResourceLoader fileHelper = new JsonResourceLoader(c);
                // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier file for the same
                // model id; a write failure is only logged and setup continues.
                try (FileOutputStream stream = fileHelper.context.openFileOutput(fileHelper.getEquipmentLevelName(modelId), 0)) {
                    if (levelsJson != null) {
                        stream.write(levelsJson.getBytes());
                    }
                } catch (IOException e) {
                    Log.e("HELPERERROR", e.getMessage());
                }
                Log.d("SAMDEBUGLEVEL", levelsJson);

                // The partner brand id overrides the model's brand id only for that partner
                // account provider; otherwise the manufacturer id is the catalog brand.
                int parcelable = applicationParams.accountProvider == AccountProvider.Partner.GEONAUTE ? applicationParams.partnerBrandId : brandId;
                Profile profile = new Profile();
                // Builds the profile name as device then model, e.g. device "Sensor" and model
                // "X200" give "Sensor - X200".
                profile.name = String.format("%1$s - %2$s", device.name, equipmentModel.name);
                profile.manufacturerId = parcelable;
                profile.manufacturerName = model.brandName;
                profile.modelId = modelId;
                profile.modelName = equipmentModel.name;
                // Stores the enum ordinal, so reordering ConnectionType constants would change the
                // meaning of rows already saved.
                profile.sensorTypeOrdinal = device.connectionType.ordinal();
                ProfileDao ref = JalriliaDatabase.getInstance(activityOfSetup).getProfileDao();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
                // The returned row id links the equipment below to this profile and is also
                // reported to the host.
                long id = ref.insert(profile);
                Log.d("SAMDEBUGPROFIL", profile.toString());
                JalriliaEquipment equipment = new JalriliaEquipment();
                equipment.name = device.name;
                // The sensor library's devices reconnect by their serialized connection params.
                equipment.connectionString = device.serializedData != null ? device.serializedData : device.address;
                equipment.jalriliaEquipmentId = deviceID;
                equipment.uniqueId = device.identifier;
                equipment.profileId = id;
                // Marks this equipment as its profile's main device.
                equipment.isPrimaryForAProfile = true;
                // NONE leaves equipmentType and sportId unset and turns on no sport filter.
                switch (idType) {
                    case ELLIPTICAL:
                        equipment.equipmentType = "TYPE_ELLIPTICAL";
                        equipment.activityType = 2;
                        // commit() writes synchronously, and the filter flags are only ever set to
                        // true here, never cleared.
                        preferences.edit().putBoolean("filterSportCRunning", true).commit();
                        break;
                    case TREADMILL:
                        equipment.equipmentType = "TYPE_TREADMILL";
                        equipment.activityType = 2;
                        preferences.edit().putBoolean("filterSportCRunning", true).commit();
                        break;
                    case HOME_TRAINER:
                        equipment.equipmentType = "TYPE_HOME_TRAINER";
                        equipment.activityType = 1;
                        preferences.edit().putBoolean("filterSportCycling", true).commit();
                        break;
                    case BIKE:
                        equipment.equipmentType = "TYPE_BIKE";
                        equipment.activityType = 1;
                        preferences.edit().putBoolean("filterSportCycling", true).commit();
                        break;
                    case ROWING_MACHINE:
                        equipment.equipmentType = "TYPE_ROWING_MACHINE";
                        equipment.activityType = 3;
                        preferences.edit().putBoolean("filterSportRowing", true).commit();
                        break;
                }
                ((EquipmentDaoImpl) JalriliaDatabase.getInstance(activityOfSetup).getEquipmentDao()).insert(equipment);
                Log.d("SAMDEBUGEQUIPMENT", equipment.toString());
                // BITGYM connections always take the BitGym token whatever the smart mode; other
                // devices choose by smartMode.
                if (this.device.connectionType == Equipment.ConnectionType.BITGYM) {
                    Log.d("SAMDEBUG", "BITGYM");
                    Adjust.trackEvent(new AdjustEvent(applicationParams.bitgymEventToken));
                } else {
                    // The match is exact and case-sensitive, so "Smart" and "Interactive" pick the
                    // smart token, while null or any other value falls back to the standard token.
                    if (equipmentModel.smartMode != null && (equipmentModel.smartMode.equals("Interactive") || equipmentModel.smartMode.equals("Smart"))) {
                        Log.d("SAMDEBUG", "SMART OR INTERATIVE");
                        Adjust.trackEvent(new AdjustEvent(applicationParams.smartEquipmentEventToken));
                    } else {
                        Log.d("SAMDEBUG", "NOT INTERATIVE");
                        Adjust.trackEvent(new AdjustEvent(applicationParams.standardEquipmentEventToken));
                    }
                }

                // The analytics event is sent only outside debug mode and only when neither
                // analytics exclusion nor tracking opt-out is set.
                if (!AppUtils.isDebugMode(c) && !applicationParams.isAnalyticsExcluded() && !applicationParams.isTrackingDisabled()) {
                    AnalyticsManager.getInstance(c).tracker.logEvent("equipment_connected", null);
                }

                // Passes the new profile row id and the device type to the host.
                stateListener.onProgressChanged(id, deviceID);
                String message;
                if (stateListener instanceof OnboardingActivity) {
                    OnboardingActivity onboardingActivity = (OnboardingActivity) activity;
                    message = this.fragment.getResources().getString(R.string.onboarding_loading_alert_creating_profile);
                    // Onboarding shows its own loading dialog with the message.
                    onboardingActivity.showLoadingDialog(message);
                } else if (activity instanceof ManageEquipmentActivity) {
                    ManageEquipmentActivity manageEquipmentActivity = (ManageEquipmentActivity) activity;
                    message = this.fragment.getResources().getString(R.string.onboarding_loading_alert_creating_profile);
                    // For the manage screen, the dialog is made non-cancelable and indeterminate
                    // before showing, and profile registration starts through initialize, connect,
                    // then registerEquipment.
                    manageEquipmentActivity.loadingDialog.setMessage(message);
                    manageEquipmentActivity.loadingDialog.setCancelable(false);
                    manageEquipmentActivity.loadingDialog.setIndeterminate(true);
                    manageEquipmentActivity.loadingDialog.show();
                    ProfileManager.getInstance().initialize(this.fragment.getContext()).connect().registerEquipment();
                }

            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as JSONException from the level loop escape onClick
            // unchanged, without wrapping.
            throw rethrow(thrown);
        }
    }

    public EquipmentSetupClickListener(EquipmentFragment fragment, FoundDevice device, ListEquipmentModel model, EquipmentModelV3 equipmentModel) {

        this.fragment = fragment;
        this.device = device;
        this.model = model;
        this.equipmentModel = equipmentModel;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
