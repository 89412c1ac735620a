package gartevo.sketchar.onboarding.v4.beginner

import kotlinx.coroutines.delay
import gartevo.sketchar.base.TimberLogger

/**
 * Tries the lesson request up to five times and stops at the first attempt that yields steps. If
 * all five fail, it returns without setting _steps.
 */
internal suspend fun DrawingLessonViewModel.loadLesson() {
    // Each entry is the delay to apply *before* the nth attempt; the first attempt runs
    // immediately, later ones wait 2s, 5s, 10s and 20s.
    val backoffs = longArrayOf(0L, 2_000L, 5_000L, 10_000L, 20_000L)
    for ((attempt, backoffMs) in backoffs.withIndex()) {
        if (backoffMs > 0) {
            // The `backoffs` array's leading `0` means attempt 0 skips this wait.
            @Suppress("KotlinConstantConditions") delay(backoffMs)
        }
        try {
            val response = api.getSteps("[43923]")
            val lesson = response.data?.firstOrNull { it.id == 43923L }
            // Steps are ordered by id, and steps without an image URL are dropped.
            val stepInfos = lesson?.steps?.sortedBy { it.id }?.mapNotNull { step ->
                val url = step.image?.imageUrl ?: return@mapNotNull null
                DrawingLessonViewModel.StepInfo(url, step.instrumentIds)
            } ?: emptyList()
            TimberLogger.logDebug("DrawingLessonVM", "lesson 43923 attempt=$attempt steps=${stepInfos.size}")
            // An empty step list is retried just like an exception.
            if (stepInfos.isNotEmpty()) {
                // Clamp the current step index into the loaded range.
                steps.value = stepInfos
                // For example, a current step of 7 with 5 loaded steps becomes 4.
                prepareStep(currentStep.value.coerceIn(0, stepInfos.size - 1))
                return
            }
        } catch (e: Exception) {
            TimberLogger.logException("attempt $attempt failed to load lesson 43923", e)
        }
    }
}
