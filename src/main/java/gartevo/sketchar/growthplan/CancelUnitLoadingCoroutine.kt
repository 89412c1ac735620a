package gartevo.sketchar.growthplan

import kotlinx.coroutines.cancelAndJoin

/**
 * With no open job, the cancel is skipped but the clear still runs.
 */
suspend fun GrowthPlanActivity.cancelUnitLoadingCoroutine() {
    // Waits until the running lesson job is cancelled before clearing it
    currentOpenLessonJob()?.cancelAndJoin()
    clearOpenLessonJob()
}
