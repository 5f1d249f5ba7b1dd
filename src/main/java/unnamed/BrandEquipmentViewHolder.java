/*
 * Holds the three views of one brand cell in a RecyclerView list. The constructor inflates the
 * cell layout, then looks up the logo image, the brand label and the card container once, so a
 * binder can reuse them for every item shown in this cell.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class BrandEquipmentViewHolder extends RecyclerView.ViewHolder {
    public ImageView logoImageView;
    public TextView brandTextView;
    public CardView cardView;

    public BrandEquipmentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // passed only so the layout parameters resolve against it.
        super(inflater.inflate(R.layout.onboarding_cell_brand_equipment_rv, parent, false));

        // Java requires super to run first, so these checks come after inflater and parent have
        // already been used.
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // Each lookup is null-checked before its cast. A missing id therefore fails here, naming
        // the lookup, and not later at bind time.
        View logoView = this.itemView.findViewById(R.id.onboardingEquipment_cellLogoBrandImageView);
        Intrinsics.checkExpressionValueIsNotNull(logoView, "itemView.findViewById(R.\u2026t_cellLogoBrandImageView)");
        this.logoImageView = (ImageView) logoView;

        View brandView = this.itemView.findViewById(R.id.onboardingEquipment_cellBrandTextView);
        Intrinsics.checkExpressionValueIsNotNull(brandView, "itemView.findViewById(R.\u2026ipment_cellBrandTextView)");
        this.brandTextView = (TextView) brandView;

        View brandCard = this.itemView.findViewById(R.id.onboardingEquipment_cell_brand);
        Intrinsics.checkExpressionValueIsNotNull(brandCard, "itemView.findViewById(R.\u2026dingEquipment_cell_brand)");
        this.cardView = (CardView) brandCard;
    }
}
