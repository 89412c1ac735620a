package gartevo.sketchar.brush.tiles

import java.io.File
import gartevo.sketchar.account.compose.ComposeHelpers

/**
 * Reads the device's memory counters from /proc/meminfo.
 */
object MemInfoReader {
    /**
     * The value on the first line of [meminfo] that contains [key], in bytes (the file lists kB), or 0 if there is none.
     */
    @JvmStatic
    fun parseMemValue(meminfo: String?, key: String?): Long {
        // An empty or null file gives 0 before the key is looked at, so a null key only throws
        // when there is text to search.
        if (meminfo.isNullOrEmpty()) return 0
        meminfo.lineSequence().forEach { line ->
            if (line.contains(key!!)) {
                // Every digit on the line is kept, so "MemTotal: 3891204 kB" gives 3891204 × 1024
                // = 3984592896. The key is a substring match and the first matching line wins.
                val digits = line.filter { it.isDigit() }
                if (digits.isEmpty()) return 0
                // A digit run too long for a Long gives 0.
                val kb = digits.toLongOrNull() ?: return 0
                return kb * 1024
            }
        }

        return 0
    }

    @JvmStatic
    fun readMemInfo(): String? {
        return try {
            val f = File(MEMINFO)
            // Returns null when the file is missing, and also when reading throws, after logging
            // the message.
            if (f.exists()) f.readText() else null
        } catch (e: Exception) {
            ComposeHelpers.logPrefixed("could not read /proc/meminfo: ", e.message, "CanvasPerf")
            null
        }
    }

    private const val MEMINFO = "/proc/meminfo"
}
