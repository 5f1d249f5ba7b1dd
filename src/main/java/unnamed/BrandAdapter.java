/*
 * Fills a RecyclerView with one card per brand and handles taps on those cards. The brand list and
 * the equipment bundle are the caller's own objects, and both are changed in place. A tap changes
 * every brand's selection flag and writes the chosen brand into the bundle. That same bundle is
 * then handed to the host's showFragment, so the next step receives the brand without any copy
 * being made.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel;
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentFragment;
import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentModelFragment;

import java.util.List;

/**
 * The brand grid of EquipmentBrandFragment: a cell a brand (logo, name). A tap selects the brand
 * and opens the model step of the host activity with it in the set-up's bundle ("equipmentBrand").
 */
public final class BrandAdapter extends RecyclerView.Adapter<BrandEquipmentViewHolder> {
    private final List<ListEquipmentModel> brands;
    /**
     * This is the bundle the set-up flow passes from step to step, and each tap overwrites its
     * "equipmentBrand" entry.
     */
    private final Bundle dataEquipment;

    public BrandAdapter(List<ListEquipmentModel> brands, Bundle dataEquipment) {
        this.brands = brands;
        this.dataEquipment = dataEquipment;
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @Override
    public BrandEquipmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandEquipmentViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(BrandEquipmentViewHolder holder, int position) {
        // The brand is captured per bind, so the click lambda below acts on the brand shown in
        // this cell at bind time.
        ListEquipmentModel brand = brands.get(position);
        holder.brandTextView.setText(brand.name);
        Glide.with(holder.logoImageView).load(brand.imageUrl).placeholder(R.drawable.ic_logo).into(holder.logoImageView);
        // Every brand's flag is cleared first, so at most one brand in the list stays selected
        // after a tap.
        holder.cardView.setOnClickListener(view -> {
            for (ListEquipmentModel other : brands) {
                other.isSelected = false;
            }
            brand.isSelected = true;
            dataEquipment.putParcelable("equipmentBrand", brand);
            Context context = view.getContext();
            // The host is found from the tapped view's context. With any other context the bundle
            // is still updated, but nothing is shown.
            if (context instanceof OnboardingActivity) {
                ((OnboardingActivity) context).showFragment(EquipmentModelFragment.class.getName(), dataEquipment, EquipmentFragment.class.getName());
            } else if (context instanceof ManageEquipmentActivity) {
                ((ManageEquipmentActivity) context).showFragment(EquipmentModelFragment.class.getName(), dataEquipment, EquipmentFragment.class.getName());
            }
        });
    }
}
