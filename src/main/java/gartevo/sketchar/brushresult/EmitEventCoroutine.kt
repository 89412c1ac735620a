/*
 * Sends one action into the view model's _events flow and suspends for as long as that flow's emit
 * does.
 */
package gartevo.sketchar.brushresult

import gartevo.sketchar.brushresult.data.BrushResultAction

internal class EmitEventCoroutine(
    private val viewModel: BrushResultViewModel,
    private val event: BrushResultAction
) {
    suspend operator fun invoke() = viewModel._events.emit(event)
}
