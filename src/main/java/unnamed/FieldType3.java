package unnamed;

/** Collection kind of a field; the flag marks the list kinds. */
public enum FieldType3 {
    /**
     * Declaration order fixes the ordinals, starting at 0 for SCALAR.
     */
    SCALAR(false),
    VECTOR(true),
    PACKED_VECTOR(true),
    MAP(false);

    FieldType3(boolean isList) {}
}
