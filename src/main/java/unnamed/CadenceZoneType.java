/*
 * Defines a FIT message named cadence_zone with number 131 and adds its three fields in a static
 * block when the class is first initialized.
 */
package unnamed;

public class CadenceZoneType extends FitMessage {

	
	public static final FitMessage cadenceZone = new FitMessage("cadence_zone", 131);
	
	static {
	  
		FieldDefinition message_index_field = new FieldDefinition("message_index", 254, 132, 1.0, 0.0, "", false, FieldType2.MESSAGE_INDEX);
		cadenceZone.fields.add(message_index_field);

		
		FieldDefinition high_value_field = new FieldDefinition("high_value", 0, 2, 1.0, 0.0, "rpm", false, FieldType2.UINT8);
		cadenceZone.fields.add(high_value_field);
	
		
		FieldDefinition name_field = new FieldDefinition("name", 1, 7, 1.0, 0.0, "", false, FieldType2.STRING);
		cadenceZone.fields.add(name_field);
		
		
		
	}
	
	protected CadenceZoneType() {
		// Passes null to FitMessage; the field definitions live on the static cadenceZone
		// instance, not on instances made here.
		super(null);
	}
}
