// Stand-in for a timestamp together with its time zone.
package ii

import java.util.TimeZone

class TimeInfo(val timeZone: TimeZone, val timestampMillis: Long)
