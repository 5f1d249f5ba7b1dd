/*
 * Runs the final discovery step of a profile-configuration flow. It reads the chosen equipment
 * type, brand, model and protocol from the launching intent, hands them to a DiscoveryPresenter
 * that scans for devices, and lists each device it reports in a RecyclerView. The presenter calls
 * back through the DeviceFoundListener and DiscoveryView methods, so list and dialog updates are
 * posted with runOnUiThread. Tapping a device saves it directly, asks for confirmation first, or
 * opens a footpod calibration dialog whose buttons drive the presenter's footpod before saving.
 * Discovery stops on pause and destroy and restarts on a resume that follows a pause; a created
 * equipment ends the activity with RESULT_FIRST_USER, the profile id and the equipment id.
 */
package com.jalrilia.trainingapps.helper.profile.configurator;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.ArrayList;
import java.util.List;

import com.jalrilia.api.helper.model.equipment.EquipmentModelV3;
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel;
import com.jalrilia.api.helper.model.equipment.Protocol;
import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

import unnamed.DeviceFoundListener;
import unnamed.DeviceHelper;
import unnamed.EquipmentPickerListener;
import unnamed.Equipment;
import unnamed.EquipmentType;
import unnamed.DiscoveryView;
import unnamed.DiscoveryPresenter;
import unnamed.FeatureFlags;
import unnamed.FootpodCommand;
import unnamed.PermissionHelper;
import unnamed.R;

public class ProfileConfiguratorDiscoveryActivity extends AppCompatActivity implements DeviceFoundListener, EquipmentPickerListener, DiscoveryView {
    /**
     * Stays -1 until onEquipmentCreated stores the real id, so a requestCode 11 result that
     * arrives before that returns -1 as ProfileId.
     */
    private long profileId = -1L;

    // Params
    EquipmentType equipmentType = EquipmentType.NONE;
    /**
     * Read from the intent extras in onCreate. Its name feeds the title, and it is passed to every
     * saveEquipment call.
     */
    ListEquipmentModel equipmentBrand;
    /**
     * onEquipmentCreated reads isDefault from it to choose the tracking token, so it must be
     * present by then.
     */
    EquipmentModelV3 equipmentModel;
    /**
     * Its id is compared with the cross-trainer protocol name in onEquipmentCreated.
     */
    private Protocol equipmentProtocol;

    /**
     * Created once in onCreate with this activity as its view, so its callbacks land in the
     * DiscoveryView methods below.
     */
    DiscoveryPresenter discoveryPresenter;

    // Views
    private TextView stepLabel;
    private TextView titleLabel;
    private ProgressBar progressBar;
    private TextView noEquipmentText;
    private TextView permissionErrorText;
    private TextView antPlusErrorText;
    private RecyclerView devicesList;
    /**
     * Stays null until the first device is reported, which is why onResume checks it before
     * clearing the list.
     */
    private RecyclerView.Adapter devicesAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Shared flag holder: it decides the discovery message in onCreate and the event token in
     * onEquipmentCreated.
     */
    private FeatureFlags features = FeatureFlags.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_configurator_discovery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // Every read below assumes the launching intent carried these extras.
        Bundle bundle = intent.getExtras();

        String strEquipmentTypeName = bundle.getString("argEquipmentTypeName");
        // Replaces the NONE default with whatever type the caller serialized.
        equipmentType = (EquipmentType) bundle.getSerializable("argEquipmentType");
        equipmentBrand = bundle.getParcelable("argEquipmentBrand");
        equipmentModel = bundle.getParcelable("argEquipmentModel");
        equipmentProtocol = bundle.getParcelable("argEquipmentProtocol");
        String strEquipmentTechno = bundle.getString("argEquipmentTechnoName");

        stepLabel = (TextView) findViewById(R.id.tvStep);
        titleLabel = (TextView) findViewById(R.id.tvTitleEquipmentTypeAndModelAndProtocol);
        progressBar = (ProgressBar) findViewById(R.id.pbDiscovery);
        noEquipmentText = (TextView) findViewById(R.id.tvErrorNoEquipment);
        permissionErrorText = (TextView) findViewById(R.id.tvErrorPermission);
        antPlusErrorText = (TextView) findViewById(R.id.tvErrorANTPlus);
        devicesList = (RecyclerView) findViewById(R.id.rvDiscoveredEquipments);

        // Set labels
        stepLabel.setText(String.format(getString(R.string.profile_configurator_step), "4", "4"));
        titleLabel.setText(String.format("%1$s > %2$s > %3$s (%4$s)", strEquipmentTypeName, equipmentBrand.name, equipmentBrand.name, strEquipmentTechno));

        // The list grows as devices arrive, so its size is not fixed.
        devicesList.setHasFixedSize(false);
        devicesList.setNestedScrollingEnabled(false);

        // Use a linear layout manager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        devicesList.setLayoutManager(layoutManager);
        // Discovery needs the brand, model and protocol up front so the presenter can filter and
        // later save against them.
        discoveryPresenter = new DiscoveryPresenter(getBaseContext(), this, equipmentBrand, equipmentModel, equipmentProtocol);
        permissionHelper = new PermissionHelper(this);
        // Tapping the permission error re-runs the presenter's permission request instead of
        // needing a restart.
        permissionErrorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discoveryPresenter != null) {
                    discoveryPresenter.retryPermission();
                }
            }
        });
        // Cancelled is the default result, so leaving by Back or Up returns RESULT_CANCELED unless
        // a later path replaces it.
        setResult(RESULT_CANCELED);

        new StringBuilder("feature is ").append(features.jalriliaFeatureName);

        {
            // When any pedal, cadence or power flag is set, the pedal sensor activation hint
            // replaces the discovery message; the view lookup may return null, hence the check.
            if (features.usesPedalSensor() || features.usesCadenceSensor() || features.usesPowerSensor()) {
                TextView tvMessage = (TextView) findViewById(R.id.tvDiscoveryMessage);
                new StringBuilder("tvmessage is ").append(tvMessage);
                if (tvMessage != null) {
                    tvMessage.setText(getResources().getString(R.string.profile_configurator_discovery_message_pedal_activate_sensor));
                }
            }
        }

        if (getSupportActionBar() != null) {
            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    protected void onDestroy() {
        // Stops scanning before the activity is torn down; the presenter is always set in
        // onCreate.
        discoveryPresenter.stopDiscovery();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Up finishes with whatever result was last set, RESULT_CANCELED by default.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder("PCDA onActivityResult req:").append(requestCode).append(" res:").append(resultCode);

        // Request 11 marks the activity as finished with a result, which keeps onResume from
        // restarting discovery, and returns the profile id. Request 14 finishes only when the
        // child was cancelled; any other result code keeps this screen open.
        if (requestCode == 11) {
            finishedWithResult = true;
            // Pass it to the callback
            Intent i = new Intent();
            i.putExtra("ProfileId", profileId);
            setResult(RESULT_FIRST_USER, i);
            finish();
        } else if (requestCode == 14) {
            if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    // region Methods
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 0 the permissions and grantResults arrays are walked in parallel. Granting
        // coarse location or camera each start discovery, so granting both in one response calls
        // startDiscovery twice.
        switch (requestCode) {
            case 0: {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            discoveryPresenter.startDiscovery();
                        }
                    } else if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            discoveryPresenter.startDiscovery();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Set when request 11 returns; once true, onResume neither restarts discovery nor resets
     * wasPaused.
     */
    private boolean finishedWithResult;
    /**
     * Set in onPause and cleared in onResume. It separates a resume after a pause from the first
     * resume after onCreate, where discovery is not started here.
     */
    private boolean wasPaused;

    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();

        permissionHelper.onResume();

        // Trace: first resume, wasPaused false, so nothing starts. After pause and resume, the
        // shown list is emptied and discovery restarts, so devices found again are not listed
        // twice.
        if (!finishedWithResult) {
            if (discoveryPresenter != null && wasPaused) {
                if (devicesAdapter != null) {
                    ((DeviceAdapter) devicesAdapter).devices.clear();
                    devicesAdapter.notifyDataSetChanged();
                }
                discoveryPresenter.startDiscovery();
            }
            wasPaused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
        // Flagged before discovery stops so the matching onResume restarts it.
        wasPaused = true;

        permissionHelper.onPause();

        if (discoveryPresenter != null) {
            discoveryPresenter.stopDiscovery();
        }
    }
    // endregion


    // region DeviceFoundListener
    @Override
    public final void onDeviceFound(final FoundDevice foundDevice) {
        // The presenter may report from another thread, so the list change and the notify are
        // posted to the UI thread, where onResume and binding also touch the list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any reported device hides the empty-list message.
                noEquipmentText.setVisibility(View.GONE);
                // Created and attached lazily on the first reported device.
                if (devicesAdapter == null) {
                    devicesAdapter = new DeviceAdapter();
                    devicesList.setAdapter(devicesAdapter);
                }
                DeviceAdapter adapter = (DeviceAdapter) devicesAdapter;
                // No duplicate check: a device reported twice is listed twice.
                adapter.devices.add(foundDevice);
                new StringBuilder("founddevices now ").append(adapter.devices.size());
                adapter.notifyDataSetChanged();
            }
        });
    }

    // endregion

    // region Adapter
    public final class DeviceAdapter extends RecyclerView.Adapter {

        /**
         * Each row holds two layouts, a name and address pair inside container, and a name-only
         * text; binding shows one of them.
         */
        public final class DeviceViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
            public TextView nameText;
            public TextView addressText;
            public TextView nameWithoutAddressText;

            public DeviceViewHolder(View v) {
                super(v);
                container = (LinearLayout) v.findViewById(R.id.llDeviceWithAddress);
                nameText = (TextView) v.findViewById(R.id.tvDeviceName);
                addressText = (TextView) v.findViewById(R.id.tvDeviceAddress);
                nameWithoutAddressText = (TextView) v.findViewById(R.id.tvDeviceNameWithoutAddress);
            }
        }

        /**
         * Filled by onDeviceFound in report order and emptied by onResume after a pause.
         */
        List<FoundDevice> devices = new ArrayList<>();

        public DeviceAdapter() {

        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Not attached here because the RecyclerView attaches the row itself.
            View v = inflater.inflate(R.layout.profile_configurator_found_device_line, parent, false);

            DeviceViewHolder holder = new DeviceViewHolder(v);
            return holder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
            final FoundDevice device = devices.get(position);
            // The device type decides whether the address is shown. Both branches set both
            // visibilities because holders are recycled between rows of either kind.
            if (DeviceHelper.isAddressHidden(device.type)) {
                deviceHolder.container.setVisibility(View.GONE);
                deviceHolder.nameWithoutAddressText.setVisibility(View.VISIBLE);
                deviceHolder.nameWithoutAddressText.setText(device.name);
            } else {
                deviceHolder.container.setVisibility(View.VISIBLE);
                deviceHolder.nameWithoutAddressText.setVisibility(View.GONE);
                deviceHolder.nameText.setText(device.name);
                deviceHolder.addressText.setText(device.address);
            }

            // The listener captures this row's device and stores it in selectedDevice first, since
            // footpod retry and onCalibrationFinished read that field rather than the captured
            // one.
            deviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDevice = device;
                    // These device types ask for a confirmation before being saved
                    if (device.type == 17 || device.type == 20 || device.type == 21
                            || device.type == 18 || device.type == 19 || device.type == 63) {
                        // The dialog cannot be dismissed by touch or Back. Save hands the device
                        // to the presenter; cancel closes the dialog and the whole activity with
                        // the result already set.
                        new AlertDialog.Builder(ProfileConfiguratorDiscoveryActivity.this)
                                .setTitle(getString(R.string.dialog_bluetooth_bt_ble_title))
                                .setMessage(getString(R.string.dialog_bluetooth_bt_ble_message))
                                .setPositiveButton(getString(R.string.menu_save), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        discoveryPresenter.saveEquipment(device, equipmentBrand, equipmentModel, equipmentType);
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    } else if ((equipmentType == EquipmentType.TREADMILL || equipmentType == EquipmentType.ELLIPTICAL) && (
                            device.type == 16 || device.type == 22 || device.type == 24 || device.type == 23)) {
                        // On a treadmill or elliptical these device types go through the footpod calibration first
                        discoveryPresenter.stopDiscovery();
                        // Kept in a field so showFootpodResult and showShoeUp can switch its
                        // sections when the presenter reports progress.
                        calibrationView = LayoutInflater.from(ProfileConfiguratorDiscoveryActivity.this).inflate(R.layout.dialog_calibration_eunsung, null, false);

                        // Flow: connecting, then the presenter's result shows either shoe down or
                        // the error section; shoe down sends SHOE_DOWN and reveals shoe up; shoe
                        // up sends SHOE_UP and ends in onCalibrationFinished, which saves.
                        Button btFootpodRetry = (Button) calibrationView.findViewById(R.id.btFootpodRetry);
                        Button btFootpodShoeDown = (Button) calibrationView.findViewById(R.id.btFootpodShoeDown);
                        Button btFootpodShoeUp = (Button) calibrationView.findViewById(R.id.btFootpodShoeUp);

                        btFootpodRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry hides the error, shows connecting again and reconnects to
                                // the stored device's address.
                                LinearLayout llFootpodConnecting = (LinearLayout) calibrationView.findViewById(R.id.llFootpodConnecting);
                                LinearLayout llFootpodError = (LinearLayout) calibrationView.findViewById(R.id.llFootpodError);

                                llFootpodError.setVisibility(View.GONE);
                                llFootpodConnecting.setVisibility(View.VISIBLE);
                                discoveryPresenter.connectFootpod(selectedDevice.address);
                            }
                        });
                        btFootpodShoeDown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DiscoveryPresenter presenter = discoveryPresenter;
                                // The shoe buttons do nothing until the presenter holds a
                                // connected footpod.
                                if (presenter.footpod != null) {
                                    presenter.footpod.sendCommand(FootpodCommand.SHOE_DOWN);
                                    // Goes through the presenter's view reference to switch the
                                    // dialog to the shoe-up step.
                                    presenter.discoveryView.showShoeUp();
                                }
                            }
                        });
                        btFootpodShoeUp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DiscoveryPresenter presenter = discoveryPresenter;
                                if (presenter.footpod != null) {
                                    presenter.footpod.sendCommand(FootpodCommand.SHOE_UP);
                                    // Finishing calibration stops the footpod and saves the stored
                                    // device.
                                    presenter.discoveryView.onCalibrationFinished();
                                }
                            }
                        });

                        // The neutral button only closes the dialog; it leaves the footpod
                        // connection and stopped discovery as they are.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileConfiguratorDiscoveryActivity.this)
                                .setView(calibrationView)
                                .setNeutralButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        calibrationDialog = builder.create();
                        // The title feature must be requested before show, so it comes first.
                        calibrationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        calibrationDialog.show();

                        // Connecting starts after the dialog is visible, so its connecting section
                        // is on screen while the presenter works.
                        discoveryPresenter.connectFootpod(selectedDevice.address);
                    } else {
                        // Any other device type is saved at once with the chosen brand, model and
                        // type.
                        discoveryPresenter.saveEquipment(device, equipmentBrand, equipmentModel, equipmentType);
                    }
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Counts every report, duplicates included.
            return devices.size();
        }

    }

    /**
     * Overwritten on every row tap; read by the footpod retry and by onCalibrationFinished.
     */
    FoundDevice selectedDevice;
    /**
     * Null until the first footpod tap, which is why showFootpodResult and showShoeUp check it
     * before posting updates.
     */
    View calibrationView;
    AlertDialog calibrationDialog;
    // endregion

    @Override
    public final void registerSearchListener(DeviceHelper.DeviceSearchListener deviceSearchListener) {

    }

    /**
     * Both registration callbacks are empty, so no search listener is kept here.
     */
    @Override
    public final void unregisterSearchListener(DeviceHelper.DeviceSearchListener deviceSearchListener) {

    }

    // region Discovery
    @Override
    public final void onAntPlusRequired() {
        // When ANT is not available, the ANT+ error text is shown; otherwise the helper is asked
        // to enable it.
        if (permissionHelper.isAntUnavailable()) {
            antPlusErrorText.setVisibility(View.VISIBLE);
        } else {
            permissionHelper.enableAnt();
        }
    }

    @Override
    public final void onPermissionRequest(String source, String hint) {
        // The permission prompt itself, its source and hint, is left to the helper.
        permissionHelper.showRequest(source, hint);
    }

    @Override
    public final void onEquipmentCreated(long profileId, int equipmentId) {
        // Scanning stops first so no more devices are added while the activity closes.
        if (discoveryPresenter != null) {
            discoveryPresenter.stopDiscovery();
        }
        this.profileId = profileId;
        // Exactly one Adjust event is tracked per created equipment. Protocol 7 (the cross
        // trainer's FTMS) takes precedence over the default-model check.
        if (Equipment.EquipmentType.FTMS_CROSS_TRAINER.protocolName.equals(equipmentProtocol.id)) {
            Adjust.trackEvent(new AdjustEvent(features.protocolEventToken));
        } else if (equipmentModel.isDefault) {
            Adjust.trackEvent(new AdjustEvent(features.defaultModelEventToken));
        } else {
            Adjust.trackEvent(new AdjustEvent(features.modelEventToken));
        }
        Intent i = new Intent();
        i.putExtra("ProfileId", this.profileId);
        i.putExtra("EquipmentId", equipmentId);
        // The caller receives RESULT_FIRST_USER with ProfileId and EquipmentId extras, replacing
        // the cancelled default set in onCreate.
        setResult(RESULT_FIRST_USER, i);
        finish();
        // The toast is shown after finish is requested; it still appears because the activity
        // context is valid until it is destroyed.
        Toast.makeText(this, R.string.profile_equipment_created, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showPermissionError(final boolean blnDisplay) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: true shows the permission error and hides the progress bar and
                // no-equipment text; false shows both and hides the error.
                noEquipmentText.setVisibility(!blnDisplay ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(!blnDisplay ? View.VISIBLE : View.GONE);
                permissionErrorText.setVisibility(!blnDisplay ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public final void showFootpodResult(final boolean blnDisplayAtLeastOneNoDown) {
        if (calibrationView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LinearLayout llFootpodConnecting = (LinearLayout) calibrationView.findViewById(R.id.llFootpodConnecting);
                    LinearLayout llFootpodError = (LinearLayout) calibrationView.findViewById(R.id.llFootpodError);
                    LinearLayout llFootpodShoeDown = (LinearLayout) calibrationView.findViewById(R.id.llFootpodShoeDown);

                    llFootpodConnecting.setVisibility(View.GONE);
                    // True moves the dialog to the shoe-down step; false shows the error section
                    // with its retry button.
                    if (blnDisplayAtLeastOneNoDown) {
                        llFootpodShoeDown.setVisibility(View.VISIBLE);
                    } else {
                        llFootpodError.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public final void showShoeUp() {
        if (calibrationView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Moves the calibration dialog from the shoe-down step to the shoe-up step.
                    LinearLayout llFootpodShoeDown = (LinearLayout) calibrationView.findViewById(R.id.llFootpodShoeDown);
                    LinearLayout llFootpodShoeUp = (LinearLayout) calibrationView.findViewById(R.id.llFootpodShoeUp);

                    llFootpodShoeDown.setVisibility(View.GONE);
                    llFootpodShoeUp.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public final void onCalibrationFinished() {
        // The footpod is stopped before the stored device is saved with the same brand, model and
        // type as the other save paths.
        discoveryPresenter.stopFootpod();
        discoveryPresenter.saveEquipment(selectedDevice, equipmentBrand, equipmentModel, equipmentType);
    }
    // endregion

    private PermissionHelper permissionHelper;

}
