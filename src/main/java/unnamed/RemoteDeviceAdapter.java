/*
 * Feeds a RecyclerView with cells for a list of remote display devices, or with a single
 * placeholder cell when that list is null or empty. getItemCount and getItemViewType test the list
 * the same way, so an empty list yields one item of view type 1, which onCreateViewHolder inflates
 * as the empty-cell layout. For that placeholder, onBindViewHolder fills in fixed text and two
 * button listeners. For a real device, it stores the device on its DeviceViewHolder, loads a
 * browser icon through Glide, and writes the IP and name. It then colours the cell by comparing
 * the device's browserId with the device RemoteDisplayManager reports as connected, and rebuilds
 * every listener on each bind, handing each one the holder.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Declared with the raw RecyclerView.ViewHolder type, so onBindViewHolder casts each holder back
 * to DeviceViewHolder; onCreateViewHolder returns only that class, which keeps the cast valid.
 */
public final class RemoteDeviceAdapter
        extends RecyclerView.Adapter {
    /**
     * The list is kept as passed in and read on every count, type and bind call, so later changes
     * to it show up on the next layout pass; this class itself calls no notify method when that
     * happens.
     */
    public final List<JalriliaRemoteDevice> remoteDevices;

    /**
     * Null is accepted here and treated like an empty list by the count, type, create and bind
     * methods.
     */
    public RemoteDeviceAdapter(List<JalriliaRemoteDevice> listRemoteDevices) {
        super();
        this.remoteDevices = listRemoteDevices;
    }

    // An empty list still shows one placeholder cell
    @Override
    public int getItemCount() {
        Collection devices = this.remoteDevices;
        // Example: three devices give 3, while null or an empty list gives 1 so the placeholder
        // row can appear.
        return devices != null && !devices.isEmpty() ? this.remoteDevices.size() : 1;
    }

    // The placeholder cell gets its own view type so its holder is never reused for a device
    @Override
    public int getItemViewType(int position) {
        Collection devices = this.remoteDevices;
        // The empty test mirrors getItemCount exactly, so type 1 appears only together with a
        // count of 1, and every device row is type 0.
        return devices == null || devices.isEmpty() ? 1 : 0;
    }

    /**
     * A count of 1 alone cannot tell a single device from the placeholder, so the list is tested
     * again and a lone device falls through to the device branch at position 0. Both branches end
     * by wiring their click listeners, and the device branch always ends by attaching the unlink
     * listener (action 0) and the edit-name listener (action 1).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        if (this.getItemCount() == 1) {
            Collection devices = this.remoteDevices;
            if (devices == null || devices.isEmpty()) {
                View itemView = holder.itemView;
                // The placeholder shows a fixed string rather than any device data.
                TextView urlTextView = (TextView) itemView.findViewById(ViewIds.textView53);
                urlTextView.setText("https://remote.trainingapp.example");
                ((Button) itemView.findViewById(ViewIds.remoteDisplaySettingsButton)).setOnClickListener(new RemoteDisplayClickListener(holder));
                ((Button) itemView.findViewById(ViewIds.remoteDisplayCodeSettingsButton)).setOnClickListener(new EnterCodeClickListener(holder));
                // Returning here keeps the device branch below from indexing into an empty or null
                // list.
                return;
            }
        }

        // Position is used directly as the list index, which holds because the count equals the
        // list size whenever the list has items.
        JalriliaRemoteDevice remoteDevice = this.remoteDevices.get(position);
        // Stored on the holder so the listeners built below, which receive only the holder, can
        // read the device this cell now shows.
        holder.deviceRemote = remoteDevice;

        // Resolves a Glide RequestManager from the item view; the second argument is a label
        // passed through to the helper.
        RequestManager imageLoader = StringHelpers.resolveViewImageLoader(holder.itemView, "itemView");
        String browser = holder.deviceRemote.browser;
        int browserIcon;
        // Browser names are matched exactly against the case labels, and an unmatched name or null
        // falls back to browser_default. Example: "Firefox" picks the firefox drawable, but
        // "firefox" in lower case matches nothing and gets the default icon.
        if (browser != null) {
            switch (browser) {
                case "Safari":
                    browserIcon = R.drawable.safari;
                    break;
                case "Edge":
                    browserIcon = R.drawable.edge;
                    break;
                case "Opera":
                    browserIcon = R.drawable.opera;
                    break;
                case "Firefox":
                    browserIcon = R.drawable.firefox;
                    break;
                case "ie_browser":
                    browserIcon = R.drawable.ie_browser;
                    break;
                case "Chrome":
                    browserIcon = R.drawable.chrome;
                    break;
                default:
                    browserIcon = R.drawable.browser_default;
                    break;
            }
        } else {
            browserIcon = R.drawable.browser_default;
        }

        // Glide loads the chosen drawable resource id into the icon view.
        RequestBuilder<Drawable> requestBuilder = imageLoader.load(browserIcon);
        View itemView = holder.itemView;
        Resources resources = itemView.getResources();
        requestBuilder.into((ImageView) itemView.findViewById(ViewIds.remoteDisplayBrowserIconImageView));

        TextView ipAddressTextView = (TextView) itemView.findViewById(ViewIds.remoteDisplayIpAddressTextView);
        String ipAddressFormat = resources.getString(R.string.ip_address_title);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = holder.deviceRemote.ip;
        // Puts the device IP into the IP title string as its one format argument and sets the
        // result on the text view. The helper also receives the argument count and the expression
        // text.
        StringHelpers.setFormattedText(formatArgs, 1, ipAddressFormat, "java.lang.String.format(format, *args)", ipAddressTextView);

        TextView nameTextView = (TextView) itemView.findViewById(ViewIds.remoteDisplayNameTextView);
        nameTextView.setText(holder.deviceRemote.displayName);

        // The cell is highlighted when it is the device the manager is connected to
        boolean isCurrentDevice = false;
        // A true connected flag and a non-null associate are both needed before comparing.
        // Objects.equals also treats two null browserIds as a match.
        if (RemoteDisplayManager.connected && RemoteDisplayManager.currentAssociate != null) {
            String browserId = holder.deviceRemote.browserId;
            JalriliaRemoteDevice currentAssociate = RemoteDisplayManager.currentAssociate;
            isCurrentDevice = Objects.equals(browserId, currentAssociate.browserId);
        }

        // Every coloured view is set in both branches because holders are reused. If one branch
        // skipped a view, a cell last drawn as connected would keep its accent background or white
        // tints when rebound as disconnected.
        if (isCurrentDevice) {
            // From API 23 the getColor overload that takes a Theme is used, with null passed.
            // Older levels use the single-argument form, and the same split repeats for every
            // colour lookup below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ViewGroup container = (ConstraintLayout) itemView.findViewById(ViewIds.remoteDisplayCellContainer);
                container.setBackgroundColor(resources.getColor(ColorIds.accentColor, null));
            } else {
                ViewGroup container = (ConstraintLayout) itemView.findViewById(ViewIds.remoteDisplayCellContainer);
                container.setBackgroundColor(resources.getColor(ColorIds.accentColor));
            }

            TextView stateTextView = (TextView) itemView.findViewById(ViewIds.remoteDisplayStateDeviceTextView);
            stateTextView.setText(resources.getString(R.string.connected_title));
            // In a connected cell the link view gets StartRemoteDisplayListener, while a
            // disconnected cell gets RemoteDisplayPairClickListener instead.
            itemView.findViewById(ViewIds.remoteDisplayLinkView).setOnClickListener(new StartRemoteDisplayListener(holder));

            ImageButton unlinkButton = (ImageButton) itemView.findViewById(ViewIds.remoteDisplayUnlinkButton);
            ColorStateList unlinkTint;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                unlinkTint = resources.getColorStateList(ColorIds.white, null);
            } else {
                unlinkTint = resources.getColorStateList(ColorIds.white);
            }
            // On the accent background, the unlink and edit icons and the IP text turn white, and
            // the name and state text use the on-accent text colour.
            unlinkButton.setImageTintList(unlinkTint);

            TextView ipTextView = (TextView) itemView.findViewById(ViewIds.remoteDisplayIpAddressTextView);
            ColorStateList ipColor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ipColor = resources.getColorStateList(ColorIds.white, null);
            } else {
                ipColor = resources.getColorStateList(ColorIds.white);
            }
            ipTextView.setTextColor(ipColor);

            ImageButton editNameButton = (ImageButton) itemView.findViewById(ViewIds.remoteDisplayEditNameButton);
            ColorStateList editNameTint;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                editNameTint = resources.getColorStateList(ColorIds.white, null);
            } else {
                editNameTint = resources.getColorStateList(ColorIds.white);
            }
            editNameButton.setImageTintList(editNameTint);

            TextView nameView = (TextView) itemView.findViewById(ViewIds.remoteDisplayNameTextView);
            ColorStateList nameColor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                nameColor = resources.getColorStateList(ColorIds.colorTextOnAccentColor, null);
            } else {
                nameColor = resources.getColorStateList(ColorIds.colorTextOnAccentColor);
            }
            nameView.setTextColor(nameColor);

            TextView stateView = (TextView) itemView.findViewById(ViewIds.remoteDisplayStateDeviceTextView);
            ColorStateList stateColor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                stateColor = resources.getColorStateList(ColorIds.colorTextOnAccentColor, null);
            } else {
                stateColor = resources.getColorStateList(ColorIds.colorTextOnAccentColor);
            }
            stateView.setTextColor(stateColor);
        } else {
            // Disconnected cells get a grey background, light-grey icons and IP text, and a dark
            // colour for the name and state text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ViewGroup container = (ConstraintLayout) itemView.findViewById(ViewIds.remoteDisplayCellContainer);
                container.setBackgroundColor(resources.getColor(ColorIds.browser_actions_bg_grey, null));
            } else {
                ViewGroup container = (ConstraintLayout) itemView.findViewById(ViewIds.remoteDisplayCellContainer);
                container.setBackgroundColor(resources.getColor(ColorIds.browser_actions_bg_grey));
            }

            TextView stateTextView = (TextView) itemView.findViewById(ViewIds.remoteDisplayStateDeviceTextView);
            stateTextView.setText(resources.getString(R.string.disconnect_title));
            itemView.findViewById(ViewIds.remoteDisplayLinkView).setOnClickListener(new RemoteDisplayPairClickListener(holder));

            ImageButton unlinkButton = (ImageButton) itemView.findViewById(ViewIds.remoteDisplayUnlinkButton);
            ColorStateList unlinkTint;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                unlinkTint = resources.getColorStateList(ColorIds.kinoLightGrey, null);
            } else {
                unlinkTint = resources.getColorStateList(ColorIds.kinoLightGrey);
            }
            unlinkButton.setImageTintList(unlinkTint);

            TextView ipTextView = (TextView) itemView.findViewById(ViewIds.remoteDisplayIpAddressTextView);
            ColorStateList ipColor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ipColor = resources.getColorStateList(ColorIds.kinoLightGrey, null);
            } else {
                ipColor = resources.getColorStateList(ColorIds.kinoLightGrey);
            }
            ipTextView.setTextColor(ipColor);

            TextView nameView = (TextView) itemView.findViewById(ViewIds.remoteDisplayNameTextView);
            ColorStateList nameColor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                nameColor = resources.getColorStateList(ColorIds.newKinoDark, null);
            } else {
                nameColor = resources.getColorStateList(ColorIds.newKinoDark);
            }
            nameView.setTextColor(nameColor);

            TextView stateView = (TextView) itemView.findViewById(ViewIds.remoteDisplayStateDeviceTextView);
            ColorStateList stateColor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                stateColor = resources.getColorStateList(ColorIds.newKinoDark, null);
            } else {
                stateColor = resources.getColorStateList(ColorIds.newKinoDark);
            }
            stateView.setTextColor(stateColor);

            ImageButton editNameButton = (ImageButton) itemView.findViewById(ViewIds.remoteDisplayEditNameButton);
            ColorStateList editNameTint;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                editNameTint = resources.getColorStateList(ColorIds.kinoLightGrey, null);
            } else {
                editNameTint = resources.getColorStateList(ColorIds.kinoLightGrey);
            }
            editNameButton.setImageTintList(editNameTint);
        }

        ((ImageButton) itemView.findViewById(ViewIds.remoteDisplayUnlinkButton)).setOnClickListener(new DeviceActionClickListener(0, holder));
        ((ImageButton) itemView.findViewById(ViewIds.remoteDisplayEditNameButton)).setOnClickListener(new DeviceActionClickListener(1, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The list is checked again rather than trusting viewType alone, so a view type of 1
        // arriving while the list has items falls back to the device layout.
        int layoutId;
        // The layout follows viewType, which marks the placeholder when the list is empty.
        if (viewType == 1) {
            Collection devices = this.remoteDevices;
            if (devices == null || devices.isEmpty()) {
                layoutId = R.layout.remote_display_empty_cell;
                // Inflated with attachToRoot false so that the RecyclerView, not the inflater,
                // adds the view to its parent.
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                return new DeviceViewHolder(emptyView);
            }
        }

        layoutId = R.layout.remote_display_cell;
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new DeviceViewHolder(v);
    }

    /**
     * Holds one cell's view plus the device last bound to it; the placeholder bind never sets the
     * device field.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * A public, mutable field that onBindViewHolder overwrites each time a device is bound to
         * this holder.
         */
        public JalriliaRemoteDevice deviceRemote;

        public final JalriliaRemoteDevice getDeviceRemote() {
            return this.deviceRemote;
        }

        public DeviceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
