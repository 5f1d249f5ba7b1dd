/*
 * Represents one FIT message as a name, global and local message numbers, a timestamp, and lists
 * of profile fields and developer fields. Fields are found by number in the order they were added.
 * When a value is set for a field the message lacks, the field is added from FitProfile's
 * definition for this global message number. Subfield choice uses two sentinel indexes: 65534 asks
 * the message to pick the subfield whose condition it meets, and 65535 means no subfield.
 */
package unnamed;

import com.ralrevio.crux.fit.ICruxFitDeveloperField;
import com.ralrevio.crux.fit.ICruxFitMesg;

import java.util.ArrayList;

public class FitMessage implements ICruxFitMesg {

    public String name;
    public int globalMesgNum;
    public int localMesgNum;
    public ArrayList<FieldDefinition> fields;
    public ArrayList<CruxFitDeveloperFieldAdapter > developerFields;
    public long timestamp;

    public FitMessage(String name, int globalMesgNum) {
        this.name = new String(name);
        this.globalMesgNum = globalMesgNum;
        this.localMesgNum = 0;
        fields = new ArrayList<FieldDefinition>();
        developerFields = new ArrayList<>();
        timestamp = 0;
    }

    public FitMessage(FitMessage mesg) {
        fields = new ArrayList<FieldDefinition>();
        developerFields = new ArrayList<>();
        // A null source gives an empty message named "unknown" with the unknown message number;
        // localMesgNum keeps its default of 0.
        if (mesg == null) {
            name = "unknown";
            globalMesgNum = FitConstants.UNKNOWN_MESG_NUM;
            timestamp = 0;
        } else {
            name = mesg.name;
            globalMesgNum = mesg.globalMesgNum;
            localMesgNum = mesg.localMesgNum;
            timestamp = mesg.timestamp;
            // Fields and developer fields of size 0 are dropped. Each kept field is wrapped in a
            // new object built by its own copy constructor.
            for (FieldDefinition mesgFieldDef : mesg.fields) {
                if (mesgFieldDef.getSize() > 0) fields.add(new FieldDefinition(mesgFieldDef));
            }
            for (CruxFitDeveloperFieldAdapter devField : mesg.developerFields) {
                if (devField.getSize() > 0) developerFields.add(new CruxFitDeveloperFieldAdapter (devField));
            }
        }
    }

    public void addField(FieldDefinition field) {
        fields.add(field);
    }

    /**
     * Looks the field up in FitProfile, not in this message's own fields. Returns the index of the
     * first subfield whose isValidFor test this message passes, or 65535 when none passes or the
     * field has no subfields.
     */
    public int getSubfieldIndex(int fieldNum) {
        FieldDefinition field = FitProfile.getFieldDefinition(globalMesgNum, fieldNum);
        int numSubfields = field.subfields.size();
        for (int subfieldIndex = 0; subfieldIndex <numSubfields; subfieldIndex++) {
            if (field.subfields.get(subfieldIndex).isValidFor(this)) return subfieldIndex;
        }
        return 65535; // Subfield index of "none"
    }

    public FieldDefinition getField(int fieldNum){

        // Linear scan in insertion order. The first field with a matching number wins, so a later
        // duplicate is never returned; returns null if no field matches.
        int size = fields.size();
        for (int index =0; index < size; index++)
        {

            if (fields.get(index).num == fieldNum) {

                return fields.get(index);
            }
        }
        return null;
    }


    public Integer getIntegerValue(int fieldNum, int index, int subfieldIndex) {
        FieldDefinition field = getField(fieldNum);
        if (field == null) return null;
        // 65534: use the subfield that is valid for this message
        if (subfieldIndex == 65534) {
            return field.getIntegerValue(index,
                    field.getSubfield(getSubfieldIndex(fieldNum)));
        } else {
            FitSubField subfield = field.getSubfield(subfieldIndex);
            // An explicit index is used when getSubfield returns null for it or when its condition
            // holds for this message. Otherwise the read gives null rather than a value meant for
            // another subfield.
            if (subfield == null || subfield.isValidFor(this)) {
                return field.getIntegerValue(index, field.getSubfield(subfieldIndex));
            } else {
                return null;
            }
        }
    }

    public Short getShortValue(int fieldNum, int index, int subfieldIndex) {
        FieldDefinition field = getField(fieldNum);
        if (field == null) return null;
        if (subfieldIndex == 65534) {
            // Unlike the integer read, the field's getShortValue takes the subfield index itself
            // rather than the subfield object.
            return field.getShortValue(index, getSubfieldIndex(fieldNum));
        } else {
            FitSubField subfield = field.getSubfield(subfieldIndex);
            if (subfield == null || subfield.isValidFor(this)) {
                return field.getShortValue(index, subfieldIndex);
            } else {
                return null;
            }
        }
    }

    public void setFieldValue(int num, int index, Object value, int subfieldIndex) {
        if (subfieldIndex == 65534) {
            // The index is resolved from the profile before the field lookup. For example, if no
            // subfield applies, it becomes 65535 and the value goes to the main field.
            subfieldIndex = getSubfieldIndex(num);
        }
        FieldDefinition field = getField(num);
        if (field == null) {
            field = FitProfile.getFieldDefinition(globalMesgNum, num);
            fields.add(field);
        }
        FitSubField subfield;
        // Any index other than 65535 must name a subfield that getSubfield returns, or
        // IoRuntimeException is thrown and nothing is written.
        if (subfieldIndex != 65535) {
            subfield = field.getSubfield(subfieldIndex);
            if (subfield == null) {
                StringBuilder builder = new StringBuilder();
                builder.append("Field.setValue(): ");
                builder.append(subfieldIndex);
                builder.append(" is not a valid subfield index of ");
                builder.append(field.name);
                builder.append(".");
                throw new IoRuntimeException(builder.toString());
            }
        } else subfield = null;
        field.setValue(index, value, subfield);
    }

    @Override
    public Iterable<ICruxFitDeveloperField> getCruxFitDeveloperFields() {
        // Returns a new list, so callers can add or remove entries without touching
        // developerFields.
        ArrayList<ICruxFitDeveloperField> retval = new ArrayList<ICruxFitDeveloperField>();
        if (developerFields != null) {
            retval.addAll(developerFields);
        }
        return retval;
    }
}
