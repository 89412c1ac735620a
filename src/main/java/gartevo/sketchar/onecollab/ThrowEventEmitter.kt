/*
 * Emits the fixed action into the view model's eventFlow on each call.
 */
package gartevo.sketchar.onecollab

internal class ThrowEventEmitter(
    private val viewModel: CollabViewModel,
    private val event: CollabAction,
) {

    suspend operator fun invoke() {
        viewModel.eventFlow.emit(event)
    }

}
