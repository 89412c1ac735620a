package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolUiEvent
import gartevo.sketchar.learn.SchoolViewModel

/**
 * Emits a School UI event from a coroutine.
 *
 * inputs:
 * - `viewmodel`: target sink
 * - `e`: event
 *
 * Emits into viewmodel.eventFlow.
 */
internal suspend fun eventCoroutine(
    viewmodel: SchoolViewModel,
    e: SchoolUiEvent,
) {
    // Suspending emit, so callers must be inside a coroutine, as onEvent is.
    viewmodel.eventFlow.emit(e)
}
