/*
 * A chart option object holding an enabled flag and nested buttonOptions. toMap flattens both into
 * a map keyed by option name, tagging each object with its _wrapperID and leaving out null values.
 * Each setter notifies observers after it stores the value.
 */
package unnamed;

import java.util.HashMap;

public class ObservableConfig extends ChartObject {

    public Boolean enabled;
    public SeriesDefaults buttonOptions;

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("_wrapperID", this.wrapperId);
        // buttonOptions contributes only its wrapperId and its enabled flag.
        if (this.buttonOptions != null) {
            HashMap<String, Object> items = new HashMap<>();
            items.put("_wrapperID", this.buttonOptions.wrapperId);
            if (this.buttonOptions.enabled != null) {
                items.put("enabled", this.buttonOptions.enabled);
            }
            result.put("buttonOptions", items);
        }
        if (this.enabled != null) {
            result.put("enabled", this.enabled);
        }
        return result;
    }


    public void setButtonOptions(SeriesDefaults buttonOptions) {
        this.buttonOptions = buttonOptions;
        // Subscribes this object's observer to the new options. Passing null throws a
        // NullPointerException here, before any notification.
        this.buttonOptions.addObserver(this.observer);
        setChanged();
        notifyObservers();
    }


    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        setChanged();
        notifyObservers();
    }
}
