/*
 * Process-wide observable list of Long ids; Compose readers recompose when it changes.
 */
package gartevo.sketchar.contestlist

import androidx.compose.runtime.snapshots.SnapshotStateList

object OpenContestIds {
    val openContestIds = SnapshotStateList<Long>()
}
