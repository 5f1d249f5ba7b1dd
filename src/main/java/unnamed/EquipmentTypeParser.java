package unnamed;

/** Reads an "idType" code of the equipment set-up screens. */
public final class EquipmentTypeParser {

    private EquipmentTypeParser() {
    }

    /** "1" to "5" give that ordinal of EquipmentType; anything else, null included, gives NONE. */
    public static EquipmentType parse(String idType) {
        EquipmentType[] types = EquipmentType.values();
        for (int i = 1; i < types.length; i++) {
            if (String.valueOf(i).equals(idType)) {
                return types[i];
            }
        }
        return EquipmentType.NONE;
    }
}
