/*
 * Encodes messages into an in-memory binary activity file. The constructor writes a 14-byte file
 * header into a buffer. Each writeMessage call checks the message against the protocol validator
 * and writes a definition record only when no stored definition for that local number covers the
 * message. It then writes a data record laid out by that definition. The definitions array holds
 * the last definition written for each of the 16 local message numbers, and this array is what
 * lets later messages skip their definition records.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class FitEncoder {
    /**
     * Indexed by local message number; a slot is replaced whenever a new definition is written for
     * that number.
     */
    public ActivityItem[] definitions;
    public RecordType.ProtocolVersion architecture;
    public ItemMatcher validator;
    public ByteArrayOutputStream buffer;
    public DataOutputStream output;
    
    /**
     * The header is written last, so the buffer starts with it before any message is encoded.
     */
    @Deprecated
    public FitEncoder() {
        this.definitions = new ActivityItem[16];
        this.architecture = RecordType.ProtocolVersion.V1_0;
        this.validator = new VersionItemMatcher(this.architecture);
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.buffer);
        writeFileHeader();
    }
    
    public void writeFileHeader() {
        // header size, protocol version, profile version, data size, ".FIT" and CRC
        this.buffer.reset();
        // reset discards everything already buffered, so calling this after messages are written
        // drops them; exactly 14 bytes follow, matching the size in the first byte.
        this.buffer.write(14);
        // Major version in the high nibble and minor in the low nibble; for example, major 1 and
        // minor 0 give 0x10.
        this.buffer.write(this.architecture.major << 4 | this.architecture.minor);
        this.buffer.write(235);
        this.buffer.write(7);
        this.buffer.write(0);
        this.buffer.write(0);
        this.buffer.write(0);
        this.buffer.write(0);
        this.buffer.write(46);
        this.buffer.write(70);
        this.buffer.write(73);
        this.buffer.write(84);
        this.buffer.write(0);
        this.buffer.write(0);
    }
    
    /**
     * Throws IoRuntimeException if the validator rejects the message or the new definition.
     * Otherwise appends an optional definition record and then one data record to the buffer.
     */
    public void writeMessage(FitMessage message) {
        if (this.validator.accepts(message)) {
            int localNum = message.localNum;
            ActivityItem def = this.definitions[localNum];
            boolean reuseDefinition = false;
            
            if (def != null) {
                int globalNum = message.globalNum;
                if (localNum >= 16) {
                    throw new IoRuntimeException(StringUtils.concatWithNumbers("Invalid local message number ", localNum,
                            ".  Local message number must be < ", 16, "."));
                }
                ArrayList<FieldDefinition> fieldDefinitions = new ArrayList<>();
                ArrayList<DeveloperFieldDefinition> developerDefinitions = new ArrayList<>();
                for (MessageField field : message.fields) {
                    fieldDefinitions.add(new FieldDefinition(field));
                }
                Iterator<DeveloperField> developerFields = message.developerFields.iterator();
                if (developerFields.hasNext()) {
                    // messages with developer fields cannot be compared here
                    developerFields.next();
                    throw null;
                }
                // the stored definition is reused when it covers every field of the message
                if (def.globalNum == globalNum && def.localNum == localNum) {
                    // For example, a stored field 3 of size 4 covers a message field 3 of size 2.
                    // A message field of size 8, or a field number absent from the stored
                    // definition, forces a new definition.
                    reuseDefinition = true;
                    for (FieldDefinition fieldDefinition : fieldDefinitions) {
                        FieldDefinition existing = null;
                        for (FieldDefinition candidate : def.fields) {
                            if (candidate.num == fieldDefinition.num) {
                                existing = candidate;
                                break;
                            }
                        }
                        if (existing == null || fieldDefinition.size > existing.size) {
                            reuseDefinition = false;
                            break;
                        }
                    }
                    if (reuseDefinition) {
                        for (DeveloperFieldDefinition developerDefinition : developerDefinitions) {
                            short developerDataIndex = developerDefinition.getDeveloperDataIndex();
                            short num = developerDefinition.num;
                            DeveloperFieldDefinition existing = null;
                            for (DeveloperFieldDefinition candidate : def.developerFields) {
                                if (candidate.num == num && candidate.getDeveloperDataIndex() == developerDataIndex) {
                                    existing = candidate;
                                    break;
                                }
                            }
                            if (existing == null || developerDefinition.size > existing.size) {
                                reuseDefinition = false;
                                break;
                            }
                        }
                    }
                }
            }
            
            if (!reuseDefinition) {
                ActivityItem activityItem = new ActivityItem(message);
                boolean accepted = this.validator.acceptsDefinition(activityItem);
                if (!accepted) {
                    throw new IoRuntimeException("Incompatible Protocol Features");
                }
                OutputStream stream = this.output;
                try {
                    // The low 4 bits carry the local number and 0x40 marks a definition record;
                    // local number 2 gives 0x42, and 0x20 is added when developer fields exist.
                    int header = activityItem.localNum & 0xf | 0x40;
                    stream.write(!activityItem.developerFields.isEmpty() ? header | 0x20 : header);
                    // A reserved zero byte, then 1 to select big-endian, which matches the
                    // high-then-low global number bytes below.
                    stream.write(0);
                    stream.write(1);
                    // OutputStream.write keeps only the low 8 bits, so global number 0x0114 is
                    // written as 0x01 then 0x14.
                    stream.write(activityItem.globalNum >> 8);
                    stream.write(activityItem.globalNum);
                    stream.write(activityItem.fields.size());
                    for (FieldDefinition fieldDefinition : activityItem.fields) {
                        try {
                            stream.write(fieldDefinition.num);
                            stream.write(fieldDefinition.size);
                            stream.write(fieldDefinition.type);
                        } catch (IOException exception) {
                        }
                    }
                    if (!activityItem.developerFields.isEmpty()) {
                        stream.write(activityItem.developerFields.size());
                        Iterator<DeveloperFieldDefinition> iterator = activityItem.developerFields.iterator();
                        if (iterator.hasNext()) {
                            // developer field definitions cannot be written here
                            iterator.next();
                            throw null;
                        }
                    }
                } catch (IOException exception) {
                    throw new IoRuntimeException(exception);
                }
                // The definition is stored only after its record is written, so later messages
                // with this local number can reuse it.
                this.definitions[activityItem.localNum] = activityItem;
            }
            
            DataOutputStream stream = this.output;
            ActivityItem[] definitions = this.definitions;
            ActivityItem definition = definitions[message.localNum];
            // Bit 0x40 is left clear, which marks a data record for this local number.
            int recordHeader = message.localNum & 15;
            
            try {
                (new DataOutputStream(stream)).writeByte(recordHeader);
            } catch (IOException exception) {
                throw new IoRuntimeException(exception);
            }
            if (definition == null) {
                definition = new ActivityItem(message);
            }
            // Fields follow the definition's order rather than the message's, because a reader
            // decodes the record using the definition in force for that local number.
            for (FieldDefinition fieldDefinition : definition.fields) {
                EncodableField field = message.getField(fieldDefinition.num);
                if (field == null) {
                    // A field missing from the message is replaced by a factory field for the same
                    // global and field number, so the record still has every slot the definition
                    // declares.
                    field = FieldFactory.createField(message.globalNum, fieldDefinition.num);
                }
                field.write(stream, fieldDefinition);
            }
            for (DeveloperFieldDefinition developerDefinition : definition.developerFields) {
                short developerDataIndex = developerDefinition.getDeveloperDataIndex();
                short num = developerDefinition.num;
                Iterator<DeveloperField> iterator = message.developerFields.iterator();
                DeveloperField developerField;
                // Searches for a developer field whose data index and number both match; the loop
                // ends with null when none does.
                do {
                    if (!iterator.hasNext()) {
                        developerField = null;
                        break;
                    }
                    developerField = iterator.next();
                } while (developerField.definition.getDeveloperDataIndex() != developerDataIndex
                        || developerField.definition.num != num);
                if (developerField == null) {
                    // A missing developer field is written from a fresh instance built on its
                    // definition, keeping the record aligned with the definition.
                    developerField = new DeveloperField(developerDefinition);
                }
                developerField.write(stream, developerDefinition);
            }
        } else {
            throw new IoRuntimeException("Incompatible Protocol Features");
        }
    }
}
