/*
 * A value type naming one component of a sensor by a type code and a component number. Equality
 * and hashing use both fields and nothing else, so two instances built from the same pair are
 * interchangeable as map or set keys. The type codes are plain int constants, checked only at
 * compile time through an IntDef.
 */
package com.ralrevio.connector.capabilities;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SensorComponent {

	/**
	 * The IntDef has source retention, so at runtime the constructor accepts any int, including
	 * codes outside 0 to 15.
	 */
	public static class CruxSensorComponentType {

		public static final int	 UNKNOWN							   = 0;
		public static final int	 SYSTEM							   = 1;
		public static final int	 FRONT_DERAILLEUR				 = 2;
		public static final int	 REAR_DERAILLEUR				  = 3;
		public static final int	 LEFT_SHIFTER					 = 4;
		public static final int	 RIGHT_SHIFTER					= 5;
		public static final int	 EXTENSION_SHIFTER_ONE			= 6;
		public static final int	 LEFT_EXTENSION_SHIFTER_ONE	   = 7;
		public static final int	 RIGHT_EXTENSION_SHIFTER_ONE	  = 8;
		public static final int	 EXTENSION_SHIFTER_TWO			= 9;
		public static final int	 LEFT_EXTENSION_SHIFTER_TWO	   = 10;
		public static final int	 RIGHT_EXTENSION_SHIFTER_TWO	  = 11;
		public static final int	 RIGHT_PEDAL					  = 12;
		public static final int	 LEFT_PEDAL					   = 13;
		public static final int	 LEV_BATTERY_0					 = 14;
		public static final int	 LEV_BATTERY_1					 = 15;

		@IntDef({UNKNOWN, SYSTEM, FRONT_DERAILLEUR, REAR_DERAILLEUR, LEFT_SHIFTER, RIGHT_SHIFTER,
			EXTENSION_SHIFTER_ONE, LEFT_EXTENSION_SHIFTER_ONE, RIGHT_EXTENSION_SHIFTER_ONE, EXTENSION_SHIFTER_TWO,
			LEFT_EXTENSION_SHIFTER_TWO, RIGHT_EXTENSION_SHIFTER_TWO, RIGHT_PEDAL, LEFT_PEDAL, LEV_BATTERY_0,
			LEV_BATTERY_1
			})
		@Retention(RetentionPolicy.SOURCE)
		public @interface CruxSensorComponentTypeEnum {}
	}

	/**
	 * Built from the literal 1, which equals SYSTEM, with component number 0; it will not follow a
	 * change to the SYSTEM constant.
	 */
	public static final SensorComponent					   SINGLE_COMPONENT_SYSTEM	= new SensorComponent(1, 0);

	public final int			 mComponentType;

	public final int			 mComponentNumber;

	public SensorComponent(@CruxSensorComponentType.CruxSensorComponentTypeEnum int componentType, int componentNumber) {
		mComponentType = componentType;
		mComponentNumber = componentNumber;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (this == obj)
			return true;
		// Compares exact classes rather than using instanceof, so a subclass instance never equals
		// a SensorComponent with the same fields, which keeps equals symmetric.
		if ((obj == null) || !SensorComponent.class.equals(obj.getClass()))
			return false;
		SensorComponent other = (SensorComponent) obj;
		if (mComponentNumber != other.mComponentNumber)
			return false;
		if (mComponentType != other.mComponentType)
			return false;
		return true;
	}

	public int getComponentNumber() {
		return mComponentNumber;
	}

	@CruxSensorComponentType.CruxSensorComponentTypeEnum
	public int getComponentType() {
		return mComponentType;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields equals checks, so equal objects hash alike; for type 3 and
		// number 2 the hash is 31 * 3 + 2 = 95.
		int result = mComponentType;
		result = 31 * result + mComponentNumber;
		return result;
	}

	@Override
	public String toString() {
		// Prints the raw type code, not a constant name; for example, 3 prints as
		// mComponentType=3.
		return "SensorComponent{" +
			"mComponentType=" + mComponentType +
			", mComponentNumber=" + mComponentNumber +
			'}';
	}
}
