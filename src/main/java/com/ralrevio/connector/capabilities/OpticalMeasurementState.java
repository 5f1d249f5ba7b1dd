/*
 * Three-way status of an optical measurement: valid, ambient light too high, or invalid.
 */
package com.ralrevio.connector.capabilities;

public enum OpticalMeasurementState {
	VALID,
	AMBIENT_LIGHT_TOO_HIGH,
	INVALID;
}
