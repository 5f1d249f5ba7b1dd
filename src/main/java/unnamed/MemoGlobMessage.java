/*
 * Builds, once at class load, the static memo_glob message description with four field
 * definitions. Fields are appended in order, so index 0 of fields is part_index and index 3 is
 * message_index.
 */
package unnamed;

public class MemoGlobMessage extends FitMessage {

    public static final FitMessage memoGlob;

    static {
        memoGlob = new FitMessage("memo_glob", 145);
        FieldDefinition field = new FieldDefinition("part_index", 250, 134, 1, 0, "", false, FieldType2.UINT32);
        memoGlob.fields.add(field);
        field = new FieldDefinition("memo", 0, 13, 1, 0, "", false, FieldType2.BYTE);
        memoGlob.fields.add(field);
        field = new FieldDefinition("message_number", 1, 132, 1, 0, "", false, FieldType2.UINT16);
        memoGlob.fields.add(field);
        field = new FieldDefinition("message_index", 2, 132, 1, 0, "", false, FieldType2.MESSAGE_INDEX);
        memoGlob.fields.add(field);
    }

    protected MemoGlobMessage() {
        super(null);
    }

}
