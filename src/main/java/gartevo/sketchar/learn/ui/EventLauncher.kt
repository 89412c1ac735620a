package gartevo.sketchar.learn.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.learn.SchoolUiEvent
import gartevo.sketchar.learn.SchoolViewModel

/**
 * Launches asynchronous emission of school UI events from feature scope.
 *
 * inputs:
 * - `featureScope`: coroutine scope for feature lifecycle
 * - `viewmodel`: target ViewModel sink
 * - `e`: event to emit
 */
private fun onEvent(
    featureScope: CoroutineScope,
    viewmodel: SchoolViewModel,
    e: SchoolUiEvent,
) {
    // Returns before the event is emitted; cancelling featureScope can drop events not yet
    // emitted.
    featureScope.launch { eventCoroutine(viewmodel, e) }
}
