/*
 * Immutable holder for a time instant, a time zone and an offset in seconds, all set once by the
 * constructor and returned unchanged through the BoltCfg.BBoltTimeInfo getters and toString.
 */
package com.ralrevio.connector.packets.bolt.cfg;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.connector.capabilities.bolt.BoltCfg;

import java.util.TimeZone;

public class BBoltTimeInfoImplem implements BoltCfg.BBoltTimeInfo {
	public final TimeInstant time;
	
	public final TimeZone timeZone;

	/**
	 * Stored separately from timeZone, and nothing here derives one from the other, so a caller
	 * can supply an offset that differs from what timeZone would give.
	 */
	public final int timeZoneOffsetSec;

	public BBoltTimeInfoImplem(TimeInstant time, TimeZone timeZone, int timeZoneOffsetSec) {
		this.time = time;
		this.timeZone = timeZone;
		this.timeZoneOffsetSec = timeZoneOffsetSec;
	}
	
	@Override
	public TimeInstant getTime() {
		return time;
	}

	@Override
	public TimeZone getTimeZone() {
		return timeZone;
	}

	@Override
	public int getTimeZoneOffsetSec() {
		return timeZoneOffsetSec;
	}

	@Override
	public String toString() {
		return "BBoltTimeInfoImplem [time=" + time + " timeZone=" + timeZone + " timeZoneOffsetSec=" + timeZoneOffsetSec + "]"; 
	} 
}
