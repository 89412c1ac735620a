/*
 * Applies a fill session while holding fillMutex, so commits through this function run one at a
 * time.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.sync.withLock

internal suspend fun BucketFillHelper.commitFillLocked(session: BucketFillHelper.FillSession) {
    fillMutex.withLock {
        applyFill(session)
    }
}
