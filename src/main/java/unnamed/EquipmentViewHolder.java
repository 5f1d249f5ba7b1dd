package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.api.helper.model.equipment.EquipmentModelV3;

/**
 * A cell of the model list (EquipmentListAdapter): the model's name, the technologies it speaks
 * and the picture of the kind of equipment; the whole cell selects the model. activity is the host
 * (OnboardingActivity or ManageEquipmentActivity), bundle the set-up's arguments.
 */
public final class EquipmentViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatActivity activity;
    public final Bundle bundle;
    public final ImageView image;
    public final TextView modelName;
    public final TextView technologies;
    public final View selectButton;
    public EquipmentModelV3 equipmentModel;

    public EquipmentViewHolder(LayoutInflater inflater, ViewGroup parent, AppCompatActivity activity, Bundle bundle) {
        super(inflater.inflate(R.layout.onboarding_cell_model_equipment, parent, false));
        this.activity = activity;
        this.bundle = bundle;
        image = itemView.findViewById(R.id.onboardingEquipmentModel_cellModel_iconeEquipmentImageView);
        modelName = itemView.findViewById(R.id.onboardingEquipmentModel_cellModel_NomModelTextView);
        technologies = itemView.findViewById(R.id.onboardingEquipmentModel_cellModel_technosTextView);
        selectButton = itemView;
    }

    /** The name of a protocol's technology (Protocol.technologyId of the equipment catalogue). */
    public String getTechnologyName(int technologyId) {
        switch (technologyId) {
            case 1:
                return activity.getString(R.string.setup_technology_bluetooth);
            case 2:
                return activity.getString(R.string.setup_technology_ant);
            case 3:
                return activity.getString(R.string.setup_technology_camera);
            default:
                return "";
        }
    }
}
