/*
 * Extends ICruxFitMesg. Timer trigger, event and event type each come both as an enum and as a raw
 * int code. The gear values are boxed Shorts, so an implementation can return null.
 */
package com.ralrevio.crux.fit;

import unnamed.Event;
import unnamed.EventType;
import unnamed.SourceType;
import unnamed.Timestamp;

/**
 * A FIT event message.
 */
public interface ICruxFitEventMesg extends ICruxFitMesg {

    Timestamp getTimestamp();

    SourceType getTimerTrigger();

    int getTimerTriggerCode();

    Short getFrontGear();

    Short getFrontGearNum();

    Short getRearGear();

    Short getRearGearNum();

    Event getEvent();

    int getEventCode();

    EventType getEventType();

    int getEventTypeCode();
}
