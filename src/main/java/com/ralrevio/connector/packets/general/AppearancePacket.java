/*
 * Decodes a 16-bit appearance code from a Decoder into a packet and names the known codes as
 * constants. The constructor reads exactly one uint16, so the decoder must be positioned at that
 * value. The number is stored as it is, and values not listed in AppearanceType are kept too.
 */
package com.ralrevio.connector.packets.general;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Supply 16 bit value representing appearance.
 */
public class AppearancePacket extends Packet {
    
	/**
	 * The AppearanceTypeEnum mark only documents the field: the annotation has no members and
	 * source retention, so nothing checks that the stored int is one of the listed constants.
	 */
	@AppearancePacket.AppearanceType.AppearanceTypeEnum
	public final int appearance;

	/**
	 * The codes follow one layout: the generic entry of a group is a multiple of 0x40, and its
	 * specific kinds add a small offset. So HRM_BELT is 0x340 + 1 = 0x341, and CYC_POWER is 0x480
	 * + 4 = 0x484.
	 */
	public static class AppearanceType {
		/**
		 * Source retention means the compiler drops the annotation, so it is not kept in class
		 * files and reflection cannot see it.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public @interface AppearanceTypeEnum {
		}

		public static final int UNKNOWN                         = 0x0000;

		public static final int GEN_PHONE                       = 0x40;
		public static final int GEN_COMPUTER                    = 0x80;
		public static final int GEN_WATCH                       = 0xC0;
		public static final int WAT_SPORTS                      = 0xC1;
		public static final int GEN_CLOCK                       = 0x100;
		public static final int GEN_DISP                        = 0x140;
		public static final int GEN_REMOTE                      = 0x180;
		public static final int GEN_EYEGLASS                    = 0x1C0;
		public static final int GEN_TAG                         = 0x200;
		public static final int GEN_KEYRING                     = 0x240;
		public static final int GEN_MEDIA                       = 0x280;
		public static final int GEN_BARCODE                     = 0x2C0;
		public static final int GEN_THERMOMETER                 = 0x300;
		public static final int THERMO_EAR                      = 0x301;
		public static final int GEN_HRM                         = 0x340;
		public static final int HRM_BELT                        = 0x341;
		public static final int GEN_BLOOD_PRESSURE              = 0x380;
		public static final int BLOOD_PRESSUE_ARM               = 0x381;
		public static final int BLOOD_PRESSURE_WRITST           = 0x382;
		public static final int GEN_GLUCOSE_METER               = 0x400;
		public static final int GEN_RUN_WALK                    = 0x440;
		public static final int RUN_WALK_INSHOE                 = 0x441;
		public static final int RUN_WALK_ON_SHOE                = 0x442;
		public static final int RUN_WALK_ONHIP                  = 0x443;
		public static final int GEN_CYC                         = 0x480;
		public static final int CYC_COMPUTER                    = 0x481;
		public static final int CYC_SPEED                       = 0x482;
		public static final int CYC_CADENCE                     = 0x483;
		public static final int CYC_POWER                       = 0x484;
		public static final int CYC_SPEED_CADENCE               = 0x485;
		public static final int GEN_WEIGHT_SCALE                = 0xC80;
		public static final int GEN_OUTDOOR_SPORTS              = 0x1440;
		public static final int HID                             = 0x3C0;
		public static final int KEYBOARD                        = 0x3C1;
		public static final int MOUSE                           = 0x3C2;
		public static final int JOYSTICK                        = 0x3C3;
		public static final int GAMEPAD                         = 0x3C4;
		public static final int DIGITIZER_TABLET                = 0x3C5;
		public static final int CARD_READER                     = 0x3C6;
		public static final int DIGITAL_PEN                     = 0x3C7;
		public static final int BARCODE_SCANNER                 = 0x3C8;
		public static final int GEN_PULSE_OXIMETER              = 0xC40;
		public static final int FINGERTIP                       = 0xC41;
		public static final int WRIST_WORN                      = 0xC42;
		public static final int LOCATION_DISP_DEVICE            = 0x1441;
		public static final int LOCATION_NAVIGATION_DISP_DEVICE = 0x1442;
		public static final int LOCATION_POD                    = 0x1443;
		public static final int LOCATION_NAVIGATION_POD         = 0x1444;
	}

	public AppearancePacket(Decoder decoder) {
		super(PacketType.AppearencePacket);
		// Reads one unsigned 16-bit field, so the result lies in 0..65535, which covers every
		// listed code up to 0x1444.
		appearance = decoder.uint16();
	}

	/**
	 * Returns the code exactly as decoded; compare it with the AppearanceType constants to
	 * classify it.
	 */
	@AppearanceType.AppearanceTypeEnum
	public int getAppearance() {
		return appearance;
	}

	@Override
	public String toString() {
		// Prints the raw number in decimal, so HRM_BELT appears as AppearancePacket [833].
		return new StringBuilder("AppearancePacket [")
				.append(appearance)
				.append("]")
				.toString();
	}


}
