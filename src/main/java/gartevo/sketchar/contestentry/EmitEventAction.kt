/*
 * Emits the stars paywall event into the view model's events; callers must run it inside a
 * coroutine.
 */
package gartevo.sketchar.contestentry

internal class EmitEventAction(
    private val viewModel: ContestEntryViewModel
) {
    suspend operator fun invoke() {
        viewModel._events.emit(ContestEntryEvent.ShowStarsPaywall)
    }
}
