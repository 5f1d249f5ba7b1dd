/*
 * Defines the layout of a segment leaderboard entry FIT message as one shared FitMessage
 * descriptor numbered 65282, filled at class load with eight field definitions. Each
 * FieldDefinition gets a name, a field number and a FieldType2 among its other values. Instances
 * are built with the protected constructor.
 */
package unnamed;

import com.ralrevio.crux.fit.ICruxFitWahooSegmentLeaderboardEntryMesg;

public class WahooSegmentLeaderboardEntry extends FitMessage implements ICruxFitWahooSegmentLeaderboardEntryMesg {

    public static final FitMessage segmentLeaderboardEntryType = new FitMessage("WahooSegmentLeaderboardEntryMesg", 65282);
    static {
        FieldDefinition fieldDefinition;
        // message_index uses number 254 while the other fields run 0 to 6; fields are appended in
        // this order. The third argument tracks the type: 134 with every UINT32, 7 with every
        // STRING.
        fieldDefinition = new FieldDefinition("message_index",254, 132, 1.0, 0.0, "", false, FieldType2.UINT16); segmentLeaderboardEntryType.fields.add(fieldDefinition);
        fieldDefinition = new FieldDefinition("name",0, 7, 1.0, 0.0, "", false, FieldType2.STRING); segmentLeaderboardEntryType.fields.add(fieldDefinition);
        fieldDefinition = new FieldDefinition("type",1, 0, 1.0, 0.0, "", false, FieldType2.ENUM); segmentLeaderboardEntryType.fields.add(fieldDefinition);
        fieldDefinition = new FieldDefinition("group_primary_key",2, 134, 1.0, 0.0, "", false, FieldType2.UINT32); segmentLeaderboardEntryType.fields.add(fieldDefinition);
        fieldDefinition = new FieldDefinition("activity_id",3, 134, 1.0, 0.0, "", false, FieldType2.UINT32); segmentLeaderboardEntryType.fields.add(fieldDefinition);
        // The only field with a 1000.0 factor and a unit, "s".
        fieldDefinition = new FieldDefinition("segment_time",4, 134, 1000.0, 0.0, "s", false, FieldType2.UINT32); segmentLeaderboardEntryType.fields.add(fieldDefinition);
        fieldDefinition = new FieldDefinition("activity_id_string",5, 7, 1.0, 0.0, "", false, FieldType2.STRING); segmentLeaderboardEntryType.fields.add(fieldDefinition);
        fieldDefinition = new FieldDefinition("segment_uuid",6, 7, 1.0, 0.0, "", false, FieldType2.STRING); segmentLeaderboardEntryType.fields.add(fieldDefinition);
    }
    
    /**
     * Protected, so instances come from subclasses or this package; it passes null to FitMessage.
     */
    protected WahooSegmentLeaderboardEntry() {
        super(null);
    }
}
