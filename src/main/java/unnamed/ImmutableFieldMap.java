package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ImmutableFieldMap extends FieldSetBase {

    /** Make this FieldMap immutable from this point forward. */
    @SuppressWarnings("unchecked")
    @Override
    public final void makeImmutable() {
        // Lists are wrapped only while isImmutable is false. super.makeImmutable() still runs on
        // every call.
        if (!isImmutable) {
            // Replace each list in the array entries that corresponds to a repeated field.
            for (int i = 0; i < getNumArrayEntries(); i++) {
                final Map.Entry<FieldDescriptor, Object> entry = getArrayEntryAt(i);
                final FieldDescriptor descriptor = entry.getKey();

                // A repeated field must hold a List; any other value makes the cast throw
                // ClassCastException.
                if (descriptor.isRepeated()) {
                    final List<?> value = (List<?>) entry.getValue();
                    entry.setValue(Collections.unmodifiableList(value));
                }
            }
            // Replace each list in the overflow list Entries that corresponds to a repeated field.
            for (final Map.Entry<FieldDescriptor, Object> entry : getOverflowEntries()) {
                final FieldDescriptor descriptor = entry.getKey();

                if (descriptor.isRepeated()) {
                    final List<?> value = (List<?>) entry.getValue();
                    entry.setValue(Collections.unmodifiableList(value));
                }
            }
        }

        // This runs after the wrapping, so every repeated list is already unmodifiable when the
        // base class finishes.
        super.makeImmutable();
    }

    /**
     * @param arraySize the pre-allocated array size
     */
    public ImmutableFieldMap(int arraySize) {
        super(arraySize, null);
    }
}
