/*
 * Immutable wrapper whose one final field is set by the constructor.
 */
package com.belrorix.corekit.utils;

import java.util.TimeZone;

/**
 * Holds a time zone.
 */
public class TimeZoneHolder {
    public final TimeZone timeZone;

    public TimeZoneHolder(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
