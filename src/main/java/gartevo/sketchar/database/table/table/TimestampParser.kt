package gartevo.sketchar.database.table.table

import gartevo.sketchar.base.table.table.TimeUtils

/** A server time as whole seconds since the epoch, as the local tables keep it (0 when unreadable). */
object TimestampParser {
    @JvmStatic
    fun parse(time: String?): Long = TimeUtils.parseDate(time)
}
