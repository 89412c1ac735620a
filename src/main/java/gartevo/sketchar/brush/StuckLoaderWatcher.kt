/*
 * Runs forever. Every 5 s it joins the _loadingIds entries into an id<-value list. The seconds
 * count grows by 5 while any entry remains and drops back to 0 once the map is empty.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.delay
import gartevo.sketchar.base.TimberLogger

/**
 * Каждые 5 с логирует, кто держит крутилку загрузки и сколько секунд она уже висит.
 */
internal class StuckLoaderWatcher(
    private val viewModel: BrushViewModel
) {
    suspend operator fun invoke() {
        var elapsedSeconds = 0L
        while (true) {
            delay(5000)
            val holding = viewModel._loadingIds.entries.joinToString(transform = ::entryFormatter)
            if (holding.isEmpty()) {
                elapsedSeconds = 0
            } else {
                elapsedSeconds += 5
                TimberLogger.logDebug("SnapshotTracker", "крутилка висит $elapsedSeconds с, держат: $holding")
            }
        }
    }
}
