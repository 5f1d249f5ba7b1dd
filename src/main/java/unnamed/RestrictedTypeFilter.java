package unnamed;

import java.util.Collections;

/**
 * Accepts only items with no intervals or developer fields, and whose type codes stay at or below
 * 13.
 */
public class RestrictedTypeFilter implements ItemMatcher {

    @Override
    public boolean accepts(ActivityItem item) {
        // Reject if the activity has any intervals
        for (IntervalConfig interval : item.intervals) {
            // Returns on the first element, so any non-empty interval list rejects the item.
            return false;
        }

        // Check color indices: reject if the low five bits of any exceed 13
        for (ColorValue colorValue : item.colors) {
            // Only the low five bits count. 141 & 31 is 13, which is accepted; 142 & 31 is 14,
            // which is rejected.
            int typeValue = colorValue.index & 31;
            if (typeValue > 13) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean acceptsMessage(FitMessage message) {
        // Reject if any developer fields present
        for (CruxFitDeveloperFieldAdapter field : message.developerFields) {
            return false;
        }

        // Check field definitions: reject if the low five bits of any base type exceed 13
        for (Object entry : Collections.unmodifiableCollection(message.fields)) {
            FieldDefinition fieldDef = (FieldDefinition) entry;
            // The same low-five-bit limit applies to each field's base type.
            int type = fieldDef.baseType & 31;
            if (type > 13) {
                return false;
            }
        }

        return true;
    }
}
