/*
 * Shows a list of found devices in a RecyclerView, one EquipmentModelViewHolder per row, and skips
 * any device whose address is already listed. Rows are created with the adapter's Bundle. Binding
 * stores the device on the holder, loads an icon with Glide, fills the name, address and
 * connection label, and sets a click listener. The Bundle picks the icon source for every row
 * alike: when it holds any entry, the icon comes from the equipment type under "idType"; when it
 * is empty, it comes from each device's sensor type. The list passed in is stored as is, so
 * devices added here also appear in the caller's list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

import java.util.Iterator;
import java.util.List;

public final class DeviceListAdapter extends RecyclerView.Adapter {
    public final Bundle dataEquipment;
    public final List<FoundDevice> devices;

    public DeviceListAdapter(List<FoundDevice> list, Bundle dataEquipment) {
        super();
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(dataEquipment, "dataEquipment");
        this.devices = list;
        this.dataEquipment = dataEquipment;
    }

    // Adds the device unless one with the same address is already listed
    public final void addDevice(FoundDevice foundDevice) {
        Intrinsics.checkParameterIsNotNull(foundDevice, "foundDevice");
        // This is a linear scan. match ends as the first device whose address equals the new one,
        // or null once the iterator runs out. areEqual treats two null addresses as equal, so only
        // one device without an address is kept.
        Iterator<FoundDevice> iterator = this.devices.iterator();

        Object match;
        while(true) {
            if(iterator.hasNext()) {
                match = iterator.next();
                if(!Intrinsics.areEqual(((FoundDevice)match).address, foundDevice.address)) {
                    continue;
                }
                break;
            }

            match = null;
            break;
        }

        // Example: with devices at addresses A and B, adding another A finds a match and changes
        // nothing; adding C appends it and redraws the whole list.
        if(match == null) {
            this.devices.add(foundDevice);
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever makes EquipmentModelViewHolder
        // instances.
        EquipmentModelViewHolder holder = (EquipmentModelViewHolder)viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        FoundDevice foundDevice = this.devices.get(position);
        Intrinsics.checkParameterIsNotNull(foundDevice, "foundDevice");
        holder.foundDevice = foundDevice;
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        // Without a context no icon is loaded, but the text and the click listener below are still
        // set.
        if(itemView.getContext() != null) {
            // Each holder is built with the adapter's one Bundle, so every row takes the same
            // branch. A Bundle without "idType" hands null to the parser.
            if(holder.dataEquipment.size() != 0) {
                RequestManager imageLoader = StringHelpers.resolveViewImageLoader(holder.itemView, "itemView");
                EquipmentType equipmentType = EquipmentTypeParser.parse(holder.dataEquipment.getString("idType"));
                Intrinsics.checkExpressionValueIsNotNull(equipmentType, "ProfileConfiguratorTypeP\u2026stants.KEY_TYPE_MACHINE))");
                Intrinsics.checkExpressionValueIsNotNull(imageLoader.load(equipmentType.code).into(holder.iconImageView), "GlideApp\n               \u2026  .into(iconeTypeMachine)");
            } else {
                RequestManager imageLoader = StringHelpers.resolveViewImageLoader(holder.itemView, "itemView");
                JsonResourceLoader.SensorType sensorType = foundDevice.sensorType;
                Intrinsics.checkExpressionValueIsNotNull(sensorType, "foundDevice.sensorType");
                imageLoader.load(sensorType.sensorResId).into(holder.iconImageView);
                // The padding is in pixels and is set only for sensor icons.
                holder.iconImageView.setPadding(20, 20, 20, 20);
            }
        }

        FoundDevice current = holder.foundDevice;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foundDevice");
            throw null;
        } else {
            // Rows with no technos show only the name and clear the address and connection fields,
            // which a recycled holder could still be showing from an earlier row.
            if(Equipment.isEmptyValue(current.technos)) {
                holder.nameTextView.setText(foundDevice.name);
                holder.idTextView.setText("");
                holder.technosTextView.setText("");
            } else {
                TextView textView = holder.nameTextView;
                FoundDevice shownDevice = holder.foundDevice;
                if(shownDevice == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("foundDevice");
                    throw null;
                }

                textView.setText(shownDevice.name);
                textView = holder.idTextView;
                shownDevice = holder.foundDevice;
                if(shownDevice == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("foundDevice");
                    throw null;
                }

                textView.setText(shownDevice.address);
                textView = holder.technosTextView;
                Equipment.ConnectionType networkType = foundDevice.networkType;
                Intrinsics.checkExpressionValueIsNotNull(networkType, "foundDevice.networkType");
                textView.setText(networkType.label);
            }

            // The listener is built from the holder, whose foundDevice was just set to this row's
            // device.
            holder.itemView.setOnClickListener(new EquipmentModelClickListener(holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkExpressionValueIsNotNull(inflater, "inflater");
        return new EquipmentModelViewHolder(inflater, parent, this.dataEquipment);
    }
}
