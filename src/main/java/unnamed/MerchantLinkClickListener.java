package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrilia.trainingapps.helper.onboarding.equipment.EquipmentModelFragment;

/** The brand's merchant link of the model screen: opens it in the browser. */
public final class MerchantLinkClickListener implements View.OnClickListener {
    public final EquipmentModelFragment fragment;

    public MerchantLinkClickListener(EquipmentModelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.listEquipmentModel.merchantLink)));
    }
}
