/*
 * Holds one row of the equipment-model list: it inflates the onboarding model cell and keeps its
 * icon, name, id and technologies views for binding. handleFoundDevice sends a chosen device to
 * the activity that hosts the row. The onboarding and equipment-management activities take the
 * device as it is. The additional-sensor activity first checks the current profile for stored
 * equipment of the same kind, then either replaces that sensor or adds a new one. foundDevice is
 * assigned from outside after construction and is read through getFoundDevice.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;
import com.jalrilia.trainingapps.helper.ManageAdditionalSensorActivity;
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;
import com.ralrevio.connector.HardwareConnectorTypes;

public final class EquipmentModelViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconImageView;
    public TextView nameTextView;
    public TextView idTextView;
    public TextView technosTextView;
    /**
     * Must be non-null at construction and is kept for the life of the row.
     */
    public final Bundle dataEquipment;
    /**
     * The constructor does not set this field; read it through getFoundDevice, which throws until
     * something assigns it.
     */
    public FoundDevice foundDevice;

    public EquipmentModelViewHolder(LayoutInflater inflater, ViewGroup parent, Bundle dataEquipment) {
        // attachToRoot is false because RecyclerView attaches the row itself; the super call has
        // to come first, so inflation runs before the parameter null checks below.
        super(inflater.inflate(R.layout.onboarding_cell_model_equipment, parent, false));
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(dataEquipment, "dataEquipment");
        this.dataEquipment = dataEquipment;
        // Each lookup is null-checked before the cast, so a layout that lacks one of the four ids
        // fails here at construction rather than later during binding.
        View findViewById = this.itemView.findViewById(R.id.onboardingEquipmentModel_cellModel_iconeEquipmentImageView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.\u2026_iconeEquipmentImageView)");
        this.iconImageView = (ImageView) findViewById;
        View findViewById2 = this.itemView.findViewById(R.id.onboardingEquipmentModel_cellModel_NomModelTextView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.\u2026llModel_NomModelTextView)");
        this.nameTextView = (TextView) findViewById2;
        View findViewById3 = this.itemView.findViewById(R.id.onboardingEquipmentModel_cellModel_idModelTextView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.\u2026ellModel_idModelTextView)");
        this.idTextView = (TextView) findViewById3;
        View findViewById4 = this.itemView.findViewById(R.id.onboardingEquipmentModel_cellModel_technosTextView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.\u2026ellModel_technosTextView)");
        this.technosTextView = (TextView) findViewById4;
    }

    /**
     * Static, so the holder is passed in; only the context of its itemView is used, to find the
     * hosting activity.
     */
    public static final void handleFoundDevice(EquipmentModelViewHolder equipmentModelViewHolder, FoundDevice foundDevice) {
        View itemView = equipmentModelViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        Context context = itemView.getContext();
        // A null context, or one that is none of the three activity types (a wrapping context
        // included), leaves the device unhandled and raises no error.
        if (context != null) {
            if (context instanceof OnboardingActivity) {
                ((OnboardingActivity) context).forwardDeviceToFragment(foundDevice);
            } else if (context instanceof ManageEquipmentActivity) {
                ((ManageEquipmentActivity) context).passDeviceToFragment(foundDevice);
            } else if (context instanceof ManageAdditionalSensorActivity) {
                // From here to the end the method chooses between replace and add for the
                // additional-sensor screen, using that activity's DAOs, profile id and current
                // equipment.
                ManageAdditionalSensorActivity manageAdditionalSensorActivity = (ManageAdditionalSensorActivity) context;
                Intrinsics.checkParameterIsNotNull(foundDevice, "foundDevice");
                // Runs before any check, so it happens even when a later cadence conflict ends the
                // method without adding or replacing anything.
                manageAdditionalSensorActivity.prepareForDevice();
                int deviceType = foundDevice.type;
                // Each DAO or lateinit read is null-checked this way: the Kotlin helper always
                // throws UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                ProfileDao jalriliaProfileDao = manageAdditionalSensorActivity.jalriliaProfileDao;
                if (jalriliaProfileDao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("jalriliaProfileDao");
                    throw null;
                }
                Long profileId = manageAdditionalSensorActivity.profileId;
                // If no profile matches profileId, any branch below that reads profile.id throws
                // NullPointerException, and the final path fails the non-null check before
                // addSensor.
                Profile profile = ((ProfileDaoImpl) jalriliaProfileDao).getById(profileId);
                StringBuilder builder = StringHelpers.newBuilderOf("primaryEquipment is ");
                JalriliaEquipment jalriliaEquipment = manageAdditionalSensorActivity.jalriliaEquipment;
                if (jalriliaEquipment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("jalriliaEquipment");
                    throw null;
                }
                // Debug log only, tagged KEV; it does not change the outcome, but it still throws
                // if jalriliaEquipment was never set.
                Log.d("KEV", builder.append(jalriliaEquipment.isPrimaryForAProfile).toString());
                // First pass over the JalriliaEquipmentType table. Every entry whose deviceType
                // equals the found device's type is examined. For heart rate, speed-cadence,
                // cadence and power, the profile is queried for stored equipment under the type
                // code that branch uses, and a hit means replaceSensor and return. A miss keeps
                // looping and then falls through to the second pass.
                for (JalriliaEquipment.JalriliaEquipmentType jalriliaEquipmentType : JalriliaEquipment.JalriliaEquipmentType.values()) {
                    if (jalriliaEquipmentType.deviceType == deviceType) {
                        HardwareConnectorTypes.SensorType sensorType = jalriliaEquipmentType.sensorType;
                        // Example: take a device whose matching entry has sensorType HEARTRATE, on
                        // a profile that already has equipment stored under type 2. It goes to
                        // replaceSensor. Without that stored equipment the loop simply continues.
                        if (sensorType == HardwareConnectorTypes.SensorType.HEARTRATE) {
                            EquipmentDao jalriliaEquipmentDao = manageAdditionalSensorActivity.jalriliaEquipmentDao;
                            if (jalriliaEquipmentDao == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jalriliaEquipmentDao");
                                throw null;
                            }
                            Long id = profile.id;
                            // The query result is only tested for null; the returned equipment
                            // itself is not used.
                            if (((EquipmentDaoImpl) jalriliaEquipmentDao).getByProfileAndType(id, 2) != null) {
                                Intrinsics.checkExpressionValueIsNotNull(profile, "profile");
                                manageAdditionalSensorActivity.replaceSensor(foundDevice, deviceType, profile);
                                return;
                            }
                        } else if (sensorType == HardwareConnectorTypes.SensorType.BIKE_SPEED_CADENCE) {
                            // Only the cadence-related branches, here and in the second pass, call
                            // checkCadenceConflict; when it returns true the method stops with
                            // neither replace nor add.
                            if (manageAdditionalSensorActivity.checkCadenceConflict()) {
                                return;
                            }
                            EquipmentDao jalriliaEquipmentDao = manageAdditionalSensorActivity.jalriliaEquipmentDao;
                            if (jalriliaEquipmentDao == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jalriliaEquipmentDao");
                                throw null;
                            }
                            Long id = profile.id;
                            if (((EquipmentDaoImpl) jalriliaEquipmentDao).getByProfileAndType(id, 1) != null) {
                                Intrinsics.checkExpressionValueIsNotNull(profile, "profile");
                                manageAdditionalSensorActivity.replaceSensor(foundDevice, deviceType, profile);
                                return;
                            }
                        } else if (sensorType == HardwareConnectorTypes.SensorType.BIKE_CADENCE) {
                            if (manageAdditionalSensorActivity.checkCadenceConflict()) {
                                return;
                            }
                            EquipmentDao jalriliaEquipmentDao = manageAdditionalSensorActivity.jalriliaEquipmentDao;
                            if (jalriliaEquipmentDao == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jalriliaEquipmentDao");
                                throw null;
                            }
                            Long id = profile.id;
                            if (((EquipmentDaoImpl) jalriliaEquipmentDao).getByProfileAndType(id, 3) != null) {
                                Intrinsics.checkExpressionValueIsNotNull(profile, "profile");
                                manageAdditionalSensorActivity.replaceSensor(foundDevice, deviceType, profile);
                                return;
                            }
                        } else if (sensorType == HardwareConnectorTypes.SensorType.BIKE_POWER) {
                            // Power gets the same existence check as heart rate, with type 14 and
                            // no conflict check.
                            EquipmentDao jalriliaEquipmentDao = manageAdditionalSensorActivity.jalriliaEquipmentDao;
                            if (jalriliaEquipmentDao == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jalriliaEquipmentDao");
                                throw null;
                            }
                            Long id = profile.id;
                            if (((EquipmentDaoImpl) jalriliaEquipmentDao).getByProfileAndType(id, 14) != null) {
                                Intrinsics.checkExpressionValueIsNotNull(profile, "profile");
                                manageAdditionalSensorActivity.replaceSensor(foundDevice, deviceType, profile);
                                return;
                            }
                        }
                    }
                }
                // Second pass, over AntEquipmentBase.SensorType: the same deviceType is compared
                // with each code, and the entry's dataPage picks stored type 25, 13, 12 or 15. A
                // type that matched in the first pass but found nothing to replace is checked
                // again here.
                for (AntEquipmentBase.SensorType antSensorType : AntEquipmentBase.SensorType.values()) {
                    if (antSensorType.code == deviceType) {
                        JsonResourceLoader.SensorType antType = antSensorType.dataPage;
                        if (antType == JsonResourceLoader.SensorType.HEARTRATE) {
                            EquipmentDao jalriliaEquipmentDao = manageAdditionalSensorActivity.jalriliaEquipmentDao;
                            if (jalriliaEquipmentDao == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jalriliaEquipmentDao");
                                throw null;
                            }
                            Long id = profile.id;
                            if (((EquipmentDaoImpl) jalriliaEquipmentDao).getByProfileAndType(id, 25) != null) {
                                Intrinsics.checkExpressionValueIsNotNull(profile, "profile");
                                manageAdditionalSensorActivity.replaceSensor(foundDevice, deviceType, profile);
                                return;
                            }
                        } else if (antType == JsonResourceLoader.SensorType.SPEED_CADENCE) {
                            if (manageAdditionalSensorActivity.checkCadenceConflict()) {
                                return;
                            }
                            EquipmentDao jalriliaEquipmentDao = manageAdditionalSensorActivity.jalriliaEquipmentDao;
                            if (jalriliaEquipmentDao == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jalriliaEquipmentDao");
                                throw null;
                            }
                            Long id = profile.id;
                            if (((EquipmentDaoImpl) jalriliaEquipmentDao).getByProfileAndType(id, 13) != null) {
                                Intrinsics.checkExpressionValueIsNotNull(profile, "profile");
                                manageAdditionalSensorActivity.replaceSensor(foundDevice, deviceType, profile);
                                return;
                            }
                        } else if (antType == JsonResourceLoader.SensorType.CADENCE) {
                            if (manageAdditionalSensorActivity.checkCadenceConflict()) {
                                return;
                            }
                            EquipmentDao jalriliaEquipmentDao = manageAdditionalSensorActivity.jalriliaEquipmentDao;
                            if (jalriliaEquipmentDao == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jalriliaEquipmentDao");
                                throw null;
                            }
                            Long id = profile.id;
                            if (((EquipmentDaoImpl) jalriliaEquipmentDao).getByProfileAndType(id, 12) != null) {
                                Intrinsics.checkExpressionValueIsNotNull(profile, "profile");
                                manageAdditionalSensorActivity.replaceSensor(foundDevice, deviceType, profile);
                                return;
                            }
                        } else if (antType == JsonResourceLoader.SensorType.POWER) {
                            EquipmentDao jalriliaEquipmentDao = manageAdditionalSensorActivity.jalriliaEquipmentDao;
                            if (jalriliaEquipmentDao == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("jalriliaEquipmentDao");
                                throw null;
                            }
                            Long id = profile.id;
                            if (((EquipmentDaoImpl) jalriliaEquipmentDao).getByProfileAndType(id, 15) != null) {
                                Intrinsics.checkExpressionValueIsNotNull(profile, "profile");
                                manageAdditionalSensorActivity.replaceSensor(foundDevice, deviceType, profile);
                                return;
                            }
                        }
                    }
                }
                // Reached only when no branch replaced a sensor and no cadence conflict stopped
                // the method, which includes the case where deviceType matched no entry in either
                // table.
                Intrinsics.checkExpressionValueIsNotNull(profile, "profile");
                manageAdditionalSensorActivity.addSensor(foundDevice, deviceType, profile);
            }
        }
    }

    /**
     * Returns the assigned device, or throws UninitializedPropertyAccessException if none was ever
     * set; the throw null after that call is never reached.
     */
    public FoundDevice getFoundDevice() {
        FoundDevice foundDevice = this.foundDevice;
        if (foundDevice != null)
        {
            return foundDevice;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("foundDevice");
            throw null;
        }
    }
}
