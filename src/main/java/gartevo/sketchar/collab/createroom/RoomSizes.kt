/*
 * Lists the nine canvas sizes, one per orientation and size tier, and picks a default. It also
 * filters the list down to sizes that fit the device's current free memory. filterAffordableSizes
 * keeps list order and checks each size against memory read at that moment.
 */
package gartevo.sketchar.collab.createroom

import android.app.ActivityManager
import android.content.Context
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.server.service.WebSocketGenerator.Size

private val allRoomSizeOptions = listOf(
    // Landscape
    RoomSizeOption(
        Orientation.LANDSCAPE, SizeCategory.SMALL, Size(1024, 720)
    ),
    RoomSizeOption(
        Orientation.LANDSCAPE, SizeCategory.MEDIUM, Size(2048, 1440)
    ),
    RoomSizeOption(
        Orientation.LANDSCAPE, SizeCategory.LARGE, Size(2992, 2112)
    ),
    // Portrait
    RoomSizeOption(
        Orientation.PORTRAIT, SizeCategory.SMALL, Size(720, 1024)
    ),
    RoomSizeOption(
        Orientation.PORTRAIT, SizeCategory.MEDIUM, Size(1440, 2048)
    ),
    RoomSizeOption(
        Orientation.PORTRAIT, SizeCategory.LARGE, Size(2112, 2992)
    ),
    // Square
    RoomSizeOption(
        Orientation.SQUARE, SizeCategory.SMALL, Size(1024, 1024)
    ),
    RoomSizeOption(
        Orientation.SQUARE, SizeCategory.MEDIUM, Size(2048, 2048)
    ),
    RoomSizeOption(
        Orientation.SQUARE, SizeCategory.LARGE, Size(2992, 2992)
    )
)

/**
 * All widths are at most 2992, so last picks the final entry: square LARGE, 2992x2992.
 */
val defaultRoomSizeOption = allRoomSizeOptions.last {
    it.size.width <= 2992
}

fun filterAffordableSizes(context: Context): ArrayList<RoomSizeOption> {
    val memInfo = ActivityManager.MemoryInfo()
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    am.getMemoryInfo(memInfo)
    // Free memory above the low-memory threshold; it is used only in the log line below.
    val availableMemory = memInfo.availMem - memInfo.threshold
    TimberLogger.logDebug(
        "RoomSize",
        "Available memory: ${availableMemory / 1024 / 1024}MB"
    )

    // Weight is width times height times 36; for example, 1024x720 gives 26,542,080, which is
    // logged as 25MB.
    return allRoomSizeOptions.fold(ArrayList<RoomSizeOption>()) { acc, size ->
        val weight = (size.size.width.toLong() *
                size.size.height.toLong())
            .times(9).times(4)

        // Memory is queried again for each option
        val sizeMemInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(sizeMemInfo)
        val minMemory = sizeMemInfo.availMem - sizeMemInfo.threshold

        // A size is kept only if its weight is within 70% of the free memory above the threshold.
        // A negative margin hides every size.
        val shouldInclude = weight <= minMemory * 0.7

        TimberLogger.logDebug(
            "RoomSize",
            "${size.size.width}x${size.size.height}: requires ${weight / 1024 / 1024}MB → ${if (shouldInclude) "OK" else "HIDDEN"}"
        )

        if (shouldInclude) {
            acc.add(size)
        }

        acc
    }
}
